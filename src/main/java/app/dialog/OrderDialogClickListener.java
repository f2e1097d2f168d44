/*
 * Reports a confirm selection together with an OrderInfo from a dialog and then closes the dialog.
 * Each instance fixes a callback, an OrderInfo, a dialog and a variant at construction. onClick
 * picks a confirm resource id by variant, passes it and the OrderInfo to the two-argument
 * onSelected, and dismisses the dialog.
 */
package app.dialog;

import android.view.View;

import com.music.player.mvvm.model.bean.OrderInfo;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;
import kotlin.jvm.internal.Intrinsics;

public final class OrderDialogClickListener implements View.OnClickListener {
    public final int variant;
    public final SelectionCallback listener;
    /**
     * Passed unchanged to the callback on every click. It must be non-null, or onClick throws
     * before reporting anything.
     */
    public final OrderInfo orderInfo;
    public final StyledDialog dialog;

    public OrderDialogClickListener(SelectionCallback selectionCallback, OrderInfo orderInfo, StyledDialog styledDialog, int i) {
        this.variant = i;
        this.listener = selectionCallback;
        this.orderInfo = orderInfo;
        this.dialog = styledDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Boxed on each click and shared by variant 2, variant 3 and the default branch, which all
        // report folder_ok.
        Integer folderOkId = Integer.valueOf(R.id.folder_ok);
        switch (this.variant) {
            case 0:
                // Both null checks run before the callback, so a null OrderInfo or a null dialog
                // stops the click with an exception, and nothing is reported or dismissed.
                Intrinsics.checkNotNullParameter(orderInfo, "$orderInfo");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.ok), orderInfo);
                }
                dialog.dismiss();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(orderInfo, "$orderInfo");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(Integer.valueOf(R.id.pl_ok), orderInfo);
                }
                dialog.dismiss();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(orderInfo, "$orderInfo");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(folderOkId, orderInfo);
                }
                dialog.dismiss();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(orderInfo, "$orderInfo");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(folderOkId, orderInfo);
                }
                dialog.dismiss();
                return;
            // Any variant other than 0 to 3, for example 4 or -1, reports folder_ok just as
            // variants 2 and 3 do.
            default:
                Intrinsics.checkNotNullParameter(orderInfo, "$orderInfo");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    listener.onSelected(folderOkId, orderInfo);
                }
                dialog.dismiss();
                return;
        }
    }
}
