/*
 * Plain data holder for one sticker pack and its stickers.
 */
package com.belvinex.library.chattoolbar.model;

import java.util.List;

public class StickerPacksModel {
    public long id;
    public String iconUrl;
    public List<StickersModel> stickers;
}
