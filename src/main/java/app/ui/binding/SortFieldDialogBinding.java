/*
 * Stores the music sort dialog's views as given to its constructor, with no lookup of its own;
 * getRoot returns root, the view a dialog shows.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of dialog_music_order (the music sort dialog), in id order.
 */
public final class SortFieldDialogBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    /**
     * close and ok are both TextView, so the same care over argument order applies to them.
     */
    @NonNull public final TextView close;
    @NonNull public final TextView ok;
    @NonNull public final LinearLayout sortAsc;
    @NonNull public final LinearLayout sortByAlbum;
    @NonNull public final LinearLayout sortByArtist;
    @NonNull public final LinearLayout sortByName;
    @NonNull public final LinearLayout sortByTime;
    @NonNull public final LinearLayout sortDesc;

    /**
     * Arguments follow id order, not the dialog's grouping, and six of them are LinearLayout, so
     * sortAsc and sortByName, say, could be swapped in a call and still compile.
     */
    public SortFieldDialogBinding(@NonNull LinearLayout root, @NonNull TextView close, @NonNull TextView ok,
            @NonNull LinearLayout sortAsc, @NonNull LinearLayout sortByAlbum, @NonNull LinearLayout sortByArtist,
            @NonNull LinearLayout sortByName, @NonNull LinearLayout sortByTime, @NonNull LinearLayout sortDesc) {
        this.root = root;
        this.close = close;
        this.ok = ok;
        this.sortAsc = sortAsc;
        this.sortByAlbum = sortByAlbum;
        this.sortByArtist = sortByArtist;
        this.sortByName = sortByName;
        this.sortByTime = sortByTime;
        this.sortDesc = sortDesc;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
