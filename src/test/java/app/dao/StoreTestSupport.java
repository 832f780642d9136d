/*
 * Base class for the store tests. Before each test it gives AccountManager the Robolectric
 * application, wipes and opens the store, and logs in as uid 1001. After each test it wipes the
 * store again and clears the logged-in user. login switches the current uid during a test, and the
 * static builders save their rows right away.
 */
package app.dao;

import android.app.Application;

import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.belvinex.shejiao.model.UsersLoginModel;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import app.core.AccountManager;
import app.core.LoginManager;
import app.database.BoxHelper;

/** Opens a fresh ObjectBox store in the app's files folder for each test and deletes it after. */
public abstract class StoreTestSupport {
    public Application app;

    @Before
    public void openStore() {
        app = RuntimeEnvironment.getApplication();
        AccountManager.getInstance().init(app);
        // Clearing before init means init always starts on an empty store, even if files remain.
        BoxHelper.clear(app);
        BoxHelper.init(app);
        login(1001);
    }

    @After
    public void deleteStore() {
        BoxHelper.clear(app);
        LoginManager.userInfo = null;
    }

    public static void login(int uid) {
        UsersLoginModel user = new UsersLoginModel();
        user.uid = uid;
        LoginManager.getInstance().setUser(user);
    }

    public static ConversationTable conversation(String sessionId, int toAccount) {
        ConversationTable conversation = new ConversationTable();
        conversation.session_id = sessionId;
        conversation.to_account = toAccount;
        // Saved here so conversation.id is set before any message's msgId or relation uses it.
        ThreadUtil.saveConversation(conversation);
        return conversation;
    }

    public static IMessageTable message(ConversationTable conversation, long sendTime, String content, boolean isRead) {
        IMessageTable message = new IMessageTable();
        // With conversation id 1 and sendTime 5 this gives m1-5, so each send time must be unique
        // within one conversation.
        message.msgId = "m" + conversation.id + "-" + sendTime;
        message.content = content;
        message.sendTime = sendTime;
        message.createTime = sendTime;
        message.isRead = isRead;
        message.conversation.setTarget(conversation);
        MessageDao.saveMessage(message);
        return message;
    }
}
