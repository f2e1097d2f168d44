/*
 * Runs once the Firebase config reports ready. It installs a restore listener on the billing event
 * handler and queries existing subscriptions. It then observes purchase events with the main
 * activity as owner and reprocesses the manager's stored purchases. A restore success marks the
 * user VIP in PlayConfig, posts a SubscribeVipEvent and sends the purchase to the server for
 * verification, while a failure clears VIP and posts the matching event. Each billing step is
 * skipped when the handler or its billing lifecycle is null.
 */
package app.base;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.music.player.VsCommunity.Api.VSCommunityRequest;
import com.music.player.ui.activity.MainActivity;
import com.obsavel.videoeditor.billing.BillingClientLifecycle;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import app.billing.BillingEventHandler;
import app.billing.PurchaseObserver;
import app.callback.FirebaseConfigCallback;
import app.callback.PurchaseRestoreListener;
import app.callback.PurchaseResultListener;
import app.param.VerifyPurchaseParam;
import app.datastore.PlayConfig;
import app.event.SubscribeVipEvent;
import app.purchase.BillingManager;
import app.purchase.BillingUtils;
import app.purchase.RestoreListenerAdapter;
import app.state.PurchaseState;
import app.util.LogUtils;
import app.verify.VerifyResponseListener;
import kotlin.random.Random;

public final class MainInitCallback implements FirebaseConfigCallback {
    public final MainActivity activity;

    public MainInitCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onFirebaseReady() {
        LogUtils.logInfo("initFirebaseConfig  ready");

        BillingManager billingManager = BillingManager.getInstance();
        // Set on the handler through RestoreListenerAdapter before the subscription query below is
        // issued.
        PurchaseRestoreListener listener = new PurchaseRestoreListener() {
            @Override
            public void onRestoreFailed() {
                // PlayConfig and the EventBus event always carry the same VIP value, so stored
                // state and listening screens agree.
                PlayConfig playConfig = PlayConfig.INSTANCE;
                playConfig.setVipState(false);
                SubscribeVipEvent subscribeVipEvent = new SubscribeVipEvent(false);
                EventBus.getDefault().post(subscribeVipEvent);
            }

            @Override
            public void onRestoreSuccess(Purchase purchase) {
                LogUtils.logInfo("initGoogleIABSetup  restore success");
                PlayConfig playConfig = PlayConfig.INSTANCE;
                playConfig.setVipState(true);
                SubscribeVipEvent subscribeVipEvent = new SubscribeVipEvent(true);
                EventBus.getDefault().post(subscribeVipEvent);
                MainActivity context = MainInitCallback.this.activity;
                String purchaseId = purchase.e();
                String purchaseToken = purchase.d();
                long purchaseTime = purchase.c();
                String purchaseData = purchase.a();
                // The server's verification reply is handed to PurchaseRestoreCallback through
                // VerifyResponseListener.
                PurchaseRestoreCallback callback = new PurchaseRestoreCallback();
                // 2047 marks every constructor argument as defaulted
                VerifyPurchaseParam param = new VerifyPurchaseParam(null, null, null, null, null, null, null, null, null, null, null, 2047);
                param.setActionId("/googlePay/verifyPurchaseVip.html?osType=1");
                param.purchaseData = purchaseData;
                param.purchaseId = purchaseId;
                // The time is sent as its decimal text, so a value of 123 becomes "123".
                param.purchaseTime = String.valueOf(purchaseTime);
                param.purchaseToken = purchaseToken;
                param.pkgName = "music.player.musicplayer.networkmusic.lyrics.lyr";
                param.setAppVersion("1.1.7");
                param.appVerName = "1.1.7";
                param.appVerCode = "21";
                param.uuid = UUID.randomUUID().toString();
                param.channel = "GOOGLEPLAY";
                param.osType = "1";
                // lang is the language and country joined by a hyphen, so "en" and "US" give
                // "en-US".
                CharSequence[] sequences = new CharSequence[3];
                Locale locale = Locale.getDefault();
                sequences[0] = locale.getLanguage();
                sequences[1] = "-";
                Locale locale1 = Locale.getDefault();
                sequences[2] = locale1.getCountry();
                param.lang = TextUtils.concat(sequences).toString();
                // requestId is nanoTime followed directly by a random number from 0 to 9999, so
                // 5000 and 42 give "500042".
                param.setRequestId("" + System.nanoTime() + Random.Default.nextInt(10000));
                new VSCommunityRequest.Builder().putParam(param, context, new VerifyResponseListener(callback)).sendRequest();
            }
        };

        BillingEventHandler handler = billingManager.eventHandler;
        if (handler != null) {
            handler.restoreListener = new RestoreListenerAdapter(billingManager, listener);
            BillingClientLifecycle lifecycle = handler.billingLifecycle;
            // The query runs only when the lifecycle exists and its billing client is ready;
            // otherwise nothing is posted to purchaseResults.
            if (lifecycle != null && lifecycle.billingClient.isReady()) {
                Purchase.PurchasesResult result = lifecycle.billingClient.queryPurchases("subs");
                lifecycle.onBillingResult(result.b);
                // A PurchaseState carrying the list is posted only when result.b.a is 0 and the
                // list is non-null; every other case posts a false result with no purchases.
                if (result.b.a == 0) {
                    List<Purchase> list = result.a;
                    if (list == null) {
                        BillingUtils.postResult(false, null, lifecycle.purchaseResults);
                    } else {
                        lifecycle.purchaseResults.l(new PurchaseState<>(true, list));
                    }
                } else {
                    BillingUtils.postResult(false, null, lifecycle.purchaseResults);
                }
            }
        }

        // This step does not depend on the query above: a PurchaseObserver with no result listener
        // watches purchaseEvents, and the manager's stored purchases are reprocessed with false as
        // the second argument.
        BillingManager billingManager2 = BillingManager.getInstance();
        MainActivity mainActivity = this.activity;
        BillingEventHandler handler2 = billingManager2.eventHandler;
        if (handler2 != null && handler2.billingLifecycle != null) {
            List<Purchase> purchaseList = ((BillingManager) handler2.managerRef.b).purchases;
            int size = purchaseList.size();
            handler2.billingLifecycle.purchaseEvents.observe(mainActivity, new PurchaseObserver(handler2, (PurchaseResultListener) null));
            handler2.billingLifecycle.processPurchases(purchaseList, false);
        }
    }

    @Override
    public void onFirebaseFailed() {
        // Failure is only logged, and no billing setup happens on this path.
        LogUtils.logInfo("initFirebaseConfig  fail");
    }
}
