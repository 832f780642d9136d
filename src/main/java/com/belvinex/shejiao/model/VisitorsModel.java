/*
 * One visitor: id, avatar, nickname and visit time.
 */
package com.belvinex.shejiao.model;

public class VisitorsModel {
    public int uid;
    public String avatarUrl;
    public String nickname;
    public long visitTime;
}
