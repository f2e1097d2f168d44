/*
 * Handles the load outcome of the language-selection native ad by updating the shared
 * LanguageNativeAdState. Success clears its loading flag. Failure logs an event, clears loaded and
 * notifies the LanguageNativeFailureHandler singleton.
 */
package ads;

import android.content.Context;

import androidx.annotation.NonNull;

import adcontrol.LanguageNativeFailureHandler;

import analytics.AdRevenueTracker;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Objects;

public class LanguageNativeAdListener extends AdListener {

    public final LanguageNativeAdState state;
    public final Context context;

    public LanguageNativeAdListener(LanguageNativeAdState state, Context context, String adUnitId) {
        super();
        this.state = state;
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

        super.onAdFailedToLoad(loadAdError);
        AdRevenueTracker.getInstance(context).logEvent("广告_语言选择原生_加载失败", "广告_语言选择原生_加载失败");
        String adName = state.adUnitId;
        String error = Objects.toString(loadAdError);
        state.loaded = false;
        // The handler is created on the first failure and reused by later ones.
        if (LanguageNativeFailureHandler.instance == null) {
            LanguageNativeFailureHandler.instance = new LanguageNativeFailureHandler();
        }
        LanguageNativeFailureHandler.instance.onLoadFailed();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        state.loading = false;
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }
}
