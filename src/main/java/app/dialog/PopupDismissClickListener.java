/*
 * Shared click listener that dismisses one of two popups kept as static fields in DialogHelper,
 * chosen by type: 0 closes ratingPopup and any other value closes popupWindow. A null popup is
 * ignored.
 */
package app.dialog;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissClickListener implements View.OnClickListener {
    /**
     * Type 0, so this instance closes DialogHelper.ratingPopup.
     */
    public static final PopupDismissClickListener CLEAR_QUEUE =
        new PopupDismissClickListener(0);
    public static final PopupDismissClickListener CLEAR_POPUP =
        new PopupDismissClickListener(1);

    public final int type;

    public PopupDismissClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                PopupWindow ratingPopup1 = DialogHelper.ratingPopup;
                if (ratingPopup1 != null) {
                    ratingPopup1.dismiss();
                }
                break;
            default:
                PopupWindow popupWindow = DialogHelper.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }
}
