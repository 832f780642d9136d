/*
 * Blacklist entry: its own id and the listed user's uid.
 */
package com.belvinex.shejiao.model;

public class BlacklistModel {
    public int id;
    public int uid;
}
