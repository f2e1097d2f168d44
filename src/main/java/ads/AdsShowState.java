/*
 * Holds two static, unsynchronized, process-wide values; pendingTabIndex starts at -1.
 */
package ads;

public final class AdsShowState {
    public static String label = "";
    public static int pendingTabIndex = -1;
}
