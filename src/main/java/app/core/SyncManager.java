/*
 * Refreshes server data used across the app into the disk cache, the local database and account
 * preferences. syncAll first requests five catalogs only when their cache key is empty. It then
 * runs time-gated syncs that compare a timestamp in the account preferences with a configured
 * interval in minutes, and ends by triggering the IM event and the company info request. Each
 * request's onPostExecute stores the result and writes the timestamp, so an empty or failed
 * response leaves the timestamp unchanged and the sync runs again on the next call. Friends,
 * follows and the blacklist are fetched page by page through a list and offset held on the
 * manager.
 */
package app.core;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.belvinex.shejiao.db.table.BeBlacklistTable;
import com.belvinex.shejiao.db.table.IMContactTable;
import com.belvinex.shejiao.db.table.StickerPacksTable;
import com.belvinex.shejiao.model.CoinPriceModel;
import com.belvinex.shejiao.model.CompanyModel;
import com.belvinex.shejiao.model.EduModel;
import com.belvinex.shejiao.model.EmotionModel;
import com.belvinex.shejiao.model.FollowModel;
import com.belvinex.shejiao.model.FriendModel;
import com.belvinex.shejiao.model.GiftStoreModel;
import com.belvinex.shejiao.model.JobCategoryModel;
import com.belvinex.shejiao.model.MemberPriceModel;
import com.belvinex.shejiao.model.MyProblemModel;
import com.belvinex.shejiao.model.UsersNotifySettingModel;
import com.belvinex.shejiao.model.UsersTagCategoryModel;
import com.belvinex.shejiao.net.AllEdusRequest;
import com.belvinex.shejiao.net.AllEmotionsRequest;
import com.belvinex.shejiao.net.AllGiftStoreRequest;
import com.belvinex.shejiao.net.AllJobsRequest;
import com.belvinex.shejiao.net.AllMyProblemListRequest;
import com.belvinex.shejiao.net.AllUsersTagRequest;
import com.belvinex.shejiao.net.BeBlacklistRequest;
import com.belvinex.shejiao.net.CoinPriceListRequest;
import com.belvinex.shejiao.net.CompanyInfoRequest;
import com.belvinex.shejiao.net.FollowListRequest;
import com.belvinex.shejiao.net.FriendListRequest;
import com.belvinex.shejiao.net.IMContactListRequest;
import com.belvinex.shejiao.net.MemberPriceListRequest;
import com.belvinex.shejiao.net.UserStickerRequest;
import com.belvinex.shejiao.net.UsersNotifySettingGetRequest;

import java.util.ArrayList;
import java.util.List;

import app.dao.BlacklistCache;
import app.dao.FollowDao;
import app.dao.ImContactCache;
import app.dao.StickerPackDao;
import app.dao.ThreadUtil;
import app.dao.UsersContactDao;

import com.google.gson.Gson;

import app.event.ImEvent;

import org.greenrobot.eventbus.EventBus;

import app.database.BoxHelper;

import app.prefs.PrefsHelper;

