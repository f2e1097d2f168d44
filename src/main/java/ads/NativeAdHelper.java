/*
 * Fills a caller's RelativeLayout with a workspace ad. It prefers the native ad held by
 * WorkspaceNativeAdManager and binds it into an inflated NativeAdView. If that is not ready, it
 * falls back to the banner view held by BannerAdManager2; if neither is ready, it requests a new
 * native ad. The return value tells whether a view was placed in the container.
 */
package ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads.WorkspaceNativeAdManager;

import app.datastore.PlayConfig;

import analytics.AnalyticsTracker;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public class NativeAdHelper {


    public static NativeAdHelper instance;

    /**
     * Created lazily on the first call, with no locking.
     */
    public static NativeAdHelper getInstance() {
        if (instance == null) {
            instance = new NativeAdHelper();
        }
        return instance;
    }

    /**
     * 显示原生广告(工作间)
     *
     * @param adContainer 容器
     */
    public Boolean showNativeAd(Context mContext, RelativeLayout adContainer) {
        // Null arguments return false before any analytics event is sent.
        if (mContext == null || adContainer == null) return false;
        //打点
        AnalyticsTracker.from(mContext).send("工作室广告触发", "工作室广告触发");

        if (WorkspaceNativeAdManager.getInstance().loading) {
            AnalyticsTracker.from(mContext).send("工作室广告展示成功", "工作室广告展示成功");

            final NativeAd nativeAd = WorkspaceNativeAdManager.getInstance().nativeAd;
            Boolean isfinish = false;
            if (nativeAd != null) {
                isfinish = true;
                String adUnitId = WorkspaceNativeAdManager.getInstance().adUnitId;
                NativeAdView adView = (NativeAdView) LayoutInflater.from(mContext).inflate(R.layout.item_admob_install_mystudio, null);
                // Set other ad assets.
                adView.setHeadlineView(adView.findViewById(R.id.tv_ad_name));
                adView.setBodyView(adView.findViewById(R.id.tv_ad_paper));
                adView.setIconView(adView.findViewById(R.id.iv_ad_cover));
                TextView titleView = adView.findViewById(R.id.btn_fb_install);
                // With studio_switch_style 1, the install button shows only a drawable background
                // and loses its layout text.
                if (PlayConfig.paymentInfo.getStudio_switch_style() == 1) {
                    titleView.setBackgroundResource(R.drawable.ic_ad_click);
                    titleView.setText("");
                }
                TextView headlineView = (TextView) adView.getHeadlineView();
                String headline = nativeAd.getHeadline();
                headlineView.setText((headline == null || headline.equals("")) ? "" : headline);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                if (nativeAd.getIcon() != null) {
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                } else {
                    ((ImageView) adView.getIconView()).setImageResource(R.drawable.exit_empty_photo);
                }
                adView.setCallToActionView(adView.findViewById(R.id.btn_fb_install));
                // setNativeAd runs only after every asset view, including the call-to-action, has
                // been registered on adView.
                adView.setNativeAd(nativeAd);
                adContainer.removeAllViews();
                adContainer.addView(adView);
                adContainer.setVisibility(View.VISIBLE);
            } else {
                isfinish = false;
                adContainer.setVisibility(View.GONE);
            }
            // The ready flag is cleared and a reload is requested whether or not nativeAd was
            // present, so the next call depends on that load.
            WorkspaceNativeAdManager.getInstance().loading = false;
            //更新缓存
            WorkspaceNativeAdManager.getInstance().loadNativeAd(mContext, WorkspaceNativeAdManager.getInstance().placement, "");
            return isfinish;
        } else if (BannerAdManager2.getInstance().loaded) {
            AnalyticsTracker.from(mContext).send("工作室广告展示成功", "工作室原生广告展示");
            ViewGroup adView = BannerAdManager2.getInstance().adView;
            Boolean isfinish = false;
            if (adView != null) {
                isfinish = true;
                adContainer.removeAllViews();
                try {
                    // A View can have only one parent, and addView throws if adView is still
                    // attached. removeAllViews clears every child of the previous parent, and a
                    // null parent falls into the catch.
                    ViewGroup parent = (ViewGroup) adView.getParent();
                    parent.removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adContainer.addView(adView);
                adContainer.setVisibility(View.VISIBLE);
            } else {
                isfinish = false;
            }
            // Unlike the native path, this path leaves the banner flag set and requests no reload,
            // so a later call can move the same banner view into another container. A null adView
            // leaves the container untouched.
            return isfinish;
        } else {
            // No ad of either kind is ready, so the native flag is reset, a load is requested and
            // the container is left as it was.
            WorkspaceNativeAdManager.getInstance().loading = false;
            WorkspaceNativeAdManager.getInstance().loadNativeAd(mContext, WorkspaceNativeAdManager.getInstance().placement, "");
            return false;
        }
    }

}
