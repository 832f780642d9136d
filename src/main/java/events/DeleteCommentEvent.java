/*
 * Describes a removed comment or comment reply. The type field says which one it is, id and
 * replyId name the items, and replyNum and the comment model travel with them. The constructor
 * sets all five fields once.
 */
package events;

import com.belvinex.shejiao.model.DynamicCommentModel;

public class DeleteCommentEvent {
    public enum Type {
        COMMENT, COMMENT_REPLY
    }

    public Type type;
    public int id;
    public int replyId;
    public int replyNum;
    public DynamicCommentModel comment;

    public DeleteCommentEvent(int id, int replyId, int replyNum, DynamicCommentModel comment, Type type) {
        this.id = id;
        this.replyId = replyId;
        this.replyNum = replyNum;
        this.comment = comment;
        this.type = type;
    }
}
