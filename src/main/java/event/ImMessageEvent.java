/*
 * Message object carrying a list of message table rows; the constructor stores the list reference
 * itself.
 */
package event;

import com.belvinex.shejiao.db.table.IMessageTable;

import java.util.List;

// New chat messages arrived.
public class ImMessageEvent {
    public List<IMessageTable> message;

    public ImMessageEvent(List<IMessageTable> message) {
        this.message = message;
    }
}
