package events;

import com.belvinex.shejiao.db.table.IMessageTable;

// A sent message's status changed (server ack).
public class ImSendStatusEvent {
    public IMessageTable message;

    public ImSendStatusEvent(IMessageTable message) {
        this.message = message;
    }
}
