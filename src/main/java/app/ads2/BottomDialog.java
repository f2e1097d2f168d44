package app.ads2;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * A dialog made from a layout. With the BottomDialog theme it sits full width on the bottom edge;
 * with any other theme it is centred.
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context, int layoutId, int themeResId) {
        super(context, themeResId);
        setContentView(layoutId);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = themeResId == R.style.BottomDialog ? Gravity.BOTTOM : Gravity.CENTER;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
    }

    // Kotlin callers look views up without ?. (the layouts hold them).
    @Override
    @androidx.annotation.NonNull
    public <V extends android.view.View> V findViewById(int id) {
        return super.findViewById(id);
    }
}
