/*
 * Message object carrying one newly added comment reply model, set once by its constructor.
 */
package event;

import com.belvinex.shejiao.model.DynamicCommentReplyModel;

public class AddCommentReplyEvent {
    public DynamicCommentReplyModel reply;

    public AddCommentReplyEvent(DynamicCommentReplyModel reply) {
        this.reply = reply;
    }
}
