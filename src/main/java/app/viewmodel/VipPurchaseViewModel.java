/*
 * Starts a VIP subscription purchase. subscribe logs an analytics event for the chosen purchase
 * source, then asks BillingManager to buy the SKU. The PurchaseCallback it passes posts true to
 * purchased on success.
 */
package app.viewmodel;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import analytics.AdRevenueTracker;
import app.billing.ui.BillingManager;
import com.music.player.data.PromptSource;
import kotlin.jvm.internal.Intrinsics;

public final class VipPurchaseViewModel extends BaseViewModel {
    public MutableLiveData<Boolean> purchased = new MutableLiveData<>();

    public final void subscribe(AppCompatActivity activity, String sku, PromptSource type) {
        Intrinsics.checkNotNullParameter(type, "type");
        // Only DOWNLOAD, VIP_FIRST, RADIO_RECORD, MUSIC, RADIO and NAVIGATION log here. DRAG_BTN,
        // VIP_PAGE and any other source go straight to billing without an event.
        if (type == PromptSource.DOWNLOAD) {
            AdRevenueTracker.getInstance(activity).logEvent("音乐下载激励弹窗选择购买" + sku, "音乐下载激励弹窗选择购买" + sku);
        } else if (type == PromptSource.VIP_FIRST) {
            AdRevenueTracker.getInstance(activity).logEvent("订阅_新用户_购买", "订阅_新用户_购买");
            AdRevenueTracker.getInstance(activity).logEvent("订阅_新用户_购买_" + sku, "订阅_新用户_购买_" + sku);
        } else if (type == PromptSource.RADIO_RECORD) {
            AdRevenueTracker.getInstance(activity).logEvent("订阅_VIP_录制_购买", "订阅_VIP_录制_购买");
        } else if (type == PromptSource.MUSIC) {
            AdRevenueTracker.getInstance(activity).logEvent("订阅_VIP_乐库_购买", "订阅_VIP_乐库_购买");
        } else if (type == PromptSource.RADIO) {
            AdRevenueTracker.getInstance(activity).logEvent("订阅_VIP_电台_购买", "订阅_VIP_电台_购买");
        } else if (type == PromptSource.NAVIGATION) {
            AdRevenueTracker.getInstance(activity).logEvent("订阅_VIP_列表_购买", "订阅_VIP_列表_购买");
        }
        // The purchase request goes out for every source, including those that logged nothing.
        // activity, sku and type are passed on so the callback can log the matching success
        // events.
        BillingManager.getInstance().purchase(activity, sku, new PurchaseCallback(activity, sku, type, this));
    }
}
