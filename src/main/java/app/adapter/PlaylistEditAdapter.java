/*
 * Binds Playlist items into the playlist edit layout with icon, name, formatted song count and
 * selection state. Selection is kept on each Playlist and copied into the views by setItemSelected
 * on every bind. Taps on the select area go to a SelectToggleListener that receives this adapter,
 * the playlist, the holder and the position. The iconVisible flag decides on each bind whether
 * icon2 is shown.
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
import app.media.StringResources;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class PlaylistEditAdapter extends BaseListAdapter<Playlist> {
    /**
     * Read only in onBindViewHolder, so a change appears on rows as they are next bound; the
     * default true shows icon2.
     */
    public boolean iconVisible = true;

    public PlaylistEditAdapter() {
        super(null, 1);
    }

    /**
     * Besides name1, name2 and select_change, this also marks the row view itself selected.
     */
    public final void setItemSelected(RecyclerView.ViewHolder holder, boolean b) {
        TextView name1 = (TextView) holder.itemView.findViewById(R.id.name1);
        name1.setSelected(b);
        TextView name2 = (TextView) holder.itemView.findViewById(R.id.name2);
        name2.setSelected(b);
        ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.select_change);
        imageView.setSelected(b);
        holder.itemView.setSelected(b);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Positions at or past the end are skipped instead of being read out of range.
        if (position < getItemCount()) {
            Playlist itemData = items.get(position);
            ImageLoader.INSTANCE.loadUrlWithOptions((ImageView) holder.itemView.findViewById(R.id.big_image), itemData.getIconUri(), ImageLoader.INSTANCE.getSongOptions());
            ((TextView) holder.itemView.findViewById(R.id.name1)).setText(itemData.getName());
            ((TextView) holder.itemView.findViewById(R.id.name2)).setText(StringResources.getString3(R.string.str_song_count, Integer.valueOf(itemData.getSongCount())));
            // Selection comes from the model on every bind, so a recycled row never keeps the
            // previous playlist's state.
            setItemSelected(holder, itemData.isSelected());
            ((LinearLayout) holder.itemView.findViewById(R.id.playlist_edit_select_change)).setOnClickListener(new SelectToggleListener(this, itemData, holder, position));
            // GONE, so a hidden icon takes no space.
            View iconView = holder.itemView.findViewById(R.id.icon2);
            ((ImageView) iconView).setVisibility(this.iconVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves all rows; viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_playlist_list_edit, parent, false);
        return new ItemViewHolder(view);
    }
}
