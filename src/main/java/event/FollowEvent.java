/*
 * Message object carrying one follow model, set by its constructor.
 */
package event;

import com.belvinex.shejiao.model.FollowModel;

public class FollowEvent {
    public FollowModel follow;

    public FollowEvent(FollowModel follow) {
        this.follow = follow;
    }
}
