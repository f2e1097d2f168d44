/*
 * A lazily created singleton that loads a portrait app-open ad. Callers must first set contextRef,
 * adUnitId and loadCallback. loadAd logs a start event and passes the result to loadCallback. It
 * does nothing at all when the weak context is unset or has been cleared.
 */
package ads;

import android.content.Context;

import analytics.AdRevenueTracker;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.lang.ref.WeakReference;

public class AppOpenAdManager {

    public WeakReference<Context> contextRef;
    public static volatile AppOpenAdManager instance;

    public AppOpenAd appOpenAd;
    public boolean isLoading = false;
    public String adUnitId = "";

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static AppOpenAdManager getInstance() {
        if (instance == null) {
            synchronized (AppOpenAdManager.class) {
                if (instance == null) {
                    instance = new AppOpenAdManager();
                }
            }
        }
        return instance;
    }

    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public FullScreenContentCallback fullScreenCallback;

    public void loadAd() {
        if (contextRef == null || contextRef.get() == null) {
            return;
        }
        AdRevenueTracker.getInstance(contextRef.get()).logEvent("广告_热启动_开始加载", "广告_热启动_开始加载");
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(contextRef.get(), adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }
}
