package app.ads2;

import android.view.View;

public final class DismissDialogClick implements View.OnClickListener {
    public final hd.r_2 dialogRef;

    public DismissDialogClick(hd.r_2 dialogRef) {
        this.dialogRef = dialogRef;
    }

    /**
     * Only closes the dialog read from dialogRef at click time.
     */
    @Override
    public final void onClick(View view) {
        ((BottomDialog) this.dialogRef.a).dismiss();
    }
}
