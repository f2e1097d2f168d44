/*
 * Requests the studio native ad through AdLoader. loadNativeAd records the context and placement
 * and resolves the ad unit ID. Loaded ads go to NativeAdLoadedListener along with this manager; on
 * failure, loading is cleared and MyStudioAdHandler is notified. The flow matches
 * ExitNativeAdManager, except that the start event is logged with ctx rather than the application
 * context.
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

import analytics.AnalyticsTracker;
import handlers.MyStudioAdHandler;
import nativeads.NativeAdLoadedListener;

public class WorkspaceNativeAdManager {
    // 单例实例
    public static WorkspaceNativeAdManager instance;
    // 上下文弱引用
    public WeakReference<Context> contextRef;
    
    // 广告加载状态
    public boolean loading = false;
    // 广告位类型
    public String placement;
    // 原生广告
    public NativeAd nativeAd;
    // 广告ID
    public String adUnitId="";


    /**
     * 获取单例实例
     * @return 单例实例
     */
    public static  WorkspaceNativeAdManager getInstance() {
        // Created lazily on the first call, with no lock.
        if (instance == null) {
            instance = new  WorkspaceNativeAdManager();
        }
        return instance;
    }

    public void loadNativeAd(Context ctx, String placement, String adName ) {
        AnalyticsTracker.getInstance(ctx).logEvent( "工作室广告开始加载", "工作室广告开始加载");

        contextRef = new WeakReference<>(ctx);

        this.placement = placement;
        // An empty placement ends the call after the context and placement are stored, so no
        // request is sent.
        if (TextUtils. isEmpty(placement)) {
            return;
        }
        // Only the high placement sets adUnitId: an empty adName gives the fixed default, and
        // otherwise adName is used. Other placements reuse the last adUnitId, which starts empty.
        switch (placement) {
            case "ADMOB_NATIVE_HIGH":
                adUnitId = TextUtils.isEmpty(adName) ? "ca-app-pub-0000000000000000/0000000000" : adName;
        }
        // 创建 AdLoader
        AdLoader.Builder builder = new AdLoader.Builder(contextRef.get(), adUnitId);
        // 设置原生广告加载回调
        builder.forNativeAd(new NativeAdLoadedListener(this, ctx, placement))
                // 设置广告加载回调
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // 广告加载失败
                        super.onAdFailedToLoad(loadAdError);

                        new StringBuilder().append("工作室原生广告加载失败=").append(loadAdError);

                        // Clearing loading lets a later call request again.
                        loading = false;
                        // 处理广告加载失败
                        MyStudioAdHandler.getInstance().onLoadFailed();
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
