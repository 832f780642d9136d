package com.belvinex.shejiao.db.table;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * One sticker of a pack; id is the server's sticker id.
 */
@Entity
public class StickersTable {
    @Id(assignable = true)
    public long id;
    public String uri;
    public String animatedUri;
    public String title;
}
