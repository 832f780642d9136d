/*
 * Stores and announces chat packets, and handles the other packet types (read receipts, recalls,
 * commands, notices) in one shared instance. Messages sent from this device go through dispatch.
 * Server batches go through dispatchReceived, which sorts each packet by msgType, gathers saved
 * messages, sender profiles and notices, and posts the UI events only after the whole batch is
 * handled. onSendResult matches a server answer to a stored message through its packetId and turns
 * the result code into a status. Every store call is wrapped, so a failing packet is printed and
 * skipped, not thrown to the caller.
 */
package app.im;

import android.text.TextUtils;

import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.db.table.IMContactTable;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.belvinex.shejiao.im.bean.IMRecallData;
import com.belvinex.shejiao.im.bean.IMUserData;
import com.belvinex.shejiao.im.bean.MsgData;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.MessageSoundManager;
import app.dao.ImContactCache;
import app.dao.MessageDao;
import app.dao.ThreadUtil;
import app.event.ImEvent;
import app.event.MessageUpdateEvent;
import event.ImMessageEvent;
import events.ChatInitEvent;
import events.ConversationReadEvent;
import events.ImAddEvent;
import im.ImMessageStore;
import im.ImSessions;

/**
 * Routes IM packets. Chat messages are stored (ImMessageStore) and announced: ImAddEvent to the
 * open chat, ImMessageEvent to MainActivity's banner, ImEvent to the conversation list and badge.
 * Read receipts, recalls and commands have their handlers here; notices go to NoticeMessageStore.
 */
public class ImMessageDispatcher {
    public static ImMessageDispatcher instance;

    /**
     * Created on first call; the method is synchronized, so two threads asking at once still get
     * one shared instance.
     */
    public static synchronized ImMessageDispatcher getInstance() {
        if (instance == null) {
            instance = new ImMessageDispatcher();
        }
        return instance;
    }

