/*
 * Closes a dialog in response to a click. The constructor captures the dialog and an integer
 * variant. onClick, called when the view is clicked, checks that the dialog is non-null and
 * dismisses it. The listener holds no other state and calls nothing else.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {
    /**
     * Selects the switch case in onClick and is final, so each instance keeps the value it was
     * built with. Cases 0 through 18 and the default branch all run the same check-then-dismiss
     * steps, so variant 5 and variant 99 behave identically.
     */
    public final int variant;
    /**
     * The dialog to close. The constructor does not reject a null here, but a null makes onClick
     * throw at its check.
     */
    public final StyledDialog dialog;

    /**
     * Takes the dialog first and then the variant, and only stores them without validating either.
     */
    public DismissClickListener(StyledDialog styledDialog, int i) {
        this.variant = i;
        this.dialog = styledDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                // Throws a Kotlin null-check exception if the dialog is null, so dismiss is never
                // reached on a null reference. The same check comes before dismiss in every
                // branch.
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 4:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 5:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 6:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 7:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 8:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 9:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 10:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 11:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 12:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 13:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 14:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 15:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 16:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 17:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 18:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            // Reached by any variant outside 0 to 18, such as a negative number, and still only
            // dismisses the dialog.
            default:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
        }
    }
}
