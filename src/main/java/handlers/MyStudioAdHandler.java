package handlers;

import app.media.DebugLog;

/**
 * Told when the studio (workspace) native ad fails to load; WorkspaceNativeAdManager has already
 * cleared its flag, so the next NativeAdHelper.showNativeAd asks again. The failure is logged.
 */
public class MyStudioAdHandler {
    public static MyStudioAdHandler instance;

    public static MyStudioAdHandler getInstance() {
        if (instance == null) {
            instance = new MyStudioAdHandler();
        }
        return instance;
    }

    public void onLoadFailed() {
        DebugLog.logDebug("MyStudioAdHandler", "studio native ad failed");
    }
}
