package com.belvinex.shejiao.db.table;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

/**
 * One chat with another user, owned by user_id. The list shows the latest message preview.
 */
@Entity
public class ConversationTable {
    @Id
    public long id;
    @Index
    public String session_id;
    public int user_id;
    public int to_account;
    public int send_uid;
    public String content;
    public int msg_type;
    public int msg_count;
    public int unread_count;
    public long send_time;
    public long mtime;
    public boolean isRecall;
    public boolean is_sticky;
    public long sticky_time;
    // set once the "publish a post" tip was sent in this chat
    public boolean isTipsPublishDynamic;
}
