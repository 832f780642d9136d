/*
 * Plain data holder for one sticker: id, image addresses, title.
 */
package com.belvinex.library.chattoolbar.model;

public class StickersModel {
    public long id;
    public String uri;
    public String animatedUri;
    public String title;
}
