package core;

import app.core.RemoteConfig;

/**
 * Paid-chat terms of the open chat, as the server last reported them: whether it is free, the
 * coin price of one message and how many free messages remain.
 */
public class FreeChatConfig {
    public static FreeChatConfig instance;

    public synchronized static FreeChatConfig getInstance() {
        if (instance == null) instance = new FreeChatConfig();
        return instance;
    }

    public boolean free = false;
    public int coinPrice = RemoteConfig.getInstance().getConfig().getMsgCoinPrice();
    public int freeCount = 0;

    public boolean hasFreeQuota() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public int getCoinPrice() {
        return coinPrice;
    }

    public void setCoinPrice(int coinPrice) {
        this.coinPrice = coinPrice;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }
}
