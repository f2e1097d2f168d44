/*
 * Handles the two buttons of a missing-permission dialog. One button opens this app's details page
 * in system settings and the other just cancels; both log an analytics event and dismiss the
 * dialog. The action value fixed at construction decides which branch a click takes.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.AdRevenueTracker;
import com.safedk.android.utils.Logger;

public final class PermissionDialogListener implements View.OnClickListener {
    /* 0 opens the app settings, any other value cancels. */
    public final int action;
    public final FragmentActivity $activity;
    public final Dialog $dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                Activity activity = this.$activity;
                Dialog dialog = this.$dialog;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The data URI is "package:" followed by the activity's package name, so the
                // settings screen opens on this app's own details page.
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                startActivityChecked(activity, intent);
                // The event is logged only after the settings screen has been started, with the
                // same text used as both event name and value.
                AdRevenueTracker.getInstance(activity).logEvent("无权限弹窗点击前往设置", "无权限弹窗点击前往设置");
                dialog.dismiss();
                return;
            }
            default: {
                FragmentActivity fragmentActivity = this.$activity;
                Dialog dialog = this.$dialog;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                AdRevenueTracker.getInstance(fragmentActivity).logEvent("无权限弹窗点击取消", "无权限弹窗点击取消");
                dialog.dismiss();
                return;
            }
        }
    }

    public PermissionDialogListener(FragmentActivity fragmentActivity, Dialog dialog, int action) {
        this.action = action;
        this.$activity = fragmentActivity;
        this.$dialog = dialog;
    }

    /**
     * Starts the given intent from the activity after writing a debug log line. A null intent is
     * ignored. Any exception from startActivity, such as ActivityNotFoundException when no
     * activity handles the intent, propagates to the caller.
     */
    public static void startActivityChecked(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
