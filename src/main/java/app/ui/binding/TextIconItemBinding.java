/*
 * Pairs an ImageView with a RobotoRegularTextView inside a LinearLayout item, so code can set an
 * icon and its text through one object; all three views come from the caller.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.music.player.widget.RobotoRegularTextView;

public final class TextIconItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RobotoRegularTextView text;

    public TextIconItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull RobotoRegularTextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
