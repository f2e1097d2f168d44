/*
 * Stateless click handler, shared through INSTANCE, that dismisses the popup stored in
 * MusicDialogs.popupWindow and does nothing when none is set.
 */
package app.ads2;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissClickListener implements View.OnClickListener {
    public static final PopupDismissClickListener INSTANCE = new PopupDismissClickListener();

    @Override
    public final void onClick(View it) {
        PopupWindow popupWindow = MusicDialogs.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
