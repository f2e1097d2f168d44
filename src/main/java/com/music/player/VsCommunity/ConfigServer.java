/*
 * Holds debug and release base URLs for the community server and analytics; both getters return
 * the release values, and getAppServer gives the prefix VSCommunityRequest builds its URLs from.
 */
package com.music.player.VsCommunity;

public class ConfigServer {
    public static final String DEBUG_apps_doMainName = "http://community-test.example:88/zone/";
    public static String DEBUG_APIS_ANALYTICS = "https://analytics-test.example/";
    public static String RELEASE_apps_doMainName = "http://community.example/zone/";
    public static String RELEASE_APIS_ANALYTICS = "https://analytics.example/";
    public static boolean isConnRelUrl;

    public static String getAppServer() {
        return RELEASE_apps_doMainName;
    }

    public static String getAnalytics() {
        return RELEASE_APIS_ANALYTICS;
    }
}
