/*
 * Keeps a song section's header row, title, icon and RecyclerView under a LinearLayout root, so
 * the owner can fill the title and the list without searching the hierarchy.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class SongSectionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    /**
     * Arguments are positional: title becomes titleText and itemIcon becomes icon, with the
     * expandArrow card passed between them.
     */
    public SongSectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout header,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView title, @NonNull CardView expandArrow, @NonNull ImageView itemIcon) {
        this.rootView = rootView;
        this.header = header;
        this.recyclerView = recyclerView;
        this.titleText = title;
        this.icon = itemIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
