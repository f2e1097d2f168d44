/*
 * Places cached ads into caller-supplied RelativeLayout containers for three slots: a studio slot,
 * a player banner slot and a language-selection native slot. The studio slot prefers a cached
 * native ad and falls back to a cached banner. Each method reads a loaded flag and the cached ad
 * object from a shared ad-state singleton, and logs analytics events through AdRevenueTracker. It
 * then inflates a native view or reuses the banner view, replaces the container's children and
 * makes the container visible. Every method returns whether an ad was placed. Only the studio
 * method also starts new loads, so that a later call has an ad ready.
 */
package adviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Objects;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import ads.AdState;
import ads.BannerAdManager2;
import ads.LanguageNativeAdState;
import ads.NativeAdHolder;
import ads.PlayerBannerAdState;
import ads.StringUtils;
import analytics.AdRevenueTracker;
import app.billing.log.AppUtils;
import app.datastore.PlayConfig;

public class AdLayoutManager {
    /**
     * Created lazily on the first getInstance call and reused after that; there is no locking
     * around the null check.
     */
    public static AdLayoutManager instance;
    public static AdLayoutManager getInstance() {
        if (instance == null) {
            instance = new AdLayoutManager();
        }
        return instance;
    }

    /**
     * Returns false at once when either argument is null. The native path is taken whenever
     * NativeAdHolder reports loaded; otherwise the banner path runs. On success the container
     * holds exactly one ad view and is visible.
     */
    public Boolean showStudioAd(Context context, RelativeLayout container) {
        if (context == null || container == null) return false;
        AdRevenueTracker.getInstance(context).logEvent("\u5e7f\u544a_\u5de5\u4f5c\u5ba4\u539f\u751f_\u89e6\u53d1", "\u5e7f\u544a_\u5de5\u4f5c\u5ba4\u539f\u751f_\u89e6\u53d1");
        Objects.requireNonNull(AdState.serviceHub.nativeConfig);
        final int nativeFlag = AppUtils.parseIntOrDefault("0", 0);
        // The banner config's placementId is read as an int, with 0 as the fallback. It feeds the
        // banner condition below, where only the value 0 lets studioAdEnabled allow the banner.
        final int bannerFlag = AppUtils.parseIntOrDefault((String) AdState.serviceHub.bannerConfig.placementId, 0);
        final boolean newFlag = NativeAdHolder.getInstance().loaded;
        if (newFlag) {
            if (!PlayConfig.studioAdEnabled || nativeFlag != 0) {
                Objects.requireNonNull(AdState.serviceHub.nativeConfig);
            }
            AdRevenueTracker.getInstance(context).logEvent("\u5e7f\u544a_\u5de5\u4f5c\u5ba4\u539f\u751f_\u5c55\u793a\u6210\u529f", "\u5e7f\u544a_\u5de5\u4f5c\u5ba4\u539f\u751f_\u5c55\u793a\u6210\u529f");
            NativeAd cachedAd = NativeAdHolder.getInstance().nativeAd;
            if (cachedAd != null) {
                String source = NativeAdHolder.getInstance().adType;
                // Inflated with a null parent, so the view has no parent until it is added to the
                // container. The headline, body and icon views are registered before setNativeAd
                // so the SDK binds them to the ad.
                NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.item_admob_install_mystudio, null);
                nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.tv_ad_name));
                nativeAdView.setBodyView(nativeAdView.findViewById(R.id.tv_ad_paper));
                nativeAdView.setIconView(nativeAdView.findViewById(R.id.iv_ad_cover));
                TextView callToActionView = nativeAdView.findViewById(R.id.btn_fb_install);
                Objects.requireNonNull(AdState.serviceHub.nativeConfig);
                int buttonEnabled = AppUtils.parseIntOrDefault("1", 0);
                // When buttonEnabled is 1, the button shows the click drawable and its text is
                // cleared, so the image stands in for a label.
                if (buttonEnabled == 1) {
                    callToActionView.setBackgroundResource(R.drawable.ic_ad_click);
                    callToActionView.setText("");
                }
                ((TextView) nativeAdView.getHeadlineView()).setText(StringUtils.orEmptyIfBlank(cachedAd.getHeadline(), "admob", source));
                ((TextView) nativeAdView.getBodyView()).setText(cachedAd.getBody());
                // An ad without an icon shows a placeholder drawable, so no earlier icon stays in
                // the image view.
                if (cachedAd.getIcon() != null) {
                    ((ImageView) nativeAdView.getIconView()).setImageDrawable(cachedAd.getIcon().getDrawable());
                } else {
                    ((ImageView) nativeAdView.getIconView()).setImageResource(R.drawable.exit_empty_photo);
                }
                // The whole rl_ad region is registered as the click target, not just the install
                // TextView.
                nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.rl_ad));
                nativeAdView.setNativeAd(cachedAd);
                // Clearing the container first keeps it to one ad view when this method is called
                // again for the same container.
                container.removeAllViews();
                container.addView(nativeAdView);
                container.setVisibility(View.VISIBLE);
                // After a shown ad is used, a new native load is started with the holder's own ad
                // unit id, so the next call can show a different ad.
                NativeAdHolder.getInstance().load(context, NativeAdHolder.getInstance().adUnitId, "");
                return true;
            } else {
                // The loaded flag is set but no ad object exists: the slot is hidden, a new load
                // is requested and the result is false.
                container.setVisibility(View.GONE);
                NativeAdHolder.getInstance().load(context, NativeAdHolder.getInstance().adUnitId, "");
                return false;
            }
        } else {
            AdRevenueTracker.getInstance(context).logEvent("\u5e7f\u544a_\u5de5\u4f5c\u5ba4\u6a2a\u5e45_\u89e6\u53d1", "\u5e7f\u544a_\u5de5\u4f5c\u5ba4\u6a2a\u5e45_\u89e6\u53d1");
            // The banner is shown only when it has loaded and either the studio flag is on with
            // bannerFlag 0, or the banner config is enabled. For example, with loaded true,
            // studioAdEnabled false and enabled true, the banner is shown.
            if (BannerAdManager2.getInstance().loaded && ((PlayConfig.studioAdEnabled && bannerFlag == 0) || AdState.serviceHub.bannerConfig.enabled)) {
                AdRevenueTracker.getInstance(context).logEvent("\u5e7f\u544a_\u5de5\u4f5c\u5ba4\u6a2a\u5e45_\u5c55\u793a\u6210\u529f", "\u5e7f\u544a_\u5de5\u4f5c\u5ba4\u6a2a\u5e45_\u5c55\u793a\u6210\u529f");
                ViewGroup cachedBanner = BannerAdManager2.getInstance().adView;
                if (cachedBanner != null) {
                    container.removeAllViews();
                    // A View can have only one parent, and addView throws if the banner is still
                    // attached to another container. Clearing the old parent detaches it. When the
                    // banner has no parent, getParent() is null and the resulting exception is
                    // caught and printed.
                    try {
                        ((ViewGroup) cachedBanner.getParent()).removeAllViews();
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                    container.addView(cachedBanner);
                    container.setVisibility(View.VISIBLE);
                    return true;
                } else {
                    return false;
                }
            } else {
                // Neither ad is ready. A native load starts unless one is already running, and a
                // banner load starts only if the banner is not loaded and its config is enabled.
                // The container is left untouched and the result is false.
                if (!NativeAdHolder.getInstance().loading) {
                    Objects.requireNonNull(AdState.serviceHub.nativeConfig);
                    NativeAdHolder.getInstance().load(context, NativeAdHolder.getInstance().adUnitId, "");
                }
                if (!BannerAdManager2.getInstance().loaded && AdState.serviceHub.bannerConfig.enabled) {
                    BannerAdManager2.getInstance().load(context, BannerAdManager2.getInstance().adUnitId, "");
                }
                return false;
            }
        }
    }

    public Boolean showPlayerBanner(Context context, RelativeLayout container) {
        // Both the loaded state and the player-banner config must be true. Otherwise nothing is
        // logged and false is returned.
        if (PlayerBannerAdState.getInstance().loaded && AdState.serviceHub.playerBanner.isEnabled()) {
            AdRevenueTracker.getInstance(context).logEvent("\u5e7f\u544a_\u64ad\u653e\u6a2a\u5e45_\u89e6\u53d1", "\u5e7f\u544a_\u64ad\u653e\u6a2a\u5e45_\u89e6\u53d1");
            ViewGroup cachedBanner = PlayerBannerAdState.getInstance().adView;
            if (cachedBanner != null) {
                AdRevenueTracker.getInstance(context).logEvent("\u5e7f\u544a_\u64ad\u653e\u6a2a\u5e45_\u5c55\u793a\u6210\u529f", "\u5e7f\u544a_\u64ad\u653e\u6a2a\u5e45_\u5c55\u793a\u6210\u529f");
                container.removeAllViews();
                // The same detach-before-add step as in the studio banner path, because the cached
                // banner view is shared between containers.
                try {
                    ((ViewGroup) cachedBanner.getParent()).removeAllViews();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                container.addView(cachedBanner);
                container.setVisibility(View.VISIBLE);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The checks run in this order: the language ad disabled flag, a null container, then the
     * loaded flag. The trigger event is logged only after the first two checks pass. Unlike the
     * studio slot, this method never starts a new load.
     */
    public boolean showLanguageNativeAd(Context context, RelativeLayout container) {
        if (PlayConfig.languageAdDisabled) return false;
        if (container == null) return false;
        AdRevenueTracker.getInstance(context).logEvent("\u5e7f\u544a_\u8bed\u8a00\u9009\u62e9\u539f\u751f_\u89e6\u53d1", "\u5e7f\u544a_\u8bed\u8a00\u9009\u62e9\u539f\u751f_\u89e6\u53d1");
        if (!LanguageNativeAdState.getInstance().loaded) return false;
        AdRevenueTracker.getInstance(context).logEvent("\u5e7f\u544a_\u8bed\u8a00\u9009\u62e9\u539f\u751f_\u5c55\u793a\u6210\u529f", "\u5e7f\u544a_\u8bed\u8a00\u9009\u62e9\u539f\u751f_\u5c55\u793a\u6210\u529f");
        NativeAd cachedAd = LanguageNativeAdState.getInstance().nativeAd;
        if (cachedAd != null) {
            String source = LanguageNativeAdState.getInstance().adUnitId;
            NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.ad_language_admob, null);
            nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.tvAdTitle));
            nativeAdView.setBodyView(nativeAdView.findViewById(R.id.tvAdPaper));
            nativeAdView.setIconView(nativeAdView.findViewById(R.id.ivAdIcon));
            // The media view is registered alongside the text and icon views, so the SDK can
            // render the ad's main image or video there.
            nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ivAdImage));
            ((TextView) nativeAdView.getHeadlineView()).setText(StringUtils.orEmptyIfBlank(cachedAd.getHeadline(), "admob", source));
            ((TextView) nativeAdView.getBodyView()).setText(cachedAd.getBody());
            if (cachedAd.getIcon() != null) {
                ((ImageView) nativeAdView.getIconView()).setImageDrawable(cachedAd.getIcon().getDrawable());
            } else {
                ((ImageView) nativeAdView.getIconView()).setImageResource(R.drawable.exit_empty_photo);
            }
            // Media content is set only when the ad has media and the layout provides a media
            // view. CENTER_CROP fills the view and trims the overflow.
            if (cachedAd.getMediaContent() != null && nativeAdView.getMediaView() != null) {
                nativeAdView.getMediaView().setMediaContent(cachedAd.getMediaContent());
                nativeAdView.getMediaView().setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            TextView callToActionView = nativeAdView.findViewById(R.id.btnInstall);
            nativeAdView.setCallToActionView(callToActionView);
            // Here the button text comes from the ad's own call-to-action string, unlike the
            // studio layout, which may blank it.
            callToActionView.setText(cachedAd.getCallToAction());
            nativeAdView.setNativeAd(cachedAd);
            container.removeAllViews();
            container.addView(nativeAdView);
            container.setVisibility(View.VISIBLE);
            return true;
        } else {
            // The loaded flag is set but no ad object exists, so the slot is hidden and false is
            // returned.
            container.setVisibility(View.GONE);
            return false;
        }
    }
}
