/*
 * Message object carrying one conversation row; the constructor keeps the given reference.
 */
package events;

import com.belvinex.shejiao.db.table.ConversationTable;

public class ConversationReadEvent {
    public ConversationTable conversation;

    public ConversationReadEvent(ConversationTable conversation) {
        this.conversation = conversation;
    }
}