    /**
     * A chat message made on this device (own send or local tip).
     */
    public void dispatch(MsgData msgData) {
        // Any failure while saving is printed and swallowed, so the caller cannot tell whether the
        // message was stored.
        try {
            IMessageTable message = ImMessageStore.getInstance().saveMessage(msgData, true);
            // A null from saveMessage means nothing was stored, so no chat or list event goes out.
            if (message != null) {
                EventBus.getDefault().post(new ImAddEvent(Collections.singletonList(message)));
                EventBus.getDefault().post(new ImEvent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Packets received from the server, oldest first.
     */
    public void dispatchReceived(List<MsgData> packets) {
        // Results are gathered across the loop so the notice store is called once and the events
        // go out only after the whole batch.
        List<IMessageTable> added = new ArrayList<>();
        List<IMUserData> users = new ArrayList<>();
        List<MsgData> notices = new ArrayList<>();
        for (MsgData msgData : packets) {
            // Each packet has its own try, so one bad packet is printed and the rest of the batch
            // is still handled.
            try {
                if ("msg".equals(msgData.msgType)) {
                    IMessageTable message = ImMessageStore.getInstance().saveMessage(msgData, true);
                    if (message != null) {
                        added.add(message);
                        // A profile is added only for a saved message; it may be null, and
                        // saveUsers skips those.
                        users.add(msgData.userData);
                    }
                } else if ("read".equals(msgData.msgType)) {
                    // Read receipts, recalls and commands act at once inside the loop, so their
                    // events go out before the ImAddEvents of the same batch.
                    onReadReceipt(msgData.fromUid);
                } else if ("recall".equals(msgData.msgType)) {
                    onRecall(msgData.fromUid, msgData.recallData);
                } else if ("command".equals(msgData.msgType)) {
                    onCommand(msgData);
                } else if ("notice".equals(msgData.msgType) && msgData.noticeMessage != null) {
                    notices.add(msgData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This comes before the early return, so notices are stored even when the batch holds no
        // new chat message.
        if (!notices.isEmpty()) {
            NoticeMessageStore.getInstance().saveNoticeMessages(notices);
        }
        if (added.isEmpty()) {
            return;
        }
        saveUsers(users);
        // the chat screen takes one message per event
        for (IMessageTable message : added) {
            EventBus.getDefault().post(new ImAddEvent(Collections.singletonList(message)));
        }
        // The banner event gets its own copy of the list, built after all the per-message events
        // have been posted.
        EventBus.getDefault().post(new ImMessageEvent(new ArrayList<>(added)));
        MessageSoundManager.getInstance().playNotificationSound(added);
        EventBus.getDefault().post(new ImEvent());
    }

    /**
     * The server's answer to a sent packet. For a chat message: 0 sent, refused as blocked
     * (code 3) status 7 and refused as no such user (code 1) status 6, each with its tip; any
     * other failure status 3 (can be resent).
     */
    public void onSendResult(String packetId, MsgData msgData, int code) {
        try {
            if (msgData == null || !"msg".equals(msgData.msgType) || msgData.imessage == null) {
                return;
            }
            // The stored message is found by the msgId carried in the packet's imessage; an
            // unknown id ends the call.
            IMessageTable message = ImMessageStore.getInstance().findMessage(msgData.imessage.msgId);
            if (message == null) {
                return;
            }
            // The first answer stamps its packetId on the message and saves it; later answers are
            // matched against it.
            if (TextUtils.isEmpty(message.packetId)) {
                message.packetId = packetId;
                MessageDao.saveMessage(message);
            } else if (!message.packetId.equals(packetId)) {
                // the answer to an earlier try
                return;
            }
            // Worked cases: code 0 gives 0, code 3 gives 7, code 1 gives 6, and any other code,
            // such as 2 or -1, gives 3.
            int status = code == 0 ? 0 : code == 3 ? 7 : code == 1 ? 6 : 3;
            // The status is written by packetId, so it reaches the row stamped above.
            MessageDao.updateMessageStatus(packetId, status);
            if (status == 6 || status == 7) {
                // The tip goes to the conversation's to_account, the other side of the chat.
                ImMessageSender.getInstance().sendTipsMessage(status, message.conversation.getTarget().to_account);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 对方已读：我发出的消息标为已读
    public void onReadReceipt(int fromUid) {
        // The conversation is found through the session id built from the sender's uid; with no
        // such conversation nothing changes and no event is posted.
        ConversationTable conversation = ThreadUtil.getConversationBySession(ImSessions.buildSessionId(fromUid));
        if (conversation != null) {
            MessageDao.markMessagesRead(conversation.id, true);
            EventBus.getDefault().post(new ConversationReadEvent(conversation));
        }
    }

    // 对方撤回消息
    public void onRecall(int fromUid, IMRecallData recallData) {
        if (recallData == null) {
            return;
        }
        IMessageTable message = ImMessageStore.getInstance().findMessage(recallData.msgId);
        // Nothing happens for an unknown id, a message already recalled, or a recall whose sender
        // is not the message's sender.
        if (message == null || message.isRecall || message.sender_uid != fromUid) {
            return;
        }
        message.isRecall = true;
        // A recalled unread message no longer counts as unread, so the conversation's count drops
        // by one.
        if (!message.isRead) {
            message.isRead = true;
            ConversationTable conversation = message.conversation.getTarget();
            // Clamped at zero: an unread_count of 0 stays 0 and does not become -1.
            conversation.unread_count = Math.max(0, conversation.unread_count - 1);
            ThreadUtil.saveConversation(conversation);
        }
        MessageDao.saveMessage(message);
        // The conversation is refreshed after the message is saved, so it sees the recalled state.
        ThreadUtil.refreshConversation(message.conversation.getTargetId());
        EventBus.getDefault().post(new MessageUpdateEvent(message));
        EventBus.getDefault().post(new ImEvent());
    }

    // 指令：重新加载与发送方的会话
    public void onCommand(MsgData msgData) {
        // The chat with the sender is reloaded by its session id, and the list is told to refresh
        // too.
        EventBus.getDefault().post(new ChatInitEvent(ImSessions.buildSessionId(msgData.fromUid)));
        EventBus.getDefault().post(new ImEvent());
    }

    // 保存消息发送方的资料
    public void saveUsers(List<IMUserData> users) {
        try {
            List<IMContactTable> contacts = new ArrayList<>();
            for (IMUserData user : users) {
                // Null profiles and uid 0 are skipped, so only real senders reach the contact
                // cache.
                if (user == null || user.uid == 0) {
                    continue;
                }
                IMContactTable contact = new IMContactTable();
                contact.uid = user.uid;
                contact.sex = user.sex;
                contact.UType = user.usersType;
                contact.nickname = user.nickname;
                contact.avatarUrl = user.avatarUrl;
                contact.isMember = user.isMember;
                contact.birthday = user.birthday;
                contacts.add(contact);
            }
            if (!contacts.isEmpty()) {
                // All contacts are saved in one call, and only when at least one was built.
                ImContactCache.saveContacts(contacts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
