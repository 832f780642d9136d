package com.belvinex.shejiao.db.table;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Marks that sendUid has opened a chat line to receiveUid.
 */
@Entity
public class IMConversationLineTable {
    @Id(assignable = true)
    public long id;
    public int sendUid;
    public int receiveUid;
    public long createTime;
}
