/*
 * Closes the shared MusicDialogs.playlistDialog on tap, but only while the owning activity is
 * neither finishing nor destroyed.
 */
package app.ads2;

import android.app.Dialog;
import android.view.View;

import app.base.BaseActivity;

public final class DismissCountdownListener implements View.OnClickListener {
    public final BaseActivity activity;

    public DismissCountdownListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        // Skips dismissal once the activity is going away, when its window may no longer be
        // attached.
        if (!this.activity.isDestroyed() && !this.activity.isFinishing()) {
            Dialog dialog = MusicDialogs.playlistDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
