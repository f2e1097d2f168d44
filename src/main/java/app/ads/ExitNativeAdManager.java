/*
 * Requests a native ad for the exit placement through AdLoader. loadNativeAd records the context
 * and placement and resolves the ad unit ID from the placement. Loaded ads go to
 * NativeAdLoadedListener along with this manager. On failure, loading is cleared and ExitAdHandler
 * is told. The singleton and its fields are shared by every caller.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.lang.ref.WeakReference;
import java.util.Objects;

import app.media.AppContextHolder;
import analytics.AnalyticsTracker;
import handlers.ExitAdHandler;
import nativeads.NativeAdLoadedListener;

public class ExitNativeAdManager {
    // 单例实例
    public static ExitNativeAdManager instance;
    // 上下文弱引用
    public WeakReference<Context> contextRef;
    // 广告加载状态
    public boolean loading = false;
    // 广告位类型
    public String placement;


    public NativeAd nativeAd;
    public String adUnitId="";


    /**
     * 获取单例实例
     * @return 单例实例
     */
    public static  ExitNativeAdManager getInstance() {
        // Created lazily on the first call, with no synchronization.
        if (instance == null) {
            instance = new  ExitNativeAdManager();
        }
        return instance;
    }




    /**
     * 加载退出原生广告
     * @param ctx 上下文
     */
    public void loadNativeAd(Context ctx, String placement, String adName) {
        // Logged through the application context before any check, so every call records it,
        // including calls with an empty placement.
        AnalyticsTracker.getInstance(AppContextHolder.getAppContext()).logEvent("退出广告开始加载", "退出广告开始加载");

        contextRef = new WeakReference<>(ctx);
        this.placement = placement;
        if (TextUtils.isEmpty(placement)) {
            return;
        }
        // Only the high placement sets adUnitId: an empty adName falls back to the fixed default
        // ID, and any other adName is used as given. For another placement, adUnitId keeps its
        // previous value, which stays empty until a high placement has been loaded.
        switch (placement) {
            case "ADMOB_NATIVE_HIGH":
                adUnitId = TextUtils.isEmpty(adName) ? "ca-app-pub-0000000000000000/0000000000" : adName;
                break;
        }
        // 创建 AdLoader
        AdLoader.Builder builder = new AdLoader.Builder(contextRef.get(), adUnitId);
        // 设置原生广告加载回调
        builder.forNativeAd(new NativeAdLoadedListener(this, placement, ctx))
                // 设置广告加载回调
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // 广告加载失败
                        super.onAdFailedToLoad(loadAdError);
                        Objects.toString(loadAdError);
                        // Clearing loading lets a later call request again; the shared
                        // ExitAdHandler instance is created here if none exists yet.
                        loading = false;
                        // 处理广告加载失败
                        if (ExitAdHandler.instance == null) {
                            ExitAdHandler.instance = new ExitAdHandler();
                        }
                        ExitAdHandler.instance.onLoadFailed();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
