/*
 * Builds a binding for a tab label that holds one title TextView inside a LinearLayout root. It
 * can be made from an existing view through bind, or through inflate, which inflates the layout
 * and then delegates to bind for the lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class MainTabTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView title;

    public MainTabTextBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
        this.root = rootView;
        this.title = textView;
    }

    @NonNull
    public static MainTabTextBinding bind(@NonNull View view) {
        // A single lookup is needed; when title is absent, the exception message carries the title
        // resource name, and otherwise the root is cast to LinearLayout.
        TextView title = ViewBindings.findChildViewById(view, R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources()
                    .getResourceName(R.id.title));
        }

        return new MainTabTextBinding((LinearLayout) view, title);
    }

    @NonNull
    public static MainTabTextBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean handleContainer) {
        // Inflated with no parent, so layout parameters declared on the layout's root are not
        // resolved against any container.
        View view = layoutInflater.inflate(music.player.musicplayer.networkmusic.lyrics.lyr.R.layout.main_tab_text,
                null, false);
        if (handleContainer) {
            throw null;
        }

        // Delegating to bind keeps the child lookup and error reporting in one place for both
        // entry points.
        return bind(view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
