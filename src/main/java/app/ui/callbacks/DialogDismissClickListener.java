/*
 * Click listener that closes one of the dialogs held in DialogHelper's static fields, chosen by a
 * kind fixed at construction; three shared instances cover kinds 0, 1 and 2.
 */
package app.ui.callbacks;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;

import com.music.player.mvvm.ui.activity.MaskActivity;

import app.dialog.DialogHelper;

public final class DialogDismissClickListener implements View.OnClickListener {
    public static final DialogDismissClickListener noOpInstance = new DialogDismissClickListener(0);
    public static final DialogDismissClickListener dismissDialogInstance = new DialogDismissClickListener(1);
    public static final DialogDismissClickListener dismissPopupInstance = new DialogDismissClickListener(2);

    /**
     * Selects the branch in onClick: 0 closes nothing, 1 closes the music detail dialog, and any
     * other value closes the popup window.
     */
    public final int kind;

    public DialogDismissClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                int maskFlag = MaskActivity.classFlag;
                break;
            case 1:
                Dialog dialog = DialogHelper.musicDetailDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The reference is cleared even when it was already null, so no closed dialog
                // stays referenced; the popup reference in the next branch is kept.
                DialogHelper.musicDetailDialog = null;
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
