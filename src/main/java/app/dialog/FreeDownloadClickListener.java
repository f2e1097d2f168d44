package app.dialog;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import adviews.AdLauncher;

/**
 * The reward dialog's free-download row: closes the dialog and shows the download reward ad.
 */
public final class FreeDownloadClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final AppCompatActivity activity;

    public FreeDownloadClickListener(Dialog dialog, AppCompatActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        AdLauncher.showDownloadReward(activity);
    }
}
