/*
 * Message object wrapping one publish result model, stored unchanged by its constructor.
 */
package event;

import com.belvinex.shejiao.model.DynamicPublicResultModel;

public class DynamicPublicEvent {
    public DynamicPublicResultModel result;

    public DynamicPublicEvent(DynamicPublicResultModel result) {
        this.result = result;
    }
}
