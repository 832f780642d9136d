package com.belvinex.shejiao.db.table;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * One sticker of a pack; id is the server's sticker id. The box id is the store's own, so a pack's
 * ToMany puts its new stickers (targets with a non-zero id would count as already stored).
 */
@Entity
public class StickersTable {
    @Id
    public long boxId;
    public long id;
    public String uri;
    public String animatedUri;
    public String title;
}
