/*
 * Static hooks for settings cache listener events; neither uses the listener, the hash hook only
 * passes the hash to Intrinsics.e, and the settings hook has no statements.
 */
package app.callback;

import com.mopub.common.CESettingsCacheService;
import com.mopub.mobileads.CreativeExperienceSettings;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsCacheCallbacks {
    public static void notifyHashLoaded(CESettingsCacheService.CESettingsCacheListener listener, String hash) {
        Intrinsics.e(hash, "hash");
    }

    public static void notifySettingsLoaded(CESettingsCacheService.CESettingsCacheListener listener, CreativeExperienceSettings settings) {
    }
}
