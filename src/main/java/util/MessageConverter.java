package util;

import com.belvinex.shejiao.db.table.IMessageTable;

import java.util.List;

/**
 * Works out which chat rows show a time header: the first row, and every row sent more than
 * five minutes after the row before it.
 */
public class MessageConverter {
    private static final long TIME_SHOW_GAP = 5 * 60 * 1000L;

    // message 将追加到 data 末尾
    public static IMessageTable checkTimeShow(List<?> data, IMessageTable message) {
        IMessageTable last = null;
        if (data != null && !data.isEmpty() && data.get(data.size() - 1) instanceof IMessageTable) {
            last = (IMessageTable) data.get(data.size() - 1);
        }
        message.isTimeShow = last == null || message.sendTime - last.sendTime > TIME_SHOW_GAP;
        return message;
    }

    // messages 按时间从旧到新排列
    public static List<IMessageTable> toMessageTables(List<IMessageTable> messages) {
        IMessageTable last = null;
        for (IMessageTable message : messages) {
            message.isTimeShow = last == null || message.sendTime - last.sendTime > TIME_SHOW_GAP;
            last = message;
        }
        return messages;
    }
}
