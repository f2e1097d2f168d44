/*
 * Backs a picker that lists playlists after one fixed create row, so adapter position p shows
 * items[p - 1] and the count is the list size plus one. getItemViewType marks position 0 with
 * newType, and onCreateViewHolder gives that type a LyricViewHolder. onBindViewHolder then uses
 * the holder class to choose between the two bindings. A tap on the create row goes to listener as
 * action 1 with no item. A tap on a playlist row only flips that playlist's isSelected and redraws
 * its holder, and never calls listener.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.music.player.mvvm.model.db.entity.Playlist;
import app.imageloader.ImageLoader;
import app.media.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * Playlist picker whose first row is a fixed "create new" entry, followed by one row per playlist.
 * Tapping a playlist toggles its isSelected flag in place.
 */
public final class PlaylistSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds only playlists; the create row is not stored, so a playlist's list index is its
     * position minus one.
     */
    public final List<Playlist> items;
    /**
     * View type 2, used only for position 0, the create row.
     */
    public final int newType;
    /**
     * View type 1, used for every playlist row.
     */
    public final int normalType;
    /**
     * Called only from the create row, with a null item and action 1.
     */
    public OnItemClickListener<Playlist> listener;

    /**
     * If bit 0 of i is set, items2 is replaced by a new empty ArrayList: i = 1 ignores the passed
     * list, while i = 0 keeps the given list object itself.
     */
    public PlaylistSelectAdapter(List items2, int i) {
        this.newType = 2;
        this.normalType = 1;
        if ((i & 1) != 0) {
            items2 = new ArrayList();
        }
        this.items = items2;
    }

    /**
     * Marks name1, name2, icon1 and the row view selected or not; both bind and the row tap call
     * it.
     */
    public final void setItemSelected(RecyclerView.ViewHolder holder, boolean b) {
        TextView name1 = (TextView) holder.itemView.findViewById(R.id.name1);
        name1.setSelected(b);
        TextView name2 = (TextView) holder.itemView.findViewById(R.id.name2);
        name2.setSelected(b);
        ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.icon1);
        imageView.setSelected(b);
        holder.itemView.setSelected(b);
    }

    @Override
    public int getItemCount() {
        // The extra one is the create row, so an empty list still yields one row.
        return this.items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? this.newType : this.normalType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions at or past the end are skipped.
        if (position >= getItemCount()) {
            return;
        }
        // The create row is told apart by its holder class, which onCreateViewHolder picks from
        // newType.
        if (holder instanceof LyricViewHolder) {
            ImageLoader.INSTANCE.loadResId((ImageView) holder.itemView.findViewById(R.id.new_image), R.drawable.bg_list_create);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OnItemClickListener<Playlist> listener = PlaylistSelectAdapter.this.listener;
                    if (listener != null) {
                        // position was captured at bind time and is 0 for this row; the item
                        // argument is null, so a listener must not read it for action 1.
                        listener.onItemClick(position, view, null, 1);
                    }
                }
            });
            return;
        }
        // The first row is the "create new" entry, so playlists start at index 1
        Playlist itemData = this.items.get(position - 1);
        ImageLoader.INSTANCE.loadUrlWithOptions((ImageView) holder.itemView.findViewById(R.id.big_image), itemData.getIconUri(), ImageLoader.INSTANCE.getSongOptions());
        ((TextView) holder.itemView.findViewById(R.id.name1)).setText(itemData.getName());
        // getString fills the str_song_count format argument with the boxed song count, using the
        // app context's resources.
        String string = AppContextHolder.getAppContext().getResources().getString(R.string.str_song_count, Integer.valueOf(itemData.getSongCount()));
        ((TextView) holder.itemView.findViewById(R.id.name2)).setText(string);
        setItemSelected(holder, itemData.isSelected());
        ((LinearLayout) holder.itemView.findViewById(R.id.item_playlist_select)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Flips isSelected on the model and redraws this holder directly, without notifying
                // the adapter.
                boolean selected = !itemData.isSelected();
                itemData.setSelected(selected);
                // The new value is passed straight in rather than read back from the model.
                PlaylistSelectAdapter.this.setItemSelected(holder, selected);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only newType gets the create layout; any other type is treated as a playlist row.
        if (viewType == this.newType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_playlist_select_new, parent, false);
            return new LyricViewHolder(view);
        }
        View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_playlist_select, parent, false);
        return new PlaylistSelectViewHolder(view2);
    }

}