public class SyncManager {
    public static SyncManager instance;
    /**
     * Lazily creates one shared instance; synchronized so concurrent first calls through here get
     * the same object.
     */
    public static synchronized SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }
    public SyncManager() {

    }
    /**
     * Steps run in order inside one try, so an exception thrown while starting a catalog or
     * company request skips every later step until the next call; the sync methods catch their own
     * exceptions and do not stop the rest.
     */
    public void syncAll() {
        try {
            // Presence check only: once a key holds data, syncAll does not request it again, and
            // an empty response writes nothing, so the key stays empty and is retried on the next
            // call.
            if (TextUtils.isEmpty(CacheDiskUtils.getInstance().getString("jobs.json"))) {
                new JobsCacheRequest().request();
            }
            if (TextUtils.isEmpty(CacheDiskUtils.getInstance().getString("tags.json"))) {
                new TagsCacheRequest().request();
            }
            if (TextUtils.isEmpty(CacheDiskUtils.getInstance().getString("allproblem.json"))) {
                new ProblemsCacheRequest().request();
            }
            if (TextUtils.isEmpty(CacheDiskUtils.getInstance().getString("edus.json"))) {
                new EdusCacheRequest().request();
            }
            if (TextUtils.isEmpty(CacheDiskUtils.getInstance().getString("emotions.json"))) {
                new EmotionsCacheRequest().request();
            }
            syncStickers();
            syncGiftStore();
            syncMemberPrices();
            syncCoinPrice();
            syncFollows();
            syncFriends();
            syncNotifySettings();
            syncBlacklist();
            connectIm();
            // Company info has no cache check or timestamp, so it is requested on every syncAll.
            new CompanyInfoCacheRequest().request();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts ImEvent from a new thread after a 200 ms pause; the surrounding catch covers only
     * creating and starting the thread, not errors inside run.
     */
    public final void connectIm() {
        try {
            new Thread() {
                @Override
                public void run() {
                    ThreadUtil.sleep(200);
                    EventBus.getDefault().post(new ImEvent());

                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The five catalog requests share one pattern: a non-empty list is serialized with Gson under
     * the key that syncAll checks, and a null or empty list leaves the cache untouched.
     */
    public static class JobsCacheRequest extends AllJobsRequest {
        @Override
        public void onPostExecute(List<JobCategoryModel> models) {
            if (models != null && models.size() > 0) {
                CacheDiskUtils.getInstance().put("jobs.json", new Gson().toJson(models));
            }

        }
    }

    public static class TagsCacheRequest extends AllUsersTagRequest {
        @Override
        public void onPostExecute(List<UsersTagCategoryModel> models) {
            if (models != null && models.size() > 0) {
                CacheDiskUtils.getInstance().put("tags.json", new Gson().toJson(models));
            }
        }
    }

    public static class ProblemsCacheRequest extends AllMyProblemListRequest {
        @Override
        public void onPostExecute(List<MyProblemModel> models) {
            if (models != null && models.size() > 0) {
                CacheDiskUtils.getInstance().put("allproblem.json", new Gson().toJson(models));
            }
        }
    }


    public static class EmotionsCacheRequest extends AllEmotionsRequest {
        @Override
        public void onPostExecute(List<EmotionModel> models) {
            if (models != null && models.size() > 0) {
                CacheDiskUtils.getInstance().put("emotions.json", new Gson().toJson(models));
            }
        }
    }

    public static class EdusCacheRequest extends AllEdusRequest {
        @Override
        public void onPostExecute(List<EduModel> models) {
            if (models != null && models.size() > 0) {
                CacheDiskUtils.getInstance().put("edus.json", new Gson().toJson(models));
            }
        }
    }

    /**
     * Resets the follow list and page index before requesting page 0, so each chain starts fresh;
     * FollowSyncRequest continues it page by page.
     */
    public final void syncFollows() {
        try {

            SharedPreferences preferences = AccountManager.getInstance().getPreferences();
            long lastSyncTime = PrefsHelper.getLong(preferences, "follow_sync_time");
            // The interval is in minutes, and the L suffixes make the product long arithmetic.
            // E.g. an interval of 30 gives 1,800,000 ms, so a sync 20 minutes (1,200,000 ms) ago
            // is skipped; the other time-gated syncs use the same test with their own key.
            if (System.currentTimeMillis() - lastSyncTime > ConfigManager.getInstance().getConfig().getFollowSyncTime() * 60L * 1000L) {
                follows = new ArrayList<>();
                followOffset = 0;
                new FollowSyncRequest().request(followOffset, followPageSize);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void syncCoinPrice() {
        try {
            SharedPreferences preferences = AccountManager.getInstance().getPreferences();
            long lastSyncTime = PrefsHelper.getLong(preferences, "syn_coin_price_time");
            if (System.currentTimeMillis() - lastSyncTime > ConfigManager.getInstance().getConfig().getCoinPriceSyncTime() * 60L * 1000L) {
                // The timestamp is written by CoinPriceCacheRequest only after a non-empty
                // response.
                new CoinPriceCacheRequest().request();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void syncGiftStore() {
        try {
            SharedPreferences preferences = AccountManager.getInstance().getPreferences();
            long lastSyncTime = PrefsHelper.getLong(preferences, "gift_store_syn_time");
            if (System.currentTimeMillis() - lastSyncTime > ConfigManager.getInstance().getConfig().getGiftStoreSyncTime() * 60L * 1000L) {
                new GiftStoreCacheRequest().request();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other syncs this has no interval, no try and no timestamp; the caller chooses
     * which uids to fetch.
     */
    public void syncImContacts(List<Integer> uids) {
        new ImContactSyncRequest().request(uids);
    }

    public final void syncStickers() {
        try {
            SharedPreferences preferences = AccountManager.getInstance().getPreferences();
            // The timestamp key includes the logged-in user's uid, so each account keeps its own
            // sticker sync time; StickerSyncRequest writes the same key.
            long lastSyncTime = PrefsHelper.getLong(preferences, "syn_sticker_time_" + LoginManager.getInstance().getUser().uid);
            if (System.currentTimeMillis() - lastSyncTime > ConfigManager.getInstance().getConfig().getUsersStickerPacksSyncTime() * 60L * 1000L) {
                new StickerSyncRequest().request();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void syncMemberPrices() {
        try {
            SharedPreferences preferences = AccountManager.getInstance().getPreferences();
            long lastSyncTime = PrefsHelper.getLong(preferences, "syn_member_price_time");
            if (System.currentTimeMillis() - lastSyncTime > ConfigManager.getInstance().getConfig().getMemberPriceSyncTime() * 60L * 1000L) {
                // The timestamp is written by MemberPriceCacheRequest only after a non-empty
                // response.
                new MemberPriceCacheRequest().request();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void syncBlacklist() {
        try {

            SharedPreferences preferences = AccountManager.getInstance().getPreferences();
            long lastSyncTime = PrefsHelper.getLong(preferences, "be_blacklist_sync_time");
            if (System.currentTimeMillis() - lastSyncTime > ConfigManager.getInstance().getConfig().getBeBlacklistSyncTime() * 60L * 1000L) {
                blacklists = new ArrayList<>();
                blacklistOffset = 0;
                // Page 0 starts the chain; BeBlacklistSyncRequest requests the following pages
                // from its callback.
                new BeBlacklistSyncRequest().request(blacklistOffset, blacklistPageSize);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void syncNotifySettings() {
        try {
            SharedPreferences preferences = AccountManager.getInstance().getPreferences();
            long lastSyncTime = PrefsHelper.getLong(preferences, "users_notify_setting_syn_time");
            if (System.currentTimeMillis() - lastSyncTime > ConfigManager.getInstance().getConfig().getUsersNotifySettingSyncTime() * 60L * 1000L) {
                // NotifySettingSyncRequest writes the timestamp only after a non-null response.
                new NotifySettingSyncRequest().request();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Collects friend pages; null until syncFriends runs, and FriendSyncRequest ignores responses
     * while it is null.
     */
    public List<FriendModel> friends;
    /**
     * Used both as the page size sent and as the threshold for asking for another page.
     */
    public final int friendPageSize = 20;
    /**
     * A page index, not an item offset: it grows by 1 per page.
     */
    public int friendOffset = 0;

    public final void syncFriends() {
        try {
            SharedPreferences preferences = AccountManager.getInstance().getPreferences();
            long lastSyncTime = PrefsHelper.getLong(preferences, "users_contact_sync_time");
            if (System.currentTimeMillis() - lastSyncTime > ConfigManager.getInstance().getConfig().getUsersContactSyncTime() * 60L * 1000L) {
                friends = new ArrayList<>();
                friendOffset = 0;
                // Page 0 starts the chain; each full page makes FriendSyncRequest ask for the
                // next.
                new FriendSyncRequest().request(friendOffset, friendPageSize);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves one settings object and then its timestamp; a null response keeps the old cache and is
     * retried on the next syncAll.
     */
    public static class NotifySettingSyncRequest extends UsersNotifySettingGetRequest {
        @Override
        public void onPostExecute(UsersNotifySettingModel usersNotifySetting) {
            if (usersNotifySetting != null) {
                CacheDiskUtils.getInstance().put("users_notify_setting.json", new Gson().toJson(usersNotifySetting));
                SharedPreferences preferences = AccountManager.getInstance().getPreferences();
                PrefsHelper.putLong(preferences, "users_notify_setting_syn_time", System.currentTimeMillis());
            }
        }
    }


    /**
     * Saves the contacts into the contact cache, then posts ImEvent; an empty or null list posts
     * nothing.
     */
    public static class ImContactSyncRequest extends IMContactListRequest {
        @Override
        public void onPostExecute(List<IMContactTable> imContacts) {
            try {

                if (imContacts != null && imContacts.size() > 0) {
                    ImContactCache.saveContacts(imContacts);
                    EventBus.getDefault().post(new ImEvent());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Collected blacklist pages, reset by syncBlacklist; BeBlacklistSyncRequest ignores responses
     * while it is null.
     */
    public List<BeBlacklistTable> blacklists;
    public final int blacklistPageSize = 20;
    public int blacklistOffset = 0;
    /**
     * Non-static so it can reach the blacklist list and offset held on the manager.
     */
    public class BeBlacklistSyncRequest extends BeBlacklistRequest {

        @Override
        public void onPostExecute(List<BeBlacklistTable> beBlacklists) {
            try {
                // A null page stops the chain without saving or writing the timestamp; pages
                // already collected stay in the list until the next syncBlacklist resets it.
                if (blacklists != null && beBlacklists != null) {
                    blacklists.addAll(beBlacklists);

                    // a full page means more entries may follow
                    if (beBlacklists.size() >= blacklistPageSize) {
                        // E.g. 45 entries with page size 20: pages 0 and 1 return 20 each and
                        // request pages 1 and 2, and page 2 returns 5, so all 45 are saved. With
                        // exactly 40 entries, page 2 returns 0 and ends the chain the same way.
                        blacklistOffset += 1;
                        new BeBlacklistSyncRequest().request(blacklistOffset, blacklistPageSize);

                    } else {
                        // Only the final, short page saves the whole collected list and records
                        // the sync time.
                        BlacklistCache.saveBlacklist(blacklists);
                        SharedPreferences preferences = AccountManager.getInstance().getPreferences();
                        PrefsHelper.putLong(preferences, "be_blacklist_sync_time", System.currentTimeMillis());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public class FriendSyncRequest extends FriendListRequest {

        @Override
        public void onPostExecute(List<FriendModel> friends) {
            try {
                // The parameter shadows the field, hence SyncManager.this.friends for the
                // collected list.
                if (SyncManager.this.friends != null && friends != null) {
                    SyncManager.this.friends.addAll(friends);

                    if (friends.size() >= friendPageSize) {
                        friendOffset += 1;
                        new FriendSyncRequest().request(friendOffset, friendPageSize);

                    } else {
                        // Called once per completed chain, just before saveFriends receives every
                        // collected page.
                        UsersContactDao.setContactsDeleted(true);
                        UsersContactDao.saveFriends(SyncManager.this.friends);
                        SharedPreferences preferences = AccountManager.getInstance().getPreferences();
                        PrefsHelper.putLong(preferences, "users_contact_sync_time", System.currentTimeMillis());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public List<FollowModel> follows;
    public final int followPageSize = 20;
    public int followOffset = 0;
    /**
     * Same paging as the blacklist: a full page requests the next index, and a short page saves
     * everything collected and records follow_sync_time.
     */
    public class FollowSyncRequest extends FollowListRequest {

        @Override
        public void onPostExecute(List<FollowModel> followModels) {
            try {
                if (follows != null && followModels != null) {
                    follows.addAll(followModels);

                    if (followModels.size() >= followPageSize) {
                        followOffset += 1;
                        new FollowSyncRequest().request(followOffset, followPageSize);

                    } else {
                        // FollowDao receives every page collected since syncFollows reset the
                        // list.
                        FollowDao.saveFollows(follows);
                        SharedPreferences preferences = AccountManager.getInstance().getPreferences();
                        PrefsHelper.putLong(preferences, "follow_sync_time", System.currentTimeMillis());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Writes the cache and then the timestamp that syncGiftStore reads; an empty list changes
     * neither, so the next syncAll asks again.
     */
    public static class GiftStoreCacheRequest extends AllGiftStoreRequest {
        @Override
        public void onPostExecute(List<GiftStoreModel> models) {
            if (models != null && models.size() > 0) {
                CacheDiskUtils.getInstance().put("gift_store.json", new Gson().toJson(models));
                SharedPreferences preferences = AccountManager.getInstance().getPreferences();
                PrefsHelper.putLong(preferences, "gift_store_syn_time", System.currentTimeMillis());

            }
        }
    }
    /**
     * Same pattern for coin prices, with the timestamp that syncCoinPrice reads.
     */
    public static class CoinPriceCacheRequest extends CoinPriceListRequest {
        @Override
        public void onPostExecute(List<CoinPriceModel> models) {
            if (models != null && models.size() > 0) {
                CacheDiskUtils.getInstance().put("coin_price.json", new Gson().toJson(models));
                SharedPreferences preferences = AccountManager.getInstance().getPreferences();
                PrefsHelper.putLong(preferences, "syn_coin_price_time", System.currentTimeMillis());
            }
        }
    }
    /**
     * Same pattern for member prices, with the timestamp that syncMemberPrices reads.
     */
    public static class MemberPriceCacheRequest extends MemberPriceListRequest {
        @Override
        public void onPostExecute(List<MemberPriceModel> models) {
            if (models != null && models.size() > 0) {
                CacheDiskUtils.getInstance().put("member_price.json", new Gson().toJson(models));
                SharedPreferences preferences = AccountManager.getInstance().getPreferences();
                PrefsHelper.putLong(preferences, "syn_member_price_time", System.currentTimeMillis());
            }
        }
    }

    /**
     * Packs not stored yet are saved in response order; stored ones are skipped. The sticker
     * timestamp is then updated.
     */
    public static class StickerSyncRequest extends UserStickerRequest {

        @Override
        public void onPostExecute(List<StickerPacksTable> stickerPackages) {
            try {
                if (stickerPackages != null && stickerPackages.size() != 0) {
                    for (StickerPacksTable stickerPacks:
                            stickerPackages) {

                        // an already stored pack is skipped
                        if (StickerPackDao.existsStickerPack(stickerPacks.id)) {
                            continue;
                        } else {
                            // Each new pack is written through its box here and again through
                            // saveStickerPack, after its sticker relation is filled from stickers.
                            BoxHelper.getInstance().boxFor(StickerPacksTable.class).put(stickerPacks);
                            stickerPacks.sticker.addAll(stickerPacks.stickers);
                            StickerPackDao.saveStickerPack(stickerPacks);
                        }
                    }
                    // The timestamp is written even when every pack was already stored; an empty
                    // or null list leaves it, so syncStickers retries on the next call.
                    SharedPreferences preferences = AccountManager.getInstance().getPreferences();
                    PrefsHelper.putLong(preferences, "syn_sticker_time_" + LoginManager.getInstance().getUser().uid, System.currentTimeMillis());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class CompanyInfoCacheRequest extends CompanyInfoRequest {
        @Override
        public void onPostExecute(CompanyModel company) {
            // A null company keeps the previously cached info.
            if (company == null) {
                return;
            }
            CacheDiskUtils.getInstance()
                    .put("company_info.json",
                            new Gson().toJson(company));
        }
    }
}
