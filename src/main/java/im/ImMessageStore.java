/*
 * Persists chat packets as ObjectBox message rows, each linked to a conversation row owned by the
 * signed-in uid. saveMessage() skips duplicates and packets without a body or id. It then finds or
 * creates the conversation keyed by the peer's session id, fills a message row, updates the
 * conversation's preview and counters, and saves the conversation before the message.
 * findMessage() resolves a msgId to the current user's copy; saveMessage() uses it to drop
 * duplicates and saveSyncMessages() uses it for recalls. saveSyncMessages() applies one history
 * page, then refreshes each touched conversation once and posts a ChatInitEvent per conversation
 * plus a single ImEvent.
 */
package im;

import android.text.TextUtils;

import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.belvinex.shejiao.db.table.IMessageTable_;
import com.belvinex.shejiao.im.bean.Imessage;
import com.belvinex.shejiao.im.bean.MsgData;
import com.belvinex.shejiao.model.IMessageSyncModel;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.dao.MessageDao;
import app.dao.ThreadUtil;
import app.database.BoxHelper;
import app.event.ImEvent;
import events.ChatInitEvent;
import io.objectbox.query.QueryBuilder;

/**
 * Stores chat packets as message rows of the signed-in user's conversations.
 */
public class ImMessageStore {
    public static ImMessageStore instance;

    public static synchronized ImMessageStore getInstance() {
        if (instance == null) {
            instance = new ImMessageStore();
        }
        return instance;
    }

