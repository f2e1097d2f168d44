/*
 * Click handler that forwards to a CloseableLayout, with the mode fixed at construction choosing
 * what happens. Mode 0 just calls the layout's a(); every other mode calls setEnabled(false) on
 * the layout's c, plays the standard click sound, calls the layout's close listener if one is set,
 * and posts a b_2 runnable to run after the pressed-state duration.
 */
package app.callback;

import android.view.View;
import android.view.ViewConfiguration;

import com.mopub.common.CloseableLayout;

public final class CloseClickListener implements View.OnClickListener {
    public final int mode;
    public final CloseableLayout closeableLayout;

    public CloseClickListener(CloseableLayout closeableLayout, int mode) {
        this.mode = mode;
        this.closeableLayout = closeableLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.closeableLayout.a();
                return;
            default:
                CloseableLayout closeableLayout = this.closeableLayout;
                closeableLayout.c.setEnabled(false);
                closeableLayout.playSoundEffect(0);
                CloseableLayout.OnCloseListener onCloseListener = closeableLayout.a;
                if (onCloseListener != null) {
                    onCloseListener.onClose();
                }
                closeableLayout.postDelayed(closeableLayout.new b_2(null), ViewConfiguration.getPressedStateDuration());
                return;
        }
    }
}
