/*
 * Eight on/off switches covering new messages, detail display, sound, shock, praise, comments,
 * feed updates and forward/collection notices.
 */
package com.belvinex.shejiao.model;

public class UsersNotifySettingModel {
    public boolean isNewMessageNotify;
    public boolean isNotifyShowDetails;
    public boolean isNotifySound;
    public boolean isNotifyShock;
    public boolean isPraiseNotify;
    public boolean isCommentNotify;
    public boolean isDynamicUpdateNotify;
    public boolean isForwardCollectionNotify;
}
