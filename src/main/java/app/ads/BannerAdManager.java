/*
 * State for one banner slot, shared with BannerAdListener, which sets loading to true when an ad
 * loads and to false when a load fails. The context and activity are held through weak references,
 * so this object does not keep them alive.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import java.lang.ref.WeakReference;

public class BannerAdManager {
    public volatile static BannerAdManager instance = null;
    public AdView adView;
    public AdListener listener;
    public boolean loading = false;
    public String adUnitId = "";
    public WeakReference<Context> contextRef;
    public WeakReference<Activity> activityRef;
    public int retryCount = 0;

    // value 为 null/empty 时返回 fallback
    public final String firstNonEmpty(String value, String fallback) {
        // TextUtils.isEmpty is true for both null and "", so firstNonEmpty(null, "x") returns "x",
        // while a single space " " is returned unchanged.
        return (TextUtils.isEmpty(value)) ? fallback : value;
    }
}
