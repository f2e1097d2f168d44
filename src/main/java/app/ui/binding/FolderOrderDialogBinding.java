/*
 * Inflates the folder-order dialog layout and checks that each of its six required child views
 * exists before building the binding. inflate looks the views up one at a time and jumps out of a
 * labelled block at the first miss; only a complete set reaches the constructor. On a miss it
 * turns the recorded id into its resource name and throws, so callers get either a fully populated
 * binding or an exception, never null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class FolderOrderDialogBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout sortByName;

    @NonNull
    public final LinearLayout sortByCount;

    @NonNull
    public final LinearLayout sortAsc;

    @NonNull
    public final LinearLayout sortDesc;

    @NonNull
    public final TextView close;

    @NonNull
    public final TextView folderOk;

    /**
     * Arguments are positional and ordered differently from the fields, so inflate must pass
     * close, folderOk, sortAsc, sortByCount, sortByName and sortDesc in exactly this sequence.
     */
    public FolderOrderDialogBinding(
            @NonNull LinearLayout root,
            @NonNull TextView close,
            @NonNull TextView folderOk,
            @NonNull LinearLayout sortAsc,
            @NonNull LinearLayout sortByCount,
            @NonNull LinearLayout sortByName,
            @NonNull LinearLayout sortDesc) {

        this.root        = root;
        this.sortByName  = sortByName;
        this.sortByCount = sortByCount;
        this.sortAsc     = sortAsc;
        this.sortDesc    = sortDesc;
        this.close       = close;
        this.folderOk    = folderOk;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /** Inflates dialog_folder_order without a parent. */
    @NonNull
    public static FolderOrderDialogBinding inflate(@NonNull LayoutInflater inflater) {
        View rootView = inflater.inflate(
                R.layout.dialog_folder_order,
                null,
                false
        );

        // Declared outside the labelled block so its value survives the break and can be read
        // after it.
        int id;

        // Each lookup leaves the block with the id of the first missing view.
        missingId: {
            id = R.id.close;
            TextView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.folder_ok;
            TextView folderOk = ViewBindings.findChildViewById(rootView, id);
            if (folderOk == null) {
                break missingId;
            }

            id = R.id.sort_asc;
            LinearLayout sortAsc = ViewBindings.findChildViewById(rootView, id);
            if (sortAsc == null) {
                break missingId;
            }

            id = R.id.sort_by_count;
            LinearLayout sortByCount = ViewBindings.findChildViewById(rootView, id);
            if (sortByCount == null) {
                break missingId;
            }

            id = R.id.sort_by_name;
            LinearLayout sortByName = ViewBindings.findChildViewById(rootView, id);
            if (sortByName == null) {
                break missingId;
            }

            id = R.id.sort_desc;
            LinearLayout sortDesc = ViewBindings.findChildViewById(rootView, id);
            if (sortDesc == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so the layout's top-level element must be one;
            // otherwise this throws ClassCastException instead of the missing-view error.
            return new FolderOrderDialogBinding(
                    (LinearLayout) rootView,
                    close,
                    folderOk,
                    sortAsc,
                    sortByCount,
                    sortByName,
                    sortDesc
            );
        }

        // getResourceName gives a qualified name of the form package:id/entry; because lookups run
        // in this order, if both sort_asc and sort_desc are absent the message names sort_asc.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
