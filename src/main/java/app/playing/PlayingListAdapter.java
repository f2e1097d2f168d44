/*
 * Shows the current play queue, one row per Music with name, artist, a play-state icon and a
 * delete control. Each bind attaches two ItemClickListener2 instances: mode 0 on the whole row and
 * mode 1 on the delete control. Both report to this adapter's listener.
 */
package app.playing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.imageloader.ImageLoader;
import app.ui.binding.PlayQueueItemBinding;
import bb.Intrinsics;
import v6.PlayState;

import com.music.player.mvvm.model.db.entity.Music;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class PlayingListAdapter extends BaseListAdapter<Music> {
    public PlayingListAdapter() {
        super(null, 1);
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BindingViewHolder bindingViewHolder = (BindingViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(bindingViewHolder, "holder");
        if (position < getItemCount()) {
            Music music = (Music) this.data.get(position);
            ViewBinding viewBinding = bindingViewHolder.binding;
            if (viewBinding instanceof PlayQueueItemBinding) {
                PlayQueueItemBinding playQueueItemBinding = (PlayQueueItemBinding) viewBinding;
                playQueueItemBinding.name.setText(music.getName());
                playQueueItemBinding.artist.setText(music.getArtist());
                PlayState playing = music.isPlaying();
                PlayState notPlay = PlayState.NOT_PLAY;
                // Any state other than NOT_PLAY shows the icon. PAUSE uses the second playing
                // drawable through loadResourceId; every other state uses the first through
                // loadResourceInto.
                if (playing != notPlay) {
                    playQueueItemBinding.icon1.setVisibility(View.VISIBLE);
                    if (music.isPlaying() == PlayState.PAUSE) {
                        ImageLoader.INSTANCE.loadResourceId(playQueueItemBinding.icon1, R.drawable.ic_song_playing_2);
                    } else {
                        ImageLoader.INSTANCE.loadResourceInto(playQueueItemBinding.icon1, R.drawable.ic_song_playing);
                    }
                } else {
                    playQueueItemBinding.icon1.setVisibility(View.GONE);
                }
                // The flag is set on every bind, true or false, which clears it from recycled rows
                // that earlier held the playing track.
                bindingViewHolder.itemView.setSelected(music.isPlaying() != notPlay);
                playQueueItemBinding.name.setSelected(music.isPlaying() != notPlay);
                playQueueItemBinding.artist.setSelected(music.isPlaying() != notPlay);
                // Position is captured at bind time, so if rows move without a rebind, a click
                // reports the row's old index.
                bindingViewHolder.itemView.setOnClickListener(new ItemClickListener2(this, position, music, 0));
                playQueueItemBinding.deleteItem.setOnClickListener(new ItemClickListener2(this, position, music, 1));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return new BindingViewHolder(PlayQueueItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }
}
