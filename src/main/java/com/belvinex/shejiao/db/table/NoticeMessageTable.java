/*
 * ObjectBox gives each notice its own id through the plain @Id, while the @Index on msgId lets a
 * lookup by the message's id avoid scanning every row.
 */
package com.belvinex.shejiao.db.table;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

/**
 * A notice (like, comment, ...) sent to toUid.
 */
@Entity
public class NoticeMessageTable {
    @Id
    public long id;
    @Index
    public String msgId;
    public int fromUid;
    public int toUid;
    public int msgType;
    public long createTime;
    public long sendTime;
    public String content;
    public long dynamicId;
    public long dynamicCommentId;
    public String image;
    public boolean isRead;
}
