/*
 * Message object carrying one newly added comment model, set by its constructor.
 */
package event;

import com.belvinex.shejiao.model.DynamicCommentModel;

public class AddCommentEvent {
    public DynamicCommentModel comment;

    public AddCommentEvent(DynamicCommentModel comment) {
        this.comment = comment;
    }
}
