package com.belvinex.shejiao.db.table;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A picture of a post being published; pathMd5 identifies the local file.
 */
@Entity
public class PublishDynamicPictureTable {
    @Id
    public long id;
    public long dynamicId;
    public String localPath;
    public String pathMd5;
    public String ossPath;
    public int status;
}
