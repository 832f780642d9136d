package com.belvinex.shejiao.db.table;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A post being published; publish_id identifies it across the upload.
 */
@Entity
public class PublishDynamicTable {
    @Id
    public long id;
    public String publish_id;
    public String content;
    public int status;
    public long createTime;
}
