/*
 * Shared state for the language-selection native ad, created on the first getInstance call. It
 * holds a weak context reference, the loaded NativeAd, the loaded and loading flags and the ad
 * unit id, which LanguageNativeAdListener reads and updates.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

import java.lang.ref.WeakReference;

public class LanguageNativeAdState {
    public static LanguageNativeAdState instance;

    public static LanguageNativeAdState getInstance() {
        if (instance == null) {
            instance = new LanguageNativeAdState();
        }
        return instance;
    }

    public WeakReference<Context> contextRef;
    public NativeAd nativeAd;
    public boolean loaded = false;
    public String adUnitId = "";
    public Boolean loading = false;
}
