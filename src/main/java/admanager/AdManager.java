package admanager;

import analytics.RemoteConfigHelper;

/**
 * Holds the remote ad switch (remote config key AD_Remote_Config_Switch), read by init once the ad
 * SDK is up. Without a fetched value the switch reads false.
 */
public final class AdManager {
    public static AdManager instance;
    public boolean remoteSwitch;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init() {
        remoteSwitch = RemoteConfigHelper.Companion.getInstance().getBooleanConfig(RemoteConfigHelper.adRemoteConfigSwitchKey);
    }

    /** Ad rows go into the lists only while the remote ad switch is on. */
    public boolean shouldShowAds() {
        return remoteSwitch;
    }
}
