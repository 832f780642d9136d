package com.belvinex.shejiao.db.table;

import java.util.List;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;
import io.objectbox.relation.ToMany;

/**
 * A sticker pack the user owns; id is the server's pack id. stickers holds the list as sent by
 * the server, sticker the stored relation.
 */
@Entity
public class StickerPacksTable {
    @Id(assignable = true)
    public long id;
    public String iconUrl;

    @Transient
    public List<StickersTable> stickers;

    public ToMany<StickersTable> sticker = new ToMany<>(this, StickerPacksTable_.sticker);

    transient BoxStore __boxStore;
}
