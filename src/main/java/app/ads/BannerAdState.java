/*
 * Loads a fixed medium-rectangle banner for the playback page into a shared AdView. adListener and
 * adUnitId are set on the singleton beforehand; loadBanner builds the view on the given activity
 * and loads a request from AdRequestFactory. BannerAdListener2 maintains the loading flag: it sets
 * it true once an ad loads and false on failure, so after a success further loadBanner calls
 * return early.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.lang.ref.WeakReference;

import analytics.AnalyticsTracker;
import app.ads.dispatch.AdRequestFactory;

public class BannerAdState {
    // 单例实例
    public static volatile BannerAdState instance;

    // Activity弱引用
    public WeakReference<Activity> activityRef;

    // 广告视图
    public AdView adView;

    // 广告加载状态
    public boolean loading = false;

    public int adFlag=0;



    // 广告监听器
    public AdListener adListener;

    // 广告ID
    public String adUnitId="";

    /**
     * 获取单例实例
     * @return 单例实例
     */
    public static BannerAdState getInstance() {
        if (instance == null) {
            synchronized (BannerAdState.class) {
                if (instance == null) {
                    instance = new BannerAdState();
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
     * 初始化播放页广告
     * @param activity 上下文
     */
    public void loadBanner(Activity activity) {
        activityRef = new WeakReference<>(activity);

        AnalyticsTracker.getInstance(activity).logEvent( "播放页广告开始加载", "播放页广告开始加载");

        // Because loading stays true after a successful load, the current banner is kept rather
        // than replaced; a failed load resets the flag and allows a retry.
        if (activity == null ||adListener==null||loading) {
            return;
        }

        adView=new AdView(activityRef.get());

        // The size is fixed at medium rectangle, unlike the adaptive width used by
        // BannerAdManager2.
        AdSize adSize = AdSize.MEDIUM_RECTANGLE;
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);

        // 加载广告
        AdRequest adRequest = AdRequestFactory.create(adView,adListener);
        adView.loadAd(adRequest);
    }


}
