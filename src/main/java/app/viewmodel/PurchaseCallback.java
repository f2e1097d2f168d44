/*
 * Receives the billing result for one VIP subscription started by VipPurchaseViewModel.subscribe
 * and turns it into app state. On success, it logs analytics events chosen by purchase source and
 * SKU. It then sets the VIP flag and current SKU in PlayConfig, posts true to the view model's
 * purchased LiveData and sends a SubscribeVipEvent on the default EventBus. On cancel, it only
 * clears the VIP flag.
 */
package app.viewmodel;

import androidx.appcompat.app.AppCompatActivity;

import analytics.AdRevenueTracker;
import app.billing.listener.PurchaseListener;
import app.datastore.PlayConfig;
import app.event.SubscribeVipEvent;
import com.music.player.data.PromptSource;
import org.greenrobot.eventbus.EventBus;

public final class PurchaseCallback implements PurchaseListener {
    public final AppCompatActivity $activity;
    public final String $sku;
    public final PromptSource $type;
    public final VipPurchaseViewModel this$0;

    public PurchaseCallback(AppCompatActivity appCompatActivity, String str, PromptSource purchaseSource, VipPurchaseViewModel vipPurchaseViewModel) {
        this.$activity = appCompatActivity;
        this.$sku = str;
        this.$type = purchaseSource;
        this.this$0 = vipPurchaseViewModel;
    }

    @Override
    public void onCancel() {
        // The VIP flag is cleared unconditionally. purchased and the event bus are not touched, so
        // observers get no signal from a cancel.
        PlayConfig.INSTANCE.setVipState(false);
    }

    @Override
    public void onSuccess(String sku, String orderId, long price, String currency) {
        // These first two events are logged for every source. The second one appends the SKU to
        // the event name.
        AdRevenueTracker.getInstance(this.$activity).logEvent("订阅_VIP_购买成功", "订阅_VIP_购买成功");
        AdRevenueTracker.getInstance(this.$activity).logEvent("订阅_VIP_购买成功_" + this.$sku, "订阅_VIP_购买成功_" + this.$sku);
        if (this.$type == PromptSource.DRAG_BTN) {
            AdRevenueTracker.getInstance(this.$activity).logEvent("浮动按钮VIP页购买完成", "浮动按钮VIP页购买完成");
            AdRevenueTracker.getInstance(this.$activity).logEvent("VIP订阅页" + this.$sku + "购买完成", "VIP订阅页" + this.$sku + "购买完成");
        } else if (this.$type == PromptSource.VIP_PAGE) {
            AdRevenueTracker.getInstance(this.$activity).logEvent("列表VIP页购买完成", "列表VIP页购买完成");
            AdRevenueTracker.getInstance(this.$activity).logEvent("VIP订阅页" + this.$sku + "购买完成", "VIP订阅页" + this.$sku + "购买完成");
        } else if (this.$type != PromptSource.DOWNLOAD) {
            if (this.$type == PromptSource.VIP_FIRST) {
                AdRevenueTracker.getInstance(this.$activity).logEvent("订阅_新用户_购买成功", "订阅_新用户_购买成功");
                AdRevenueTracker.getInstance(this.$activity).logEvent("订阅_新用户_购买成功_" + this.$sku, "订阅_新用户_购买成功_" + this.$sku);
            } else if (this.$type == PromptSource.RADIO_RECORD) {
                AdRevenueTracker.getInstance(this.$activity).logEvent("订阅_VIP_录制_购买成功", "订阅_VIP_录制_购买成功");
            } else if (this.$type == PromptSource.MUSIC) {
                AdRevenueTracker.getInstance(this.$activity).logEvent("订阅_VIP_乐库_购买成功", "订阅_VIP_乐库_购买成功");
            } else if (this.$type == PromptSource.RADIO) {
                AdRevenueTracker.getInstance(this.$activity).logEvent("订阅_VIP_电台_购买成功", "订阅_VIP_电台_购买成功");
            } else if (this.$type == PromptSource.NAVIGATION) {
                AdRevenueTracker.getInstance(this.$activity).logEvent("订阅_VIP_列表_购买成功", "订阅_VIP_列表_购买成功");
            }
        }
        // State changes happen only after all logging, in this order: VIP flag, current SKU,
        // LiveData, bus event. A listener reacting to the event therefore already finds the new
        // PlayConfig values.
        PlayConfig.INSTANCE.setVipState(true);
        PlayConfig.INSTANCE.setCurrentSku(this.$sku);
        this.this$0.purchased.postValue(Boolean.TRUE);
        EventBus.getDefault().post(new SubscribeVipEvent(true));
    }
}
