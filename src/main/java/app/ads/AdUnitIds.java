/*
 * Ordered lists of ad tier keys, one array for each ad format and fallback chain. The longer
 * chains add the MID tier and then the DEF tier after HIGH; for example, INTERSTITIAL_HIGH_MID_DEF
 * is INTERSTITIAL_HIGH_MID with "ADMOB_DEF" added at the end.
 */
package app.ads;

public class AdUnitIds {

    public static final String[] BANNER_HIGH_ONLY      = { "ADMOB_BANNER_HIGH" };
    public static final String[] BANNER_NATIVE_HIGH    = { "ADMOB_BANNER_HIGH", "ADMOB_NATIVE_HIGH" };

    public static final String[] INTERSTITIAL_HIGH_MID = { "ADMOB_HIGH", "ADMOB_MID" };
    public static final String[] INTERSTITIAL_HIGH_MID_DEF = { "ADMOB_HIGH", "ADMOB_MID", "ADMOB_DEF" };

    public static final String[] RI_HIGH_ONLY         = { "ADMOB_HIGH" };
    public static final String[] RI_HIGH_MID_DEF      = { "ADMOB_HIGH", "ADMOB_MID", "ADMOB_DEF" };

    public static final String[] REWARDED_HIGH_ONLY    = { "ADMOB_NATIVE_HIGH", "ADMOB_BANNER_HIGH" };
    public static final String[] REWARDED_HIGH_MID     = { "ADMOB_NATIVE_HIGH", "ADMOB_BANNER_HIGH" };
}
