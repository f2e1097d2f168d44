/*
 * Binds Music items into the playlist-music edit layout with song name, artist, album art and
 * selection state. Selection lives on each Music object: every bind copies it into the views
 * through setItemSelected, and the MusicSelectClickListener attached to the select-change area
 * flips it and calls setItemSelected back on this adapter. All rows share one view type and
 * layout.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.music.player.mvvm.model.db.entity.Music;

import app.imageloader.ImageLoader;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * Edit-mode list of songs. A row shows as selected while its Music.isSelected is true, and the icon2
 * image is always gone.
 */
public final class MusicEditAdapter extends BaseListAdapter<Music> {
    public MusicEditAdapter() {
        super(null, 1);
    }

    /**
     * Marks name1, name2 and select_change as selected or not, leaving the row view itself
     * unchanged; bind and the tap handler both use it, so selection is drawn the same way in both
     * paths.
     */
    public final void setItemSelected(RecyclerView.ViewHolder holder, boolean b) {
        TextView name1 = (TextView) holder.itemView.findViewById(R.id.name1);
        name1.setSelected(b);
        TextView name2 = (TextView) holder.itemView.findViewById(R.id.name2);
        name2.setSelected(b);
        ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.select_change);
        imageView.setSelected(b);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Positions at or past the end are skipped instead of being read out of range.
        if (position < getItemCount()) {
            Music music = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.name1)).setText(music.getName());
            ((TextView) holder.itemView.findViewById(R.id.name2)).setText(music.getArtist());
            // Uses ImageLoader's shared song options rather than options owned by this adapter.
            ImageLoader.INSTANCE.loadUrlWithOptions((ImageView) holder.itemView.findViewById(R.id.big_image), music.getAlbumUri(), ImageLoader.INSTANCE.getSongOptions());
            // Selection is restored from isSelected on every bind, so a recycled view does not carry
            // over another song's state.
            setItemSelected(holder, music.isSelected());
            ((LinearLayout) holder.itemView.findViewById(R.id.playlist_music_edit_select_change)).setOnClickListener(new MusicSelectClickListener(this, music, holder, position));
            ((ImageView) holder.itemView.findViewById(R.id.icon2)).setVisibility(View.GONE);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_playlist_music_edit, parent, false);
        return new ItemViewHolder(view);
    }
}
