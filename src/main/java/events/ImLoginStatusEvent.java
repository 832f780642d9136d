package events;

import com.belvinex.tim.model.enums.TIMConnectStatus;

// The IM connection state changed.
public class ImLoginStatusEvent {
    public TIMConnectStatus status;

    public ImLoginStatusEvent(TIMConnectStatus status) {
        this.status = status;
    }
}
