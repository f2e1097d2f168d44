/*
 * Holds fixed, ordered arrays of placement keys for other code to pick by name. Two pairs of
 * arrays hold identical keys in identical order.
 */
package ads;

public class AdPlacementLists {
    public static final String[] NATIVE_BANNER_HIGH_ORDER = {
            "ADMOB_NATIVE_HIGH",
            "ADMOB_BANNER_HIGH"
    };

    /**
     * Keys are listed high, then mid, then def.
     */
    public static final String[] ALL_TIERS_ORDER = {
            "ADMOB_HIGH",
            "ADMOB_MID",
            "ADMOB_DEF"
    };

    public static final String[] HIGH_ONLY = {
            "ADMOB_HIGH"
    };

    public static final String[] NATIVE_BANNER_HIGH_LIST = {
            "ADMOB_NATIVE_HIGH",
            "ADMOB_BANNER_HIGH"
    };

    public static final String[] NATIVE_HIGH_ONLY = {
            "ADMOB_NATIVE_HIGH"
    };

    public static final String[] BANNER_HIGH_ONLY = {
            "ADMOB_BANNER_HIGH"
    };

    public static final String[] ALL_TIERS_LIST = {
            "ADMOB_HIGH",
            "ADMOB_MID",
            "ADMOB_DEF"
    };
}
