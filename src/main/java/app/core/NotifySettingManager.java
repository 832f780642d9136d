/*
 * Holds the user's notification preferences, created lazily. Every switch defaults to on, then a
 * JSON copy in the disk cache, when present, replaces the defaults entirely.
 */
package app.core;

import android.text.TextUtils;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.belvinex.shejiao.model.UsersNotifySettingModel;

import com.google.gson.Gson;

public class NotifySettingManager {
    public static NotifySettingManager instance;

    public synchronized static NotifySettingManager getInstance() {
        if (instance==null) {
            instance=new NotifySettingManager();
        }
        return instance;
    }

    public UsersNotifySettingModel setting=null;

    /**
     * Loads on first access. Later calls return the cached object without reading disk again.
     */
    public UsersNotifySettingModel getSetting() {
        if (setting!=null) return setting; else {
            loadSetting();
            return setting;
        }
    }

    /**
     * Defaults are set only when nothing is loaded yet, so calling this again keeps the current
     * object unless the cached file parses to a new one. An empty or missing file, or a parse
     * error, leaves the current values in force.
     */
    public void loadSetting() {
        try {
            if (setting==null) {
                setting=new UsersNotifySettingModel();
                setting.isNewMessageNotify=true;
                setting.isNotifyShowDetails=true;
                setting.isNotifySound=true;
                setting.isNotifyShock=true;
                setting.isPraiseNotify=true;
                setting.isCommentNotify=true;
                setting.isDynamicUpdateNotify=true;
                setting.isForwardCollectionNotify=true;
            }
            String json= CacheDiskUtils.getInstance().getString("users_notify_setting.json");
            if (TextUtils.isEmpty(json)) return;
            UsersNotifySettingModel model=new Gson().fromJson(json, UsersNotifySettingModel.class);
            if (model!=null) setting=model;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
