/*
 * Sends an ad event key and name to AnalyticsTracker, using the application context from
 * AppContextHolder.
 */
package app.ads;

import app.media.AppContextHolder;
import analytics.AnalyticsTracker;

/**
 * 广告事件上报工具类
 */
public final class AdLogger {

    /**
     * 记录广告相关事件
     */
    public static void logEvent(String eventKey, String eventName) {
        AnalyticsTracker.getInstance(AppContextHolder.getAppContext()).logEvent(eventKey, eventName);
    }
}
