/*
 * Looks up the Unity version string resource for Crashlytics and caches it in static fields shared
 * by every instance.
 */
package crashlytics;

import android.content.Context;

import common.ResourceUtils;

public class UnityVersionProvider implements ActionHandler {
    public static boolean unityVersionLoaded;
    public static String unityVersion;

    public final Context context;

    public UnityVersionProvider(Context context) {
        this.context = context;
    }

    public String getUnityVersion() {
        // Locking on the class guards the static fields, since separate instances share them.
        synchronized (UnityVersionProvider.class) {
            if (unityVersionLoaded) {
                return unityVersion;
            }

            // A returned id of 0 is treated as missing. The method then returns the current cached
            // value, null if nothing was ever found, and tries the lookup again on the next call.
            int id = ResourceUtils.getResourceId(context, "com.google.firebase.crashlytics.unity_version", "string");

            // Only a found resource marks the version as loaded
            if (id != 0) {
                unityVersion = context.getResources().getString(id);
                unityVersionLoaded = true;
            }

            return unityVersion;
        }
    }
}
