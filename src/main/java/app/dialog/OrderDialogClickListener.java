package app.dialog;

import android.app.Dialog;
import android.view.View;

import com.music.player.mvvm.model.bean.OrderInfo;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the order dialog buttons. Each click passes a view id and the dialog's
 * OrderInfo to the optional callback, then closes the dialog. The variant fixed at construction
 * decides which id is reported.
 */
public final class OrderDialogClickListener implements View.OnClickListener {
    public final int variant;
    public final SelectionCallback listener;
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
        // Boxed once before the switch because variants 2, 3 and every other value all report this
        // same folderOk id.
        Integer folderOkId = Integer.valueOf(R.id.folder_ok);
        switch (this.variant) {
            case 0:
                SelectionCallback listener = this.listener;
                OrderInfo orderInfo = this.orderInfo;
                Dialog dialog = this.dialog;
                // orderInfo and dialog go through NullChecks before use. Only the callback may be
                // null.
                Intrinsics.checkNotNullParameter(orderInfo, "$orderInfo");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                if (listener != null) {
                    // The callback runs while the dialog is still showing. If it throws, the
                    // dismiss below is skipped.
                    listener.onSelected(Integer.valueOf(R.id.ok), orderInfo);
                }
                // Dismiss runs whether or not a callback was set.
                dialog.dismiss();
                return;
            case 1:
                SelectionCallback listener2 = this.listener;
                OrderInfo orderInfo2 = this.orderInfo;
                Dialog dialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(orderInfo2, "$orderInfo");
                Intrinsics.checkNotNullParameter(dialog2, "$dialog");
                if (listener2 != null) {
                    listener2.onSelected(Integer.valueOf(R.id.pl_ok), orderInfo2);
                }
                dialog2.dismiss();
                return;
            // Variants 2, 3 and default do the same thing, so any value other than 0 or 1,
            // including a negative one, reports folderOk.
            case 2:
                SelectionCallback listener3 = this.listener;
                OrderInfo orderInfo3 = this.orderInfo;
                Dialog dialog3 = this.dialog;
                Intrinsics.checkNotNullParameter(orderInfo3, "$orderInfo");
                Intrinsics.checkNotNullParameter(dialog3, "$dialog");
                if (listener3 != null) {
                    listener3.onSelected(folderOkId, orderInfo3);
                }
                dialog3.dismiss();
                return;
            case 3:
                SelectionCallback listener4 = this.listener;
                OrderInfo orderInfo4 = this.orderInfo;
                Dialog dialog4 = this.dialog;
                Intrinsics.checkNotNullParameter(orderInfo4, "$orderInfo");
                Intrinsics.checkNotNullParameter(dialog4, "$dialog");
                if (listener4 != null) {
                    listener4.onSelected(folderOkId, orderInfo4);
                }
                dialog4.dismiss();
                return;
            default:
                SelectionCallback listener5 = this.listener;
                OrderInfo orderInfo5 = this.orderInfo;
                Dialog dialog5 = this.dialog;
                Intrinsics.checkNotNullParameter(orderInfo5, "$orderInfo");
                Intrinsics.checkNotNullParameter(dialog5, "$dialog");
                if (listener5 != null) {
                    listener5.onSelected(folderOkId, orderInfo5);
                }
                dialog5.dismiss();
                return;
        }
    }
}
