/*
 * A lazily created, process-wide holder of feature switches; WeChat stays on unless wechatEnabled
 * is set to false.
 */
package core;

/**
 * Features the build turns on or off.
 */
public class FeatureConfig {
    public static FeatureConfig instance;

    public synchronized static FeatureConfig getInstance() {
        if (instance == null) instance = new FeatureConfig();
        return instance;
    }

    public boolean wechatEnabled = true;

    public boolean isWechatEnabled() {
        return wechatEnabled;
    }
}
