/*
 * Keeps one shared app open ad. loadAppOpenAd requests a portrait ad for adUnitId and passes the
 * result to loadCallback; an AppOpenLoadCallback stores it in appOpenAd and sets loaded. When a
 * shown ad is dismissed, AppOpenFullScreenCallback clears both fields and calls loadAppOpenAd
 * again, so a fresh ad is preloaded. Until contextRef holds a live context, loadAppOpenAd returns
 * before logging or requesting anything.
 */
package app.ads;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.lang.ref.WeakReference;

import analytics.AnalyticsTracker;

/**
 * 开屏广告管理器（单例）
 */
public class AppOpenAdManager {
    public static volatile AppOpenAdManager instance;
    public WeakReference<Context> contextRef;
    public ProgressDialog progressDialog;
    public boolean loaded = false;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public String adUnitId = "";
    public AppOpenAd appOpenAd;
    public FullScreenContentCallback fullScreenCallback;

    /**
     * 获取单例实例
     */
    public static AppOpenAdManager getInstance() {
        // Double-checked locking: the volatile field lets the outer check skip the lock once the
        // instance exists, and the inner check stops two threads that both saw null from creating
        // two.
        if (null == instance) {
            synchronized (AppOpenAdManager.class) {
                if (null == instance) {
                    instance = new AppOpenAdManager();
                }
            }
        }
        return instance;
    }

    /*
     * value 为空时返回 fallback，否则返回 value
     */
    public final String firstNonEmpty(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    public void loadAppOpenAd() {
        if(contextRef == null || contextRef.get() == null){
            return;
        }

        AnalyticsTracker.getInstance(contextRef.get()).logEvent("AD_OPEN_LOAD", "开屏广告加载");
        //刷新广告请求
        AdRequest adRequest = new AdRequest.Builder().build();
        //开屏广告加载
        AppOpenAd.load(contextRef.get(), adUnitId, adRequest,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }
}
