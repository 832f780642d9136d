package app.core;

/**
 * Settings the server may tune: the coin price of one chat message, the POI type filter and
 * whether distances are shown.
 */
public class RemoteConfig {
    public static RemoteConfig instance;

    public synchronized static RemoteConfig getInstance() {
        if (instance == null) instance = new RemoteConfig();
        return instance;
    }

    public Config config = new Config();

    public Config getConfig() {
        return config;
    }

    public static class Config {
        public int msgCoinPrice = 10;
        public String poiCode01 = "";
        public boolean isOpenDistance = true;

        public int getMsgCoinPrice() {
            return msgCoinPrice;
        }

        public void setMsgCoinPrice(int msgCoinPrice) {
            this.msgCoinPrice = msgCoinPrice;
        }

        public String getPoiCode01() {
            return poiCode01;
        }

        public boolean getIsOpenDistance() {
            return isOpenDistance;
        }
    }
}
