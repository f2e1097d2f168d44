/*
 * Handles the purchase choice on the download prompt: flags MusicDialogs.isPending, stops the
 * countdown, logs the choice and starts a subscription through the activity's VipPurchaseViewModel
 * with the DOWNLOAD source.
 */
package app.ads2;

import android.os.CountDownTimer;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.datastore.PlayConfig;

import app.viewmodel.VipPurchaseViewModel;

import com.music.player.data.PromptSource;

import app.base.BaseActivity;

import analytics.AnalyticsTracker;

public final class FreeDownloadListener implements View.OnClickListener {
    public final BaseActivity activity;

    public FreeDownloadListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        MusicDialogs.isPending = true;
        // Cancelling keeps the timer's onFinish, which calls the download reward and dismisses the
        // dialog, from running while the purchase starts.
        CountDownTimer countDownTimer = MusicDialogs.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        AnalyticsTracker.getInstance(this.activity).logEvent("音乐下载激励广告弹窗选择无限下载", "音乐下载激励广告弹窗选择无限下载");
        // A ViewModelProvider scoped to the activity returns the same VipPurchaseViewModel
        // instance on repeated clicks within that activity.
        ViewModel viewModel = new ViewModelProvider(this.activity).get(VipPurchaseViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(activi\u2026VipViewModel::class.java)");
        ((VipPurchaseViewModel) viewModel).subscribe(this.activity, PlayConfig.paymentInfo.getFirst_open_guide_app_pay_id(), PromptSource.DOWNLOAD);
    }
}
