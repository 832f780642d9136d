package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvinex.shejiao.model.LocationModel;
import com.belvinex.shejiao.model.UsersLoginModel;

import java.util.UUID;

import app.prefs.PrefsHelper;

/**
 * App-wide state of the signed-in account: the application context, preferences, the last
 * location fix and the checks that read the user's paid state.
 */
public class AccountManager {
    public static AccountManager instance;

    public synchronized static AccountManager getInstance() {
        if (instance == null) instance = new AccountManager();
        return instance;
    }

    public Context context;
    public LocationModel location;
    // the avatar review dialog is shown once per run
    public boolean avatarReviewShown = false;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Context for starting screens from outside an activity (callers add FLAG_ACTIVITY_NEW_TASK).
     */
    public Context getActivity() {
        return context;
    }

    public SharedPreferences getPreferences() {
        return PrefsHelper.getPreferences(context);
    }

    public String getUserId() {
        UsersLoginModel user = LoginManager.getInstance().getUser();
        return String.valueOf(user == null ? 0 : user.uid);
    }

    public String generateMsgId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public LocationModel getLocation() {
        return location;
    }

    public void setLocation(LocationModel location) {
        this.location = location;
    }

    /**
     * Chat is free for every peer while the account is in review mode (reviewStatus 1).
     */
    public boolean isFreeChat() {
        UsersLoginModel user = LoginManager.getInstance().getUser();
        return user != null && user.reviewStatus == 1;
    }

    /**
     * Member privileges: a member flag on the user or wallet, or a member deadline still ahead.
     */
    public boolean hasMemberPrivilege() {
        UsersLoginModel user = LoginManager.getInstance().getUser();
        if (user == null) return false;
        return user.isMember
                || (user.wallet != null && user.wallet.isMember)
                || user.memberDeadline > System.currentTimeMillis();
    }
}
