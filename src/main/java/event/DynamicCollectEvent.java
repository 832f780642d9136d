/*
 * Message object carrying one collect model, assigned as given by the constructor.
 */
package event;

import com.belvinex.shejiao.model.DynamicCollectModel;

public class DynamicCollectEvent {
    public DynamicCollectModel collect;

    public DynamicCollectEvent(DynamicCollectModel collect) {
        this.collect = collect;
    }
}
