package com.belvinex.shejiao.db.table;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A user from_uid follows; id is the server's follow id.
 */
@Entity
public class FollowTable {
    @Id(assignable = true)
    public long id;
    public long from_uid;
    public long to_uid;
    public long createTime;
    public boolean isFollow;
    public int sex;
    public String nickname;
    public int UType;
    public String avatarUrl;
    public long birthday;
    public String signature;
    public long loginTime;
}
