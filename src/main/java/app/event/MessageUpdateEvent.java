package app.event;

import com.belvinex.shejiao.db.table.IMessageTable;

// A chat message row changed (status, file, recall).
public class MessageUpdateEvent {
    public IMessageTable message;

    public MessageUpdateEvent(IMessageTable message) {
        this.message = message;
    }
}
