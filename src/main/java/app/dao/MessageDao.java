/*
 * Stores and queries chat messages (IMessageTable) in the ObjectBox store by conversationId,
 * msgId, packetId or ossPath, without checking the logged-in user. Paging works from a sendTime
 * anchor: getMessagesBefore steps back one page at a time and getMessagesAfter fetches everything
 * newer, both oldest first. Two read flags are kept apart: isRead drives countUnreadMessages and
 * markConversationRead, while markMessagesRead sets msgIsRead for one send direction.
 * updateMessageStatus saves a status, posts ImSendStatusEvent and, for status 0, charges coins or
 * a chat slot. Errors become null, 0, false or an empty list.
 */
package app.dao;

import com.belvinex.shejiao.db.table.ConversationTable;
import com.belvinex.shejiao.db.table.IMessageTable;
import com.belvinex.shejiao.db.table.IMessageTable_;
import com.belvinex.shejiao.model.FullSearchIMessageModel;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import events.ImSendStatusEvent;

import app.core.AccountManager;
import manager.ConversationManager;

import app.core.LoginManager;

import app.core.RemoteConfig;

import org.greenrobot.eventbus.EventBus;

import app.database.BoxHelper;

public class MessageDao {
    // 根据ossPath获取消息
    public static IMessageTable getMessageByOssPath(String ossPath) {
        try {
            // Returns null when no message matches, and also null through the catch when several
            // messages share the ossPath.
            return BoxHelper.getInstance().boxFor(IMessageTable.class).query()
                    .equal(IMessageTable_.ossPath, ossPath, QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .build().findUnique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes by the box id of IMessageTable, not by msgId.
     */
    public static void deleteMessage(long iMessageId) {
        try {
            BoxHelper.getInstance().boxFor(IMessageTable.class).remove(iMessageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every message of the conversation with one query-based delete; the conversation row
     * itself is not touched here.
     */
    public static void deleteMessagesByConversation(long conversationId) {
        try {
            BoxHelper.getInstance().boxFor(IMessageTable.class).query()
                    .equal(IMessageTable_.conversationId, conversationId)
                    .build().remove();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取该会话的所有消息
    public static List<IMessageTable> getMessagesByConversation(long conversationId) {
        try {
            // No sort is set on this query, so callers should not rely on sendTime order;
            // getMessagesByType and the paging methods sort explicitly.
            return BoxHelper.getInstance().boxFor(IMessageTable.class).query()
                    .equal(IMessageTable_.conversationId, conversationId)
                    .build().find();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 获取该会话中指定时间之前的一页消息，按时间正序返回
    public static List<IMessageTable> getMessagesBefore(long conversationId, int pageSize, long sendTime) {
        try {
            // Sorting newest first and taking the first pageSize rows picks the page closest to
            // the anchor: send times 10, 20, 30, 40 with anchor 40 and pageSize 2 give 30, 20.
            // less is strict, so a message exactly at sendTime is excluded.
            List<IMessageTable> iMessages = BoxHelper.getInstance().boxFor(IMessageTable.class).query()
                    .equal(IMessageTable_.conversationId, conversationId)
                    .less(IMessageTable_.sendTime, sendTime)
                    .orderDesc(IMessageTable_.sendTime)
                    .build().find(0, pageSize);
            // Reversing makes the page oldest first, giving 20, 30 in the example; an empty result
            // stays empty.
            Collections.reverse(iMessages);
            return iMessages;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 根据MsgType获取消息
    public static List<IMessageTable> getMessagesByType(long conversationId, int msgType) {
        try {
            // Sorted ascending by sendTime in the query itself, so no reversal is needed.
            return BoxHelper.getInstance().boxFor(IMessageTable.class).query()
                    .equal(IMessageTable_.conversationId, conversationId)
                    .equal(IMessageTable_.msgType, msgType)
                    .order(IMessageTable_.sendTime)
                    .build().find();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 获取该会话中指定时间之后的消息，按时间正序返回
    public static List<IMessageTable> getMessagesAfter(long conversationId, long sendTime) {
        try {
            // Unlike getMessagesBefore, there is no page limit: every message strictly newer than
            // sendTime is returned. For example, anchor 20 over 10, 20, 30, 40 gives 40, 30, which
            // is reversed below to 30, 40.
            List<IMessageTable> iMessages = BoxHelper.getInstance().boxFor(IMessageTable.class).query()
                    .equal(IMessageTable_.conversationId, conversationId)
                    .greater(IMessageTable_.sendTime, sendTime)
                    .orderDesc(IMessageTable_.sendTime)
                    .build().find();
            Collections.reverse(iMessages);
            return iMessages;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 根据消息id获取消息
    public static IMessageTable getMessageById(long iMessageId) {
        try {
            // Looks up the box id through a query and returns null when no row has it.
            return BoxHelper.getInstance().boxFor(IMessageTable.class).query()
                    .equal(IMessageTable_.id, iMessageId)
                    .build().findUnique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 根据消息id获取消息
    public static IMessageTable getMessageByMsgId(String msgId) {
        try {
            // Matches msgId exactly and case sensitively. Duplicate msgIds make findUnique throw,
            // so null is returned, while hasMessage reports true for them.
            return BoxHelper.getInstance().boxFor(IMessageTable.class).query()
                    .equal(IMessageTable_.msgId, msgId, QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .build().findUnique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 按会话Id获取消息总数
    public static long countMessages(long conversationId) {
        try {
            return BoxHelper.getInstance().boxFor(IMessageTable.class).query()
                    .equal(IMessageTable_.conversationId, conversationId)
                    .build().count();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    // 获取该会话的最新消息
    public static IMessageTable getLatestMessage(long conversationId) {
        try {
            // Sorting by sendTime descending puts the newest message first; an empty conversation
            // gives null.
            return BoxHelper.getInstance().boxFor(IMessageTable.class).query()
                    .equal(IMessageTable_.conversationId, conversationId)
                    .orderDesc(IMessageTable_.sendTime)
                    .build().findFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 获取该会话的未读消息数量
    public static long countUnreadMessages(long conversationId) {
        try {
            // Counts on isRead, so markConversationRead brings this to 0, while markMessagesRead,
            // which sets msgIsRead, leaves it unchanged.
            return BoxHelper.getInstance().boxFor(IMessageTable.class).query()
                    .equal(IMessageTable_.conversationId, conversationId)
                    .equal(IMessageTable_.isRead, false)
                    .build().count();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    // 在所有会话中搜索消息
    public static List<FullSearchIMessageModel> searchMessagesInAllConversations(String keyword) {
        // Created before the try, so a failure midway still returns the groups found so far, and
        // the result is never null.
        List<FullSearchIMessageModel> fullSearchIMessageModels = new ArrayList<>();
        try {
            // Runs one content query per conversation, so the cost grows with the number of
            // conversations; the result keeps the order of this list.
            List<ConversationTable> conversations = ThreadUtil.getConversations();
            for (ConversationTable conversation : conversations) {
                List<IMessageTable> iMessages = BoxHelper.getInstance().boxFor(IMessageTable.class).query()
                        .contains(IMessageTable_.content, keyword, QueryBuilder.StringOrder.CASE_SENSITIVE)
                        .equal(IMessageTable_.conversationId, conversation.id)
                        .build().find();
                // Conversations with no match are left out, so each returned group holds at least
                // one message.
                if (iMessages.size() > 0) {
                    FullSearchIMessageModel fullSearchIMessageModel = new FullSearchIMessageModel();
                    fullSearchIMessageModel.conversation = conversation;
                    fullSearchIMessageModel.iMessages = iMessages;
                    fullSearchIMessageModels.add(fullSearchIMessageModel);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return fullSearchIMessageModels;
    }

    // 在某个会话中搜索消息
    public static List<IMessageTable> searchMessages(long conversationId, String keyword) {
        try {
            // Case-sensitive substring match on content within one conversation; no sort is
            // applied.
            return BoxHelper.getInstance().boxFor(IMessageTable.class).query()
                    .contains(IMessageTable_.content, keyword, QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .equal(IMessageTable_.conversationId, conversationId)
                    .build().find();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean hasMessage(String msgId) {
        try {
            // Counting instead of findUnique keeps the answer true when several rows share the
            // msgId.
            long hasMessages = BoxHelper.getInstance().boxFor(IMessageTable.class).query()
                    .equal(IMessageTable_.msgId, msgId, QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .build().count();
            return hasMessages > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void saveMessage(IMessageTable iMessageTable) {
        try {
            // put inserts or replaces by the entity id; the caller sets every field, including
            // status and both read flags.
            BoxHelper.getInstance().boxFor(IMessageTable.class).put(iMessageTable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 批量标记消息已读
    public static void markMessagesRead(long conversationId, boolean isSend) {
        try {
            // Loads only messages of the given direction (isSend) whose msgIsRead is false, sets
            // it to true and writes them back in one saveMessages call; isRead is left unchanged.
            List<IMessageTable> iMessageTables = BoxHelper.getInstance().boxFor(IMessageTable.class).query()
                    .equal(IMessageTable_.conversationId, conversationId)
                    .equal(IMessageTable_.msgIsRead, false)
                    .equal(IMessageTable_.isSend, isSend)
                    .build().find();
            for (IMessageTable iMessageTable : iMessageTables) {
                iMessageTable.msgIsRead = true;
            }
            saveMessages(iMessageTables);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveMessages(List<IMessageTable> messages) {
        try {
            BoxHelper.getInstance().boxFor(IMessageTable.class).put(messages);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the message by packetId, saves the new status and posts ImSendStatusEvent before any
     * charging step, so the stored status and the event do not depend on the checks that follow.
     */
    public static void updateMessageStatus(String packetId, int status) {
        try {
            IMessageTable iMessageTable = BoxHelper.getInstance().boxFor(IMessageTable.class).query()
                    .equal(IMessageTable_.packetId, packetId, QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .build().findUnique();
            if (iMessageTable != null) {
                iMessageTable.status = status;
                saveMessage(iMessageTable);
                EventBus.getDefault().post(new ImSendStatusEvent(iMessageTable));
                // 状态为0时按用户的聊天付费模式扣费
                if (status == 0) {
                    // Charging needs a logged-in user and msgType 0 to 4. In pay mode 0, one
                    // message price is taken from the in-memory wallet when it holds at least that
                    // price and free chat is off: coinNum 50 with price 10 leaves 40, while
                    // coinNum 5 stays 5. In pay mode 1, a non-member with a remaining chat count
                    // above 0 loses one, so 3 becomes 2, and 0 stays 0. With no user, the method
                    // returns here, after the status was saved.
                    if (LoginManager.getInstance().getUser() == null) {
                        return;
                    }
                    // 仅以下消息类型需要扣费
                    if (iMessageTable.msgType == 0
                            || iMessageTable.msgType == 1
                            || iMessageTable.msgType == 2
                            || iMessageTable.msgType == 3
                            || iMessageTable.msgType == 4) {
                        // 按条扣金币模式且金币足够
                        if (LoginManager.getInstance().getUser().chatPayModel
                                == 0
                                && LoginManager.getInstance().getUser().wallet.coinNum
                                >= RemoteConfig.getInstance().getConfig().getMsgCoinPrice()
                                && !AccountManager.getInstance().isFreeChat()) {
                            // 则需要扣去此条消息的金币
                            LoginManager.getInstance().getUser().wallet.coinNum
                                    = LoginManager.getInstance().getUser().wallet.coinNum
                                    - RemoteConfig.getInstance().getConfig().getMsgCoinPrice();
                        } else if (LoginManager.getInstance().getUser().chatPayModel
                                == 1
                                && !LoginManager.getInstance().getUser().isMember // 不是会员
                                && ConversationManager.getInstance().getRemainingChatCount() > 0 // 还有可聊天的人数
                        ) {
                            // 则需要减少可聊天人数
                            ConversationManager.getInstance().setRemainingChatCount(
                                    ConversationManager.getInstance().getRemainingChatCount() - 1
                            );

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets isRead on every unread message of the conversation in both directions, which is the
     * flag countUnreadMessages reads; msgIsRead is left as it is.
     */
    public static void markConversationRead(long conversationId) {
        try {
            List<IMessageTable> iMessageTables = BoxHelper.getInstance().boxFor(IMessageTable.class).query()
                    .equal(IMessageTable_.conversationId, conversationId)
                    .equal(IMessageTable_.isRead, false)
                    .build().find();
            for (IMessageTable iMessageTable : iMessageTables) {
                iMessageTable.isRead = true;
            }
            saveMessages(iMessageTables);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