    /**
     * Saves a "msg" packet in the conversation with the peer (made if missing) and updates its
     * preview and counts. live: it arrives now, so a received one stays unread unless its chat is
     * open; otherwise it is history. Returns the row, or null when stored before or not a chat message.
     */
    public IMessageTable saveMessage(MsgData msgData, boolean live) {
        try {
            Imessage imessage = msgData.imessage;
            int me = ThreadUtil.currentUid();
            // Skips packets without a body or msgId, calls made while no user is signed in (uid
            // 0), and ids the current user already stored, so a packet that arrives both live and
            // through sync is saved once.
            if (imessage == null || TextUtils.isEmpty(imessage.msgId) || me == 0 || findMessage(imessage.msgId) != null) {
                return null;
            }
            // Direction comes from comparing the sender with the current uid. The peer is the
            // recipient for own messages and the sender otherwise; e.g. me=5 receiving from 9
            // gives peer 9 and session "c2c_9".
            boolean isSend = msgData.fromUid == me;
            int peer = isSend ? imessage.toAccount : msgData.fromUid;
            String sessionId = ImSessions.buildSessionId(peer);
            ConversationTable conversation = ThreadUtil.getConversationBySession(sessionId);
            // A missing conversation is only built in memory here; saveConversation below persists
            // it after its preview and counters are set.
            if (conversation == null) {
                conversation = new ConversationTable();
                conversation.session_id = sessionId;
                conversation.to_account = peer;
                conversation.user_id = me;
            }

            IMessageTable message = new IMessageTable();
            message.msgId = imessage.msgId;
            message.msgType = imessage.msgType;
            message.content = imessage.content;
            message.sender_uid = msgData.fromUid;
            // realToAccount takes the packet's toUid for own messages and the current uid for
            // received ones.
            message.realToAccount = isSend ? msgData.toUid : me;
            message.isSend = isSend;
            // A missing or zero server timestamp falls back to the local clock, so sendTime stays
            // usable for the preview comparison below.
            message.sendTime = msgData.timestamp > 0 ? msgData.timestamp : System.currentTimeMillis();
            message.createTime = System.currentTimeMillis();
            // Own messages and history count as read; a live incoming message counts as read only
            // when its session is the one currently on screen.
            message.isRead = isSend || !live || sessionId.equals(ImSession.getInstance().currentSessionId);
            // Only a live own message keeps the packet's send status; every other message stores
            // 0.
            message.status = isSend && live ? imessage.status : 0;
            message.fileUrl = imessage.fileUrl;
            message.fileSize = imessage.fileSize;
            // The local file path is kept only for own messages; incoming media load from fileUrl.
            message.localPath = isSend ? imessage.localPath : null;
            message.imgW = imessage.imgW;
            message.imgH = imessage.imgH;
            message.isGif = imessage.isGif;
            message.duration = imessage.duration;
            // Own voice messages count as played, while incoming ones start unplayed.
            message.voiceIsRead = isSend;
            message.stickerId = imessage.stickerId;
            message.stickerUri = imessage.stickerUri;
            message.stickerAnimatedUri = imessage.stickerAnimatedUri;
            message.latitude = imessage.latitude;
            message.longitude = imessage.longitude;
            message.address = imessage.address;
            message.addressTitle = imessage.addressTitle;

            // the preview shows the newest message (history sync may bring older ones); the
            // publish tip (101) is shown once per chat and not previewed
            if (message.msgType == 101) {
                conversation.isTipsPublishDynamic = true;
            } else if (message.sendTime >= conversation.send_time) {
                conversation.content = message.content;
                conversation.send_uid = message.sender_uid;
                conversation.send_time = message.sendTime;
                conversation.msg_type = message.msgType;
                conversation.isRecall = false;
                conversation.mtime = message.sendTime;
            }
            // msg_count grows for every saved message, including the publish tip; unread_count
            // grows only for unread ones.
            conversation.msg_count++;
            if (!message.isRead) {
                conversation.unread_count++;
            }
            // The conversation is saved first, so the message is then linked to a stored row and
            // saved through MessageDao.
            ThreadUtil.saveConversation(conversation);
            message.conversation.setTarget(conversation);
            MessageDao.saveMessage(message);
            return message;
        } catch (Exception e) {
            // Any failure is logged and returns null, the same result a duplicate gets.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The signed-in user's copy of a message (another account on this device may hold one too).
     */
    public IMessageTable findMessage(String msgId) {
        try {
            // The same msgId can exist once per account on the device, so each match is checked
            // for a conversation owned by the current uid; rows without a conversation are passed
            // over.
            List<IMessageTable> messages = BoxHelper.getInstance().boxFor(IMessageTable.class).query()
                    .equal(IMessageTable_.msgId, msgId, QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .build().find();
            for (IMessageTable message : messages) {
                ConversationTable conversation = message.conversation.getTarget();
                if (conversation != null && conversation.user_id == ThreadUtil.currentUid()) {
                    return message;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null when no row belongs to the current user or when the query throws.
        return null;
    }

    /**
     * One page of the server's chat history (oldest first): its messages are stored as read and
     * its recalls applied; the chats concerned reload.
     */
    public void saveSyncMessages(List<IMessageSyncModel> models) {
        // An insertion-ordered set, so each touched conversation is refreshed and announced once,
        // in the order it was first seen.
        Set<Long> conversationIds = new LinkedHashSet<>();
        for (IMessageSyncModel model : models) {
            try {
                // Each model's content is parsed as MsgData JSON; a parse error skips only that
                // entry through the catch below.
                MsgData msgData = new Gson().fromJson(model.content, MsgData.class);
                if (msgData == null) {
                    continue;
                }
                // The sender comes from the sync record and overrides any sender in the JSON.
                msgData.fromUid = model.sendUid;
                IMessageTable message = null;
                if ("msg".equals(msgData.msgType)) {
                    // History is saved with live=false, so it is stored as read and with status 0.
                    message = saveMessage(msgData, false);
                } else if ("recall".equals(msgData.msgType) && msgData.recallData != null) {
                    message = findMessage(msgData.recallData.msgId);
                    // A recall applies only when the message is found, was sent by the recalling
                    // user and is not yet recalled; otherwise message is reset to null, so its
                    // conversation isn't counted as touched.
                    if (message != null && message.sender_uid == msgData.fromUid && !message.isRecall) {
                        message.isRecall = true;
                        MessageDao.saveMessage(message);
                    } else {
                        message = null;
                    }
                }
                if (message != null) {
                    conversationIds.add(message.conversation.getTargetId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each touched conversation is refreshed, then read back for its session id; if it can no
        // longer be read, it gets no ChatInitEvent.
        for (long id : conversationIds) {
            ThreadUtil.refreshConversation(id);
            ConversationTable conversation = ThreadUtil.getConversation(id);
            if (conversation != null) {
                EventBus.getDefault().post(new ChatInitEvent(conversation.session_id));
            }
        }
        // One ImEvent covers the whole page; none is posted when nothing changed.
        if (!conversationIds.isEmpty()) {
            EventBus.getDefault().post(new ImEvent());
        }
    }
}
