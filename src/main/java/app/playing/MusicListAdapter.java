/*
 * Serves one of two kinds of list, chosen by the mode given at construction. Mode 0 shows
 * FolderItem entries, which are folders, songs or ad slots; any other mode shows a play queue of
 * Music entries. onCreateViewHolder picks a binding from the mode and the view type, and
 * bindHolder fills it according to the binding's class. Entries whose play state is not NOT_PLAY
 * are marked as current. Each bound view gets a new click listener carrying the position and item,
 * which forwards to a listener with an action code.
 */
package app.playing;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import adviews.AdLayoutManager;

import app.imageloader.ImageLoader;
import app.media.StringResources;
import app.music.repository.FolderItem;
import app.ui.binding.ItemAdsBinding;
import app.ui.binding.PlayQueueItemBinding;
import app.ui.binding.SongListItemBinding;

import com.music.player.mvvm.model.db.entity.Music;

import kotlin.jvm.internal.Intrinsics;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import playback.PlayState;

public final class MusicListAdapter
extends BaseListAdapter {
    /**
     * 0 selects the folder list, and every other value selects the play-queue list. The value
     * never changes, so the items must match the mode or the casts in bindHolder fail.
     */
    public final int mode;

    public MusicListAdapter(int mode) {
        super(null, 1);
        this.mode = mode;
    }

    public void bindHolder(BindingViewHolder bindingViewHolder, int position) {
        PlayState pause = PlayState.PAUSE;
        PlayState notPlay = PlayState.NOT_PLAY;
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(bindingViewHolder, "holder");
                // A position at or past the end binds nothing and leaves the holder's old content
                // in place.
                if (position < this.getItemCount()) {
                    FolderItem folderItem = (FolderItem)this.items.get(position);
                    ViewBinding binding = bindingViewHolder.binding;
                    // Ad rows only get the player banner placed in their content layout. No click
                    // listener is set on them.
                    if (binding instanceof ItemAdsBinding) {
                        AdLayoutManager.getInstance().showPlayerBanner(bindingViewHolder.itemView.getContext(), ((ItemAdsBinding)binding).contentLayout);
                    } else if (binding instanceof SongListItemBinding) {
                        SongListItemBinding songListItemBinding = (SongListItemBinding)binding;
                        Music music = folderItem.music;
                        // A FolderItem that has a Music entry is drawn as a song; one without is
                        // drawn as a folder with its song count.
                        if (music != null) {
                            ImageLoader.INSTANCE.loadUrlWithConfig(songListItemBinding.coverImage, music.getAlbumUri(), ImageLoader.songConfig);
                            songListItemBinding.titleText.setText(music.getName());
                            songListItemBinding.subtitleText.setText(music.getArtist());
                            // Any state other than NOT_PLAY counts as current: both texts are
                            // selected and the animation icon is shown. The animation is paused
                            // for PAUSE and runs for every other state.
                            if (music.isPlaying() != notPlay) {
                                songListItemBinding.titleText.setSelected(true);
                                songListItemBinding.subtitleText.setSelected(true);
                                songListItemBinding.animationIcon.setVisibility(0);
                                if (music.isPlaying() == pause) {
                                    songListItemBinding.animationIcon.pauseAnimation();
                                } else {
                                    songListItemBinding.animationIcon.playAnimation();
                                }
                            } else {
                                songListItemBinding.titleText.setSelected(false);
                                songListItemBinding.subtitleText.setSelected(false);
                                // INVISIBLE (4) keeps the icon's space in the layout, while folder
                                // rows below use GONE (8), which removes it.
                                songListItemBinding.animationIcon.setVisibility(4);
                            }
                        } else {
                            ImageLoader.INSTANCE.loadResource(songListItemBinding.coverImage, R.drawable.bg_list_folder);
                            songListItemBinding.titleText.setText(folderItem.name);
                            // For example, a folder with 12 songs gets its subtitle from
                            // str_song_count2 formatted with 12.
                            String songCount = StringResources.getString3(R.string.str_song_count2, folderItem.songCount);
                            songListItemBinding.subtitleText.setText(songCount);
                            songListItemBinding.animationIcon.setVisibility(8);
                        }
                        // Folder and song rows share these three listeners: a row tap gives code
                        // 0, the animation icon code 1 and the icon image code 2, through
                        // FolderItemClickListener.
                        bindingViewHolder.itemView.setOnClickListener(new FolderItemClickListener(this, position, folderItem, 0));
                        songListItemBinding.animationIcon.setOnClickListener(new FolderItemClickListener(this, position, folderItem, 1));
                        songListItemBinding.iconImage.setOnClickListener(new FolderItemClickListener(this, position, folderItem, 2));
                    }
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(bindingViewHolder, "holder");
                if (position < this.getItemCount()) {
                    Music music = (Music)this.items.get(position);
                    ViewBinding binding = bindingViewHolder.binding;
                    if (binding instanceof PlayQueueItemBinding) {
                        PlayQueueItemBinding playQueueItemBinding = (PlayQueueItemBinding)binding;
                        playQueueItemBinding.name.setText(music.getName());
                        playQueueItemBinding.artist.setText(music.getArtist());
                        // In the queue, a paused current song shows a still drawable and a playing
                        // one shows an animated drawable. Other songs hide the icon with GONE.
                        if (music.isPlaying() != notPlay) {
                            playQueueItemBinding.playingIcon.setVisibility(0);
                            if (music.isPlaying() == pause) {
                                ImageLoader.INSTANCE.loadResource(playQueueItemBinding.playingIcon, R.drawable.ic_song_playing_2);
                            } else {
                                ImageLoader.INSTANCE.loadAnimatedResource(playQueueItemBinding.playingIcon, R.drawable.ic_song_playing);
                            }
                        } else {
                            playQueueItemBinding.playingIcon.setVisibility(8);
                        }
                        // Selection of the row and both texts uses the same NOT_PLAY test, so
                        // every entry whose state is not NOT_PLAY is highlighted.
                        bindingViewHolder.itemView.setSelected(music.isPlaying() != notPlay);
                        playQueueItemBinding.name.setSelected(music.isPlaying() != notPlay);
                        playQueueItemBinding.artist.setSelected(music.isPlaying() != notPlay);
                        // A row tap passes action type 0, and the delete button action type 1, to
                        // PlayingItemClickListener.
                        bindingViewHolder.itemView.setOnClickListener(new PlayingItemClickListener(this, position, music, 0));
                        playQueueItemBinding.deleteItem.setOnClickListener(new PlayingItemClickListener(this, position, music, 1));
                    }
                }
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Both modes count every entry in items, including ad slots in mode 0.
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (this.mode) {
            case 0:
                // In mode 0 the view type comes from the item itself. As onCreateViewHolder
                // decides, 0 is a song or folder row and any other value is an ad row.
                return ((FolderItem)this.items.get(position)).viewType;
            default:
                // Queue mode uses the base type for every row, and onCreateViewHolder ignores the
                // type in that mode.
                return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.mode) {
            case 0:
                this.bindHolder((BindingViewHolder)viewHolder, position);
                return;
            default:
                this.bindHolder((BindingViewHolder)viewHolder, position);
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                ViewBinding binding = viewType == 0 ? SongListItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false)
                        : ItemAdsBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
                return new BindingViewHolder(binding);
            }
            default: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                PlayQueueItemBinding playQueueItemBinding = PlayQueueItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
                return new BindingViewHolder(playQueueItemBinding);
            }
        }
    }
}
