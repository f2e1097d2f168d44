package app.dialog;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler that only closes the dialog. Every case, including default, runs the same dismiss,
 * so the variant never changes what a click does.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int variant;
    public final StyledDialog dialog;

    /**
     * Nothing is checked at construction. The dialog reaches NullChecks only when a click arrives.
     */
    public DismissClickListener(StyledDialog styledDialog, int i) {
        this.variant = i;
        this.dialog = styledDialog;
    }

    @Override
    public final void onClick(View view) {
        // Cases 0 to 18 and default are identical. A new variant needs no case of its own, and any
        // value outside 0 to 18, including a negative one, falls to default with the same result.
        switch (this.variant) {
            case 0:
                Dialog dialog = this.dialog;
                // The dialog goes through NullChecks before the dismiss call. No callback is
                // involved and the clicked view is ignored.
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 1:
                Dialog dialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog2, "$dialog");
                dialog2.dismiss();
                return;
            case 2:
                Dialog dialog3 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog3, "$dialog");
                dialog3.dismiss();
                return;
            case 3:
                Dialog dialog4 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog4, "$dialog");
                dialog4.dismiss();
                return;
            case 4:
                Dialog dialog5 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog5, "$dialog");
                dialog5.dismiss();
                return;
            case 5:
                Dialog dialog6 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog6, "$dialog");
                dialog6.dismiss();
                return;
            case 6:
                Dialog dialog7 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog7, "$dialog");
                dialog7.dismiss();
                return;
            case 7:
                Dialog dialog8 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog8, "$dialog");
                dialog8.dismiss();
                return;
            case 8:
                Dialog dialog9 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog9, "$dialog");
                dialog9.dismiss();
                return;
            case 9:
                Dialog dialog10 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog10, "$dialog");
                dialog10.dismiss();
                return;
            case 10:
                Dialog dialog11 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog11, "$dialog");
                dialog11.dismiss();
                return;
            case 11:
                Dialog dialog12 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog12, "$dialog");
                dialog12.dismiss();
                return;
            case 12:
                Dialog dialog13 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog13, "$dialog");
                dialog13.dismiss();
                return;
            case 13:
                Dialog dialog14 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog14, "$dialog");
                dialog14.dismiss();
                return;
            case 14:
                Dialog dialog15 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog15, "$dialog");
                dialog15.dismiss();
                return;
            case 15:
                Dialog dialog16 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog16, "$dialog");
                dialog16.dismiss();
                return;
            case 16:
                Dialog dialog17 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog17, "$dialog");
                dialog17.dismiss();
                return;
            case 17:
                Dialog dialog18 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog18, "$dialog");
                dialog18.dismiss();
                return;
            case 18:
                Dialog dialog19 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog19, "$dialog");
                dialog19.dismiss();
                return;
            // Every variant with no case above lands here, and that includes negative values.
            default:
                Dialog dialog20 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog20, "$dialog");
                dialog20.dismiss();
                return;
        }
    }
}
