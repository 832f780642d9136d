/*
 * Holds only the avatar review status code.
 */
package com.belvinex.shejiao.model;

public class UsersInfoReviewModel {
    public int avatarStatus;
}
