/*
 * Public fields for the signed-in account, with nested wallet, linked sign-on ids, review state,
 * answers, liked books, films and music, and job.
 */
package com.belvinex.shejiao.model;

import java.util.List;

// The signed-in user as the login answer gives it; LoginManager keeps it as JSON.
public class UsersLoginModel {
    public String sessionId;
    public int uid;
    public String phone;
    public String nickname;
    public String avatarUrl;
    public int sex;
    public int UType;
    public long birthday;
    public boolean isFreeze;
    public int destroyStatus;
    public int reviewStatus;
    /**
     * isMember and memberDeadline repeat the fields of the same names in WalletModel.
     */
    public boolean isMember;
    public long memberDeadline;
    public int chatPayModel;
    public boolean isToSettingPwd;
    public int pwdLevel;
    public WalletModel wallet;
    public UsersSsoModel sso;
    public UsersInfoReviewModel usersInfoReview;
    public List<MyAnswerModel> myAnswers;
    public List<LoveBooksModel> booksLoves;
    public List<LoveMovieModel> movieLoves;
    public List<LoveMusicModel> musicLoves;
    public JobModel job;
}
