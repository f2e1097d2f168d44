/*
 * Purchase result handler for a download prompt made of two dialogs. On success it stores a fixed
 * SKU and the VIP flag in PlayConfig, closes both dialogs, posts a SubscribeVipEvent on the
 * default EventBus and logs two analytics events. On cancel it closes the first dialog if it is
 * showing. If it is not showing, it replaces the timer in the shared timerRef with a new one that
 * runs the runnable every second after a one-second delay.
 */
package app.dialog;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;

import app.billing.ui.ProductIds;
import app.billing.listener.PurchaseListener;
import app.datastore.PlayConfig;
import app.event.SubscribeVipEvent;
import app.media.RunnableTimerTask;
import analytics.AdRevenueTracker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import org.greenrobot.eventbus.EventBus;

public final class DownloadDialogCallback implements PurchaseListener {
    /**
     * May be null, and both callbacks check it before use; secondDialog is dismissed without a
     * null check.
     */
    public final Dialog firstDialog;
    public final Dialog secondDialog;
    public final AppCompatActivity activity;
    /**
     * Shared holder for the repeating timer, so that a later cancel can stop a timer that an
     * earlier cancel started.
     */
    public final Ref.ObjectRef<Timer> timerRef;
    public final Runnable runnable;

    public DownloadDialogCallback(
        Dialog firstDialog, Dialog secondDialog, AppCompatActivity activity,
        Ref.ObjectRef<Timer> timerRef, Runnable runnable
    ) {
        this.firstDialog = firstDialog;
        this.secondDialog = secondDialog;
        this.activity = activity;
        this.timerRef = timerRef;
        this.runnable = runnable;
    }

    @Override
    public void onSuccess(String productId, String subInfo, long purchaseTime, String tag) {
        PlayConfig playConfig = PlayConfig.INSTANCE;
        // The SKU that is saved is always ProductIds.permanentMember9Alt, whatever productId the
        // purchase reported.
        String firstOpenGuide = ProductIds.permanentMember9Alt;
        Intrinsics.checkNotNullExpressionValue(firstOpenGuide, "FIRST_OPEN_GUIDE");
        playConfig.setCurrentSku(firstOpenGuide);
        Dialog dialog = firstDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        secondDialog.dismiss();
        playConfig.setVipState(true);
        SubscribeVipEvent subscribeVipEvent = new SubscribeVipEvent(true);
        EventBus.getDefault().post(subscribeVipEvent);
        AdRevenueTracker.getInstance(activity).logEvent(
                new StringBuilder("音乐下载激励弹窗选择").append(
                        ProductIds.permanentMember9Alt).append("购买完成").toString(),
                new StringBuilder("音乐下载激励弹窗选择")
                        .append(ProductIds.permanentMember9Alt).append("购买完成").toString());
        AdRevenueTracker.getInstance(activity).logEvent("音乐下载激励弹窗购买成功", "音乐下载激励弹窗购买成功");
    }

    @Override
    public void onCancel() {
        Dialog dialog = firstDialog;
        if (dialog != null) {
            Ref.ObjectRef<Timer> timerRef = this.timerRef;
            Runnable runnable = this.runnable;
            if (dialog.isShowing()) {
                dialog.dismiss();
            } else {
                // The previous timer is cancelled before it is replaced, so repeated cancels do
                // not leave several timers running the runnable.
                Timer timer = timerRef.element;
                if (timer != null) {
                    timer.cancel();
                }
                Intrinsics.checkNotNullParameter(runnable, "runnable");
                Timer timer2 = new Timer();
                timer2.schedule(new RunnableTimerTask(runnable), 1000L, 1000L);
                timerRef.element = timer2;
            }
        }
    }
}
