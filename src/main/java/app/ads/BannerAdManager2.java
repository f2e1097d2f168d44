/*
 * Loads an anchored adaptive banner, sized for the current orientation and a caller-given width,
 * into a shared AdView. Callers set contextRef, adListener and adUnitId on the singleton first.
 * loadBanner then builds a new AdView on the given activity, sizes it and loads a request that
 * AdRequestFactory builds from the view and the listener. While the loading flag is true, no new
 * request is made.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.lang.ref.WeakReference;

import analytics.AnalyticsTracker;
import app.ads.dispatch.AdRequestFactory;

public class BannerAdManager2 {
    // 单例实例
    public static volatile BannerAdManager2 instance;

    // 上下文弱引用
    public WeakReference<Context> contextRef;

    // 广告视图
    public AdView adView;

    // Activity弱引用
    public WeakReference<Activity> activityRef;

    // 广告加载状态
    public boolean loading = false;

    // 广告监听器
    public AdListener adListener;

    // 广告ID
    public String adUnitId = "";
    // 自适应横幅宽度
    public int adWidth = 0;


    /**
     * 获取单例实例
     * @return 单例实例
     */
    public static  BannerAdManager2 getInstance() {
        // Double-checked locking on the volatile instance, so at most one manager is created
        // across threads.
        if (instance == null) {
            synchronized (BannerAdManager2.class) {
                if (instance == null) {
                    instance = new  BannerAdManager2();
                }
            }
        }
        return instance;
    }



    /**
     * 返回非空的值
     * @param value 优先使用的值
     * @param fallback 备用值
     * @return value 为空时返回 fallback，否则返回 value
     */
    public final String firstNonEmpty(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }




    /**
     * 初始化工作室广告
     * @param activity 上下文
     * @param width 广告宽度
     */
    public void loadBanner(Activity activity,int width) {
        // The event is logged, and activityRef and adWidth are stored, on every call, including
        // calls that return at the guard below.
        AnalyticsTracker.getInstance(activity).logEvent("工作室广告开始加载", "工作室banner广告加载");
        activityRef = new WeakReference<>(activity);
        adWidth=width;
        if (activity == null ||adListener == null ||loading) {
            return;
        }
        // 初始化广告视图
        adView = new AdView(activityRef.get());
        // contextRef is read here rather than the activity, so it must already be assigned; the
        // SDK takes adWidth in density-independent pixels.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(contextRef.get(), adWidth);
        adView.setAdSize(adSize);
        // 设置广告单元ID
        adView.setAdUnitId(adUnitId);

        // 加载广告
        AdRequest adRequest = AdRequestFactory.create(adView,adListener);
        adView.loadAd(adRequest);
    }

}
