package events;

// A like changed; uid is the liked author, isPraised is true when the counts come from the server.
public class DynamicPraiseEvent {
    public enum Type {
        DYNAMIC, DYNAMIC_COMMENT, DYNAMIC_COMMENT_REPLY
    }

    public Type type;
    public int id;
    public boolean isPraise;
    public int praiseNum;
    public int toUsersPraiseNum;
    public int uid;
    public boolean isPraised;

    public DynamicPraiseEvent(Type type, int id, boolean isPraise, int praiseNum, int toUsersPraiseNum, int uid, boolean isPraised) {
        this.type = type;
        this.id = id;
        this.isPraise = isPraise;
        this.praiseNum = praiseNum;
        this.toUsersPraiseNum = toUsersPraiseNum;
        this.uid = uid;
        this.isPraised = isPraised;
    }
}
