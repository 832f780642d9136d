package manager;

import core.FreeChatConfig;

/**
 * The number of chats a non-member may still send under pay model 1: the free count the chat
 * gate reads, so spending one here closes the gate when none remain.
 */
public class ConversationManager {
    public static ConversationManager instance;

    public synchronized static ConversationManager getInstance() {
        if (instance == null) instance = new ConversationManager();
        return instance;
    }

    public int getRemainingChatCount() {
        return FreeChatConfig.getInstance().getFreeCount();
    }

    public void setRemainingChatCount(int count) {
        FreeChatConfig.getInstance().setFreeCount(count);
    }
}
