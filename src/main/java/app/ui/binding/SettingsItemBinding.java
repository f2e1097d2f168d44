/*
 * Wraps a settings row rooted at a LinearLayout and exposes its arrow ImageView and a separator
 * View as final fields; the views are built by the caller and passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SettingsItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView icon1Arrow;

    @NonNull
    public final View separator;

    /**
     * Seven parameters are LinearLayout, and separator accepts any View, so argument order is the
     * only thing keeping each view in its place.
     */
    public SettingsItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout actionButton, @NonNull LinearLayout arrowToggle,
            @NonNull TextView description, @NonNull LinearLayout detailText,
            @NonNull ImageView icon1Arrow, @NonNull LinearLayout iconLayout,
            @NonNull View separator, @NonNull LinearLayout switchToggle,
            @NonNull LinearLayout titleLayout) {
        this.rootView = rootView;
        this.icon1Arrow = icon1Arrow;
        this.separator = separator;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
