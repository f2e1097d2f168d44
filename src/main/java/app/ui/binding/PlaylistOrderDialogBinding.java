/*
 * Unlike the other bindings here, this one builds itself: the static inflate reads
 * dialog_playlist_order, and the private constructor finds each child by id under that root.
 * getRoot returns the inflated LinearLayout for a dialog to show.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/** Binding of dialog_playlist_order: the four sort fields, the two directions, ok and close. */
public final class PlaylistOrderDialogBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final LinearLayout plSortByName;
    @NonNull public final LinearLayout plSortByTime;
    @NonNull public final LinearLayout plSortByCount;
    @NonNull public final LinearLayout plSortBySongCount;
    @NonNull public final LinearLayout plSortAsc;
    @NonNull public final LinearLayout plSortDesc;
    @NonNull public final TextView plOk;
    @NonNull public final TextView plClose;

    private PlaylistOrderDialogBinding(@NonNull LinearLayout root) {
        this.root = root;
        // findViewById returns null for an id missing from the layout, whatever @NonNull says, so
        // the layout must keep all eight ids.
        this.plSortByName = root.findViewById(R.id.pl_sort_by_name);
        this.plSortByTime = root.findViewById(R.id.pl_sort_by_time);
        this.plSortByCount = root.findViewById(R.id.pl_sort_by_count);
        this.plSortBySongCount = root.findViewById(R.id.pl_sort_by_song_count);
        this.plSortAsc = root.findViewById(R.id.pl_sort_asc);
        this.plSortDesc = root.findViewById(R.id.pl_sort_desc);
        this.plOk = root.findViewById(R.id.pl_ok);
        this.plClose = root.findViewById(R.id.pl_close);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static PlaylistOrderDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's own layout_ attributes from the XML are not applied; the
        // cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new PlaylistOrderDialogBinding((LinearLayout) inflater.inflate(R.layout.dialog_playlist_order, null, false));
    }
}
