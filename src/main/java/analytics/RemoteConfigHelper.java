/*
 * Wraps Firebase Remote Config in one shared helper, created on the first Companion.getInstance()
 * call. The helper applies a 30-second minimum fetch interval and offers typed getters with
 * fallback values. Its five threshold keys feed AdRevenueTracker's daily revenue reports.
 */
package analytics;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class RemoteConfigHelper {
    public static final Companion Companion = null;
    /**
     * Synchronized lazy holder: the first getValue runs RemoteConfigFactory, and every later call
     * returns the same helper.
     */
    public static final Lazy<RemoteConfigHelper> lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, RemoteConfigFactory.INSTANCE);
public final String tag;
public FirebaseRemoteConfig remoteConfig;
public static final String  top50ThresholdKey = "AdLTV_OneDay_Top50Percent";
public static final String  top40ThresholdKey = "AdLTV_OneDay_Top40Percent";
public static final String  top30ThresholdKey = "AdLTV_OneDay_Top30Percent";
public static final String  top20ThresholdKey = "AdLTV_OneDay_Top20Percent";
public static final String  top10ThresholdKey = "AdLTV_OneDay_Top10Percent";
public static final String  paymentIdByCountryKey = "Configure_payment_ID_by_country";
public static final String  adRemoteConfigSwitchKey = "AD_Remote_Config_Switch";
public static final String  subscriptionManageSwitchKey = "subscription_manage_switch";
public static final String  chartEntranceDisplayKey = "Chart_Entrance_Display";
public static final  String  commentChooseKey = "comment_choose";
public RemoteConfigHelper() {
    tag = RemoteConfigHelper.class.getSimpleName();
    remoteConfig = FirebaseRemoteConfig.getInstance();
    FirebaseRemoteConfigSettings.Builder settings = new FirebaseRemoteConfigSettings.Builder();
    // Cached values younger than 30 seconds are served instead of fetching again, and the settings
    // are applied asynchronously.
    settings.setMinimumFetchIntervalInSeconds(30);
    FirebaseRemoteConfigSettings configSettings = settings.build();
    if (remoteConfig != null) {
        remoteConfig.setConfigSettingsAsync(configSettings);

    }

}

/**
 * Reads only the five threshold keys. Any other key, or a missing Remote Config instance, yields
 * 0.0, which makes reportTopThresholdRevenue skip its report.
 */
public final double getDoubleConfig(String key) {
    Double value = null;
    if (key.equals(top50ThresholdKey)) {
        if (remoteConfig != null) {
            value = remoteConfig.getDouble(top50ThresholdKey);
        }
    } else if (key.equals(top40ThresholdKey)) {
        if (remoteConfig != null) {
            value = remoteConfig.getDouble(top40ThresholdKey);
        }
    } else if (key.equals(top30ThresholdKey)) {
        if (remoteConfig != null) {
            value = remoteConfig.getDouble(top30ThresholdKey);
        }
    } else if (key.equals(top20ThresholdKey)) {
        if (remoteConfig != null) {
            value = remoteConfig.getDouble(top20ThresholdKey);
        }
    } else if (key.equals(top10ThresholdKey)) {
        if (remoteConfig != null) {
            value = remoteConfig.getDouble(top10ThresholdKey);
        }
        } else {
            value = null;
        }

    return value != null ? value : 0.0;
}

/**
 * Falls back to true only when no Remote Config instance exists; otherwise the library's own value
 * is returned.
 */
public final boolean getBooleanConfig(String key) {
    Boolean value = null;

    if (remoteConfig != null) {

            value = remoteConfig.getBoolean(key);
        }


    return value != null ? value : true;
}

/**
 * Falls back to an empty string only when no Remote Config instance exists.
 */
public final String getStringConfig(String key) {
    String value = null;


        if (remoteConfig != null) {
            value = remoteConfig.getString(key);
        }


    return value != null ? value : "";
}

/**
 * Static accessor, called as RemoteConfigHelper.Companion.getInstance(), that reaches the lazily
 * built shared helper.
 */
public static final class Companion {
    public static final RemoteConfigHelper getInstance() {
        return RemoteConfigHelper.lazyInstance.getValue();
    }

}
}
