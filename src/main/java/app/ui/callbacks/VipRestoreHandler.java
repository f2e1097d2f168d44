/*
 * Billing callback for MainActivity that keeps the local VIP flag in step with restored purchases.
 * resetVipState clears the flag and posts a SubscribeVipEvent(false). verifyPurchase sets the flag
 * and posts SubscribeVipEvent(true). It then reports the purchase to a verification endpoint
 * through VSCommunityRequest.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.music.player.VsCommunity.Api.VSCommunityRequest;
import com.music.player.ui.activity.MainActivity;

import billing.BillingHelper;
import billing.VerifyVipParam;
import kotlin.collections.CollectionsKt;
import app.datastore.PlayConfig;
import app.event.SubscribeVipEvent;
import app.media.DebugLog;
import kotlin.random.Random;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;
import java.util.UUID;

public final class VipRestoreHandler implements BillingHelper.Callback {
    public final MainActivity activity;

    public VipRestoreHandler(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Posting on the default EventBus lets every registered subscriber learn that VIP was turned
     * off.
     */
    public final void resetVipState() {
        PlayConfig playConfig = PlayConfig.INSTANCE;
        playConfig.setVipState(false);
        SubscribeVipEvent event = new SubscribeVipEvent(false);
        EventBus.getDefault().post(event);
    }

    public final void verifyPurchase(Purchase purchase) {
        Intrinsics.checkNotNullParameter(purchase, "purchase");
        DebugLog.logDebug("initGoogleIABSetup  restore success");
        PlayConfig playConfig = PlayConfig.INSTANCE;
        // VIP is granted here, before the request is sent. The request's callback only logs, so
        // the server's reply does not change this state.
        playConfig.setVipState(true);
        SubscribeVipEvent eventVip = new SubscribeVipEvent(true);
        EventBus.getDefault().post(eventVip);
        MainActivity ctx = this.activity;
        PurchaseVerifyCallback callback = new PurchaseVerifyCallback();

        Intrinsics.checkNotNullParameter(ctx, "context");
        Intrinsics.checkNotNullParameter(purchase, "purchase");
        VerifyVipParam param = new VerifyVipParam((String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 2047);
        param.setActionId("/googlePay/verifyPurchaseVip.html?osType=1");
        param.orderId = purchase.getOrderId();
        // Uses the first product of the purchase, or null when the list is empty.
        param.productId = CollectionsKt.firstOrNull(purchase.getProducts());
        param.purchaseTime = String.valueOf(purchase.getPurchaseTime());
        param.purchaseToken = purchase.getPurchaseToken();
        param.pkgName = "music.player.musicplayer.networkmusic.lyrics.lyr";
        param.setAppVersion("1.4.5.0");
        param.versionName = "1.4.5.0";
        param.versionCode = "53";
        // A new random id is created on each call, so two reports of one purchase carry different
        // ids.
        param.uuId = UUID.randomUUID().toString();
        param.channelName = "GOOGLEPLAY";
        Intrinsics.checkNotNullParameter("1", "<set-?>");
        param.osType = "1";
        // Joins the default language and country with a hyphen, for example "en-US"; an empty
        // country gives "en-".
        param.lang = TextUtils.concat(Locale.getDefault().getLanguage(), "-", Locale.getDefault().getCountry()).toString();
        // Joins nanoTime and a random value from 0 to 9999 with no separator; for example, 5000
        // and 42 give "500042".
        param.setRequestId("" + System.nanoTime() + Random.Default.nextInt(10000));
        (new VSCommunityRequest.Builder()).putParam(param, ctx, callback).sendRequest();
    }
}
