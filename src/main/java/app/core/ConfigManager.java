/*
 * Lazily created singleton that holds the refresh intervals. getConfig runs init first, so callers
 * always get a Config, and the defaults apply until a caller edits the fields.
 */
package app.core;

/**
 * How often (in minutes) SyncManager refreshes each cached list.
 */
public class ConfigManager {
    public static ConfigManager instance;

    public synchronized static ConfigManager getInstance() {
        if (instance == null) instance = new ConfigManager();
        return instance;
    }

    public Config config;

    /**
     * Creates defaults only when none exist, so calling it again keeps any values already set on
     * the config.
     */
    public void init() {
        if (config == null) config = new Config();
    }

    public Config getConfig() {
        init();
        return config;
    }

    /**
     * Public mutable fields, also readable through the getters. Defaults are 10 minutes for
     * follows, contacts and the reverse blacklist, 30 for notify settings, and 60 for stickers,
     * gifts and prices.
     */
    public static class Config {
        public int followSyncTime = 10;
        public int usersContactSyncTime = 10;
        public int beBlacklistSyncTime = 10;
        public int usersNotifySettingSyncTime = 30;
        public int usersStickerPacksSyncTime = 60;
        public int giftStoreSyncTime = 60;
        public int coinPriceSyncTime = 60;
        public int memberPriceSyncTime = 60;

        public int getFollowSyncTime() {
            return followSyncTime;
        }

        public int getUsersContactSyncTime() {
            return usersContactSyncTime;
        }

        public int getBeBlacklistSyncTime() {
            return beBlacklistSyncTime;
        }

        public int getUsersNotifySettingSyncTime() {
            return usersNotifySettingSyncTime;
        }

        public int getUsersStickerPacksSyncTime() {
            return usersStickerPacksSyncTime;
        }

        public int getGiftStoreSyncTime() {
            return giftStoreSyncTime;
        }

        public int getCoinPriceSyncTime() {
            return coinPriceSyncTime;
        }

        public int getMemberPriceSyncTime() {
            return memberPriceSyncTime;
        }
    }
}
