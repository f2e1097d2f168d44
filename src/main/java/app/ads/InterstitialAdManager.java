/*
 * Loads and shows the return interstitial. loadAd requests an ad for adUnitId through
 * loadCallback; an InterstitialLoadCallback stores the ad and sets loaded. Any message sent to
 * adHandler triggers a show attempt on the main thread: the handler closes progressDialog, then
 * shows the ad on activityRef, but only when the context is alive and an ad is loaded. Callers set
 * contextRef, loadCallback, fullScreenCallback and progressDialog on the singleton.
 */
package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.ref.WeakReference;

import app.util.LogUtils;
import analytics.AnalyticsTracker;

public class InterstitialAdManager  {
    
    // 单例实例
    public static InterstitialAdManager instance;
    // 上下文弱引用
    public WeakReference<Context> contextRef;

    // Activity弱引用
    public WeakReference<Activity> activityRef;

    // 加载对话框
    public ProgressDialog progressDialog;

    // 广告是否已加载
    public boolean loaded = false;

    // 广告加载回调
    public InterstitialAdLoadCallback loadCallback;

    // 广告全屏内容回调
    public FullScreenContentCallback fullScreenCallback;

    // 广告ID
    public String adUnitId="";

    // 广告对象
    public InterstitialAd ad;


    /**
     * 获取单例实例
     * @return 单例实例
     */
    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /**
     * 加载广告
     * @param ctx 上下文
     */
    public void loadAd(Activity ctx) {
        activityRef=new WeakReference<>(ctx);
        AnalyticsTracker.getInstance(ctx).logEvent( "返回插屏开始加载", "返回插屏开始加载");

        // While loaded is true nothing is requested, so a loaded ad is not replaced;
        // InterstitialLoadCallback clears loaded only on a failed load.
        if (ctx == null || loaded || loadCallback == null) {
            return;
        }
        if(ad!=null) {
            ad=null;
        }
        //构建广告请求并加载
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activityRef.get(), adUnitId, adRequest,loadCallback);
    }

    /**
     * Bound to the main looper, so dialog and show calls run on the UI thread whichever thread
     * posts; the message content is never read.
     */
    public final Handler adHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            LogUtils.logInfo("返回插屏广告");
            if(contextRef==null||contextRef.get()==null){
                return;
            }

            //判断context的类型是否是activity，如果是则判断它是否已经结束或正在销毁
            boolean isDead=false;
            // A context that is not an Activity counts as alive; a finishing or destroyed Activity
            // ends the step before the dialog is touched.
            if (contextRef.get() instanceof Activity) {
                Activity activity=(Activity)contextRef.get();
                isDead= activity.isFinishing()||activity.isDestroyed();
            }
            if(isDead) {
                return;
            }

            //加载框已经显示，则dismiss
            if(progressDialog!=null&&progressDialog.isShowing()){
                try {
                    progressDialog.dismiss();
                } catch (Throwable t) {
                    t.toString();
                }
            }

            //广告对象为空或者未加载，则返回
            if(ad==null||!loaded){
                return;
            }
            //如果activity已关闭，则返回
            if(activityRef==null||activityRef.get()==null){
                return;
            }

            if(fullScreenCallback!=null) {
                ad.setFullScreenContentCallback(fullScreenCallback);
            }
            //这里进行广告展示操作
            ad.show(activityRef.get());
        }
    };


}
