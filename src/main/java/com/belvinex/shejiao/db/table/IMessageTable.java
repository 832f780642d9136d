package com.belvinex.shejiao.db.table;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;
import io.objectbox.annotation.Transient;
import io.objectbox.relation.ToOne;

/**
 * One chat message. conversation is the ToOne relation to its ConversationTable (property
 * conversationId).
 */
@Entity
public class IMessageTable {
    @Id
    public long id;
    @Index
    public String msgId;
    public String packetId;
    public int msgType;
    public String content;
    public int sender_uid;
    public int realToAccount;
    public boolean isSend;
    public long sendTime;
    public long createTime;
    // read by me (drives the unread count)
    public boolean isRead;
    // read by the peer (read receipt)
    public boolean msgIsRead;
    public int status;
    public boolean isRecall;
    public String ossPath;
    public String fileUrl;
    public long fileSize;
    public String localPath;
    public int imgW;
    public int imgH;
    public boolean isGif;
    public int duration;
    public boolean voiceIsRead;
    public int stickerId;
    public String stickerUri;
    public String stickerAnimatedUri;
    public double latitude;
    public double longitude;
    public String address;
    public String addressTitle;

    // display state only
    @Transient
    public boolean isTimeShow;
    @Transient
    public boolean isPlayVoice;

    public ToOne<ConversationTable> conversation = new ToOne<>(this, IMessageTable_.conversation);

    // needed by relations when the ObjectBox byte-code plugin is not used
    transient BoxStore __boxStore;
}
