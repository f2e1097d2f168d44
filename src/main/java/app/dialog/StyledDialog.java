/*
 * Dialog that shows a given view and sizes its window to full width, with a height that wraps the
 * content. The window is anchored at the bottom for the BottomDialog theme and centered otherwise.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class StyledDialog extends Dialog {
    public StyledDialog(FragmentActivity fragmentActivity, View view, int themeResId) {
        super(fragmentActivity, themeResId);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragmentActivity, "activity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragmentActivity, "activity");
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window != null ? window.getAttributes() : null;
        // Throws if the dialog has no window, because the attributes are then null.
        kotlin.jvm.internal.Intrinsics.checkNotNull(attributes);
        if (themeResId == R.style.BottomDialog) {
            // 80 is the value of Gravity.BOTTOM; the 17 below is Gravity.CENTER.
            attributes.gravity = 80;
        } else {
            attributes.gravity = 17;
        }
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT. The changed attributes take effect only once
        // they are written back with setAttributes.
        attributes.width = -1;
        attributes.height = -2;
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setAttributes(attributes);
        }
    }
}
