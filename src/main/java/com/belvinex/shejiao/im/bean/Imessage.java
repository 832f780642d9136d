/*
 * Body of a chat message in MsgData.imessage. Text, file, image size, duration, sticker and
 * location fields share this one class, and msgType tells the kinds apart.
 */
package com.belvinex.shejiao.im.bean;

public class Imessage {
    public String msgId;
    public int msgType;
    public String content;
    public int toAccount;
    public int sendUid;
    public int status;
    public String fileUrl;
    public String localPath;
    public long fileSize;
    public int imgW;
    public int imgH;
    public boolean isGif;
    public int duration;
    public int stickerId;
    public String stickerUri;
    public String stickerAnimatedUri;
    public double latitude;
    public double longitude;
    public String address;
    public String addressTitle;
}
