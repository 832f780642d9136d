/*
 * Persists incoming notice packets as unread NoticeMessageTable rows, saves the senders' user data
 * through ImMessageDispatcher, and posts an ImEvent. NoticeMessageStore is used through the lazily
 * created getInstance singleton.
 */
package app.im;

import com.belvinex.shejiao.db.table.NoticeMessageTable;
import com.belvinex.shejiao.im.bean.IMUserData;
import com.belvinex.shejiao.im.bean.MsgData;
import com.belvinex.shejiao.im.bean.NoticeMsgModel;

import java.util.ArrayList;
import java.util.List;

import app.dao.NoticeMessageDao;

import app.event.ImEvent;

import org.greenrobot.eventbus.EventBus;

public class NoticeMessageStore {
    public static NoticeMessageStore instance;
    public static NoticeMessageStore getInstance() {
        if (instance == null) {
            instance = new NoticeMessageStore();
        }

        return instance;
    }

    /**
     * A null or empty list does nothing. Packets without a notice are skipped, and so are notices
     * already stored or seen earlier in the same batch (by msgId). All rows are saved together
     * after the loop.
     */
    public void saveNoticeMessages(List<MsgData> msgDatas) {
        try {
            if (msgDatas != null && msgDatas.size() > 0) {
                List<NoticeMessageTable> toSaveList = new ArrayList<>();
                List<IMUserData> userList = new ArrayList<>();
                List<String> msgIdTryList = new ArrayList<>();
                for (MsgData msgData : msgDatas) {
                    // User data is collected from every packet, including those whose notice is
                    // skipped below.
                    userList.add(msgData.userData);
                    
                    NoticeMsgModel noticeMsg = msgData.noticeMessage;
                    // Duplicates are checked against both the database and this batch. For
                    // example, a batch with msgIds A, A and B, where B is already stored, yields a
                    // single row for A.
                    if (noticeMsg == null || NoticeMessageDao.hasNotice(noticeMsg.msgId)||msgIdTryList.contains(noticeMsg.msgId)) {
                        continue;
                    }
                    
                    msgIdTryList.add(noticeMsg.msgId);

                    NoticeMessageTable noticeMessageTable = new NoticeMessageTable();
                    noticeMessageTable.msgId = noticeMsg.msgId;
                    noticeMessageTable.fromUid = noticeMsg.fromUid;
                    noticeMessageTable.toUid = noticeMsg.toUid;
                    noticeMessageTable.msgType = noticeMsg.msgType;
                    // createTime is the local receive time, while sendTime comes from the packet.
                    noticeMessageTable.createTime = System.currentTimeMillis();
                    noticeMessageTable.sendTime = noticeMsg.sendTime;
                    noticeMessageTable.content = noticeMsg.content;
                    noticeMessageTable.dynamicId = noticeMsg.dynamicId;
                    noticeMessageTable.dynamicCommentId = noticeMsg.dynamicCommentId;
                    noticeMessageTable.image = noticeMsg.image;
                    noticeMessageTable.isRead = false;
                    toSaveList.add(noticeMessageTable);
                }
                // Runs even when every notice was skipped; the user save and the event happen for
                // any non-empty input list.
                NoticeMessageDao.saveNotices(toSaveList);

                // 存用户信息
                ImMessageDispatcher.getInstance().saveUsers(userList);
                
                // 发送事件通知
                EventBus.getDefault().post(new ImEvent());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
