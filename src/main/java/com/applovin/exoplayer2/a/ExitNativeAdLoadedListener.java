package com.applovin.exoplayer2.a;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

import ads.ExitNativeAdManager;
import app.ads.NativePaidListener;

/**
 * The exit native ad's loaded callback (ExitNativeAdManager.load): keeps the ad on the manager
 * for the exit dialog and reports its paid events.
 */
public final class ExitNativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final ExitNativeAdManager manager;
    public final String adType;
    public final Context context;

    public ExitNativeAdLoadedListener(ExitNativeAdManager manager, String adType, Context context) {
        this.manager = manager;
        this.adType = adType;
        this.context = context;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        manager.nativeAd = nativeAd;
        manager.loaded = true;
        nativeAd.setOnPaidEventListener(new NativePaidListener(context, nativeAd, 0));
    }
}
