/*
 * Loads and shows the app-entry interstitial. loadAd requests an ad for adUnitId through
 * loadCallback; a StartupInterstitialLoadCallback stores the ad and sets loaded. Posting any
 * message to adHandler then closes progressDialog and shows the ad on activityRef, once the
 * context is alive and an ad is ready. Callers set contextRef, loadCallback, fullScreenCallback
 * and progressDialog on the singleton.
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

import analytics.AnalyticsTracker;

public class StartupInterstitialAdManager {
    
    // 单例实例
    public static StartupInterstitialAdManager instance;
    // 上下文弱引用
    public WeakReference<Context> contextRef;

    // Activity弱引用
    public WeakReference<Activity> activityRef;

    // 加载对话框
    public ProgressDialog progressDialog;

    //是否已加载
    public boolean loaded = false;

    //广告回调
    public InterstitialAdLoadCallback loadCallback;

    public FullScreenContentCallback fullScreenCallback;
    //广告ID
    public String adUnitId="";


    public InterstitialAd ad;

    /**
     * 获取单例实例
     * @return 单例实例
     */
    public static StartupInterstitialAdManager getInstance() {
        // Created lazily on the first call, with no lock.
        if (instance == null) {
            instance = new StartupInterstitialAdManager();
        }
        return instance;
    }

    /**
     * 加载广告
     * @param ctx 上下文
     */
    public void loadAd(Activity ctx) {
        activityRef=new WeakReference<>(ctx);


        AnalyticsTracker.getInstance(ctx).logEvent( "进应用插屏开始加载", "进应用插屏开始加载");

        //如果广告已经加载或者广告请求回调为空，则返回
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
     * Runs on the main looper and ignores the message content, so a message posted from any thread
     * triggers one show attempt on the UI thread.
     */
    public final Handler adHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(contextRef==null||contextRef.get()==null){
                return;
            }

            //判断context的类型是否是activity，如果是则判断它是否已经结束或正在销毁
            boolean isDead=false;
            // A non-Activity context counts as alive; a finishing or destroyed Activity ends the
            // step before the dialog is dismissed.
            if (contextRef.get() instanceof Activity) {
                Activity activity=(Activity)contextRef.get();
                isDead= activity.isFinishing()||activity.isDestroyed();
            }
            if(isDead) {
                return;
            }

            //如果正在加载对话框已显示，则关闭
            if(progressDialog!=null&&progressDialog.isShowing()){
                try {
                    progressDialog.dismiss();
                } catch (Throwable t) {
                    t.toString();
                }
            }

            //广告对象是否加载成功
            if(ad==null||!loaded){
                return;
            }
            //判断是否可以显示广告
            if(activityRef==null||activityRef.get()==null){
                return;
            }

            //设置全屏回调
            if(fullScreenCallback!=null) {
                ad.setFullScreenContentCallback(fullScreenCallback);
            }
            //显示插页广告
            ad.show(activityRef.get());
        }
    };


}
