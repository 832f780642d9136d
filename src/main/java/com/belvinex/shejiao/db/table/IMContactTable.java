package com.belvinex.shejiao.db.table;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Profile of an IM user, keyed by uid.
 */
@Entity
public class IMContactTable {
    @Id(assignable = true)
    public long uid;
    public int sex;
    public int UType;
    public String nickname;
    public String avatarUrl;
    public boolean isMember;
    public long birthday;
}
