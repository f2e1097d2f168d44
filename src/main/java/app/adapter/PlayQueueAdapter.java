/*
 * Shows the play queue, one row per track with its name and artist. The track's play state drives
 * the row. Not playing hides the status icon and clears selection; paused shows a still icon; any
 * other state loads the playing icon with a fade. Every state other than not playing marks the row
 * and both labels selected. Row taps and delete-button taps go to separate listeners.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.music.player.data.PlayState;
import com.music.player.mvvm.model.db.entity.Music;

import app.imageloader.ImageLoader;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class PlayQueueAdapter extends BaseListAdapter<Music> {
    public PlayQueueAdapter() {
        super(null, 1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        if (position >= getItemCount()) {
            // Positions past the end of the list are skipped.
            return;
        }

        Music music = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(music.getName());
        ((TextView) holder.itemView.findViewById(R.id.artist)).setText(music.getArtist());

        // Visibility is set in both branches because a recycled row keeps the previous track's
        // state.
        if (music.isPlaying() != PlayState.NOT_PLAY) {
            holder.itemView.findViewById(R.id.icon1).setVisibility(View.VISIBLE);
            if (music.isPlaying() == PlayState.PAUSE) {
                ImageLoader.INSTANCE.loadResId((ImageView) holder.itemView.findViewById(R.id.icon1), R.drawable.ic_song_playing_2);
            } else {
                ImageLoader.INSTANCE.loadResWithFade((ImageView) holder.itemView.findViewById(R.id.icon1), R.drawable.ic_song_playing);
            }
        } else {
            holder.itemView.findViewById(R.id.icon1).setVisibility(View.GONE);
        }

        // Selection is reset on every bind for the same reason, so a row reused from a playing
        // track loses its highlight.
        holder.itemView.setSelected(music.isPlaying() != PlayState.NOT_PLAY);
        holder.itemView.findViewById(R.id.name).setSelected(music.isPlaying() != PlayState.NOT_PLAY);
        holder.itemView.findViewById(R.id.artist).setSelected(music.isPlaying() != PlayState.NOT_PLAY);

        holder.itemView.setOnClickListener(new MusicClickListener(this, position, music));
        // The delete button gets its own listener, separate from the row's.
        holder.itemView.findViewById(R.id.delete_item).setOnClickListener(new MusicSecondaryClickListener(this, position, music));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_item_play_queue, parent, false);
        return new ItemViewHolder(view);
    }
}
