/*
 * Holds the state for showing a cold-start interstitial ad through a lazily created singleton.
 * That state is the loaded ad and its ready flag, weak references to a context and to the Activity
 * to show on, an optional progress dialog and a full-screen callback. A Handler on the main looper
 * does the showing, and any message it receives runs the same checks and show whatever its
 * contents.
 */
package ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import analytics.AdRevenueTracker;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.ref.WeakReference;

public class InterstitialAdManager {

    public static InterstitialAdManager instance;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public WeakReference<Context> contextRef;
    public WeakReference<Activity> activityRef;
    public InterstitialAdLoadCallback loadCallback;
    public FullScreenContentCallback fullScreenCallback;
    public InterstitialAd interstitialAd;
    public ProgressDialog progressDialog;

    public boolean ready = false;
    public String logTag = "";
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A context that is gone, or an Activity context that is finishing, stops the handler
            // before the dialog is touched.
            if (contextRef == null || contextRef.get() == null) {
                return;
            }
            if (contextRef.get() instanceof Activity && (((Activity) contextRef.get()).isFinishing())) {
                return;
            }
            // The dialog is dismissed before the ready check, so it closes even when no ad is
            // shown. A failing dismiss is caught and ignored.
            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Throwable e) {
                    e.toString();
                }
            }
            if (interstitialAd == null || !ready) {
                return;
            }
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            if (fullScreenCallback != null) {
                interstitialAd.setFullScreenContentCallback(fullScreenCallback);
            }
            interstitialAd.show(activityRef.get());
            AdRevenueTracker.getInstance(contextRef.get()).logEvent("冷启动插屏广告展示", "冷启动插屏广告展示");

        }
    };

}
