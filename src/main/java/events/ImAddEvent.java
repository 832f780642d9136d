/*
 * Message object carrying a list of message rows; the constructor keeps the list reference.
 */
package events;

import com.belvinex.shejiao.db.table.IMessageTable;

import java.util.List;

public class ImAddEvent {
    public List<IMessageTable> messages;

    public ImAddEvent(List<IMessageTable> messages) {
        this.messages = messages;
    }
}
