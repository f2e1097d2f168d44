/*
 * Inflates a tab label made of a title text and a bottom line view, keeping typed references to
 * both plus the LinearLayout root. inflate looks up the title first and the line second. The first
 * missing view ends the chain with a NullPointerException that carries its resource name.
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

public final class MainTabPlayQueueTextBinding implements ViewBinding {
    @NonNull
    public final View bottomLine;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView title;

    /**
     * Arguments come as title then line, which is the reverse of the field declaration order, so
     * callers must follow the parameter list.
     */
    public MainTabPlayQueueTextBinding(@NonNull LinearLayout rootView, @NonNull TextView textView, @NonNull View view) {
        this.root = rootView;
        this.title = textView;
        this.bottomLine = view;
    }

    @NonNull
    public static MainTabPlayQueueTextBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean handleContainer) {
        // Inflated against the given parent so layout params on the layout's root are applied.
        View rootView = layoutInflater.inflate(R.layout.main_tab_play_queue_text, viewGroup, false);
        // Passing true attaches the inflated view to the given container.
        if (handleContainer) {
            // Reached only when handleContainer is true, and then viewGroup must be non-null or
            // addView throws.
            viewGroup.addView(rootView);
        }

        // nowId is updated before each lookup so the message names the missing view; if title is
        // found but v_bottom_line is absent, the throw reports v_bottom_line.
        int nowId = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, nowId);
        if (title != null) {
            nowId = R.id.v_bottom_line;
            View bottomLine = ViewBindings.findChildViewById(rootView, nowId);
            if (bottomLine != null) {
                // Runs only after both lookups succeed; the cast requires the layout root to be a
                // LinearLayout.
                return new MainTabPlayQueueTextBinding((LinearLayout) rootView, title, bottomLine);
            }
        }

        throw new NullPointerException("Missing required view with ID: " + rootView.getResources()
                .getResourceName(nowId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
