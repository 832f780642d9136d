package com.belvinex.shejiao.db.table;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * fromUid has put toUid (the current user) on their blacklist.
 */
@Entity
public class BeBlacklistTable {
    @Id
    public long id;
    public int fromUid;
    public int toUid;
    public long createTime;
}
