package com.belvinex.shejiao.db.table;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A friend (contact) of fromUid; id is the server's friend id.
 */
@Entity
public class UsersContactTable {
    @Id(assignable = true)
    public long id;
    public long fromUid;
    public long toUid;
    public long createTime;
    public String remark;
    public int friendFrom;
    public boolean isDelete;
    public int sex;
    public String nickname;
    public int UType;
    public String avatarUrl;
    public long birthday;
    public String signature;
}
