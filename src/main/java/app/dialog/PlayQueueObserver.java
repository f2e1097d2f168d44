/*
 * Observer that refreshes the play-queue list view when the observed queue changes. The title
 * count and the adapter data come from the view model's current music list. The observed list
 * refills the shared playQueues list in place, so any holder of the same list object sees the new
 * entries. It then scrolls to the first song whose play state is not NOT_PLAY.
 */
package app.dialog;

import androidx.lifecycle.Observer;

import com.music.player.mvvm.model.db.entity.Music;

import java.util.Iterator;
import java.util.List;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import app.media.StringResources;
import app.playing.PlayingListAdapter;
import app.state.PlayState;
import app.ui.binding.FrameListBinding;
import app.viewmodel.PlayQueueViewModel;
import kotlin.jvm.internal.Intrinsics;

// This class implements the Observer pattern to observe changes in the play queue.
public final class PlayQueueObserver implements Observer {
    public final PlayQueueViewModel playQueueViewModel;
    public final FrameListBinding binding;
    public final PlayingListAdapter adapter;
    /**
     * This list is changed in place on every update and never replaced, because it is final and
     * shared by reference.
     */
    public final List playQueues;

    // Constructor to initialize required parameters
    public PlayQueueObserver(PlayQueueViewModel playQueueViewModel,
                             FrameListBinding binding,
                             PlayingListAdapter adapter,
                             List playQueues) {
        this.playQueueViewModel = playQueueViewModel;
        this.binding = binding;
        this.adapter = adapter;
        this.playQueues = playQueues;
    }

    // Called when the observed data changes
    @Override
    public final void onChanged(Object obj) {
        PlayQueueViewModel playQueueViewModel = this.playQueueViewModel;
        FrameListBinding binding = this.binding;
        PlayingListAdapter adapter = this.adapter;
        List playQueues = this.playQueues;
        List list = (List) obj;

        Intrinsics.checkNotNullParameter(playQueueViewModel, "$playQueueViewModel");
        Intrinsics.checkNotNullParameter(binding, "$binding");
        Intrinsics.checkNotNullParameter(adapter, "$adapter");
        Intrinsics.checkNotNullParameter(playQueues, "$playQueues");

        // The shown music list always comes from the view model
        List musicList = playQueueViewModel.getCurrentMusicList();

        // Update UI elements
        binding.title.setText(StringResources.getString3(R.string.str_current_play_queque_count,
                                                         Integer.valueOf(musicList.size())));
        adapter.setData(musicList);
        playQueues.clear();
        Intrinsics.checkNotNullExpressionValue(list, "it");
        playQueues.addAll(list);

        // Find the index of the currently playing track & scroll to it if valid
        Iterator iterator = musicList.iterator();
        // Linear search that counts the songs passed over, stops at the first song whose state is
        // not NOT_PLAY, and becomes -1 if none is found. Example: states NOT_PLAY then PLAYING
        // give index 1.
        int playingIndex = 0;
        while (true) {
            if (!iterator.hasNext()) {
                playingIndex = -1;
                break;
            }
            if (((Music) iterator.next()).isPlaying() != PlayState.NOT_PLAY) {
                break;
            }
            playingIndex++;
        }
        // The bounds check mainly filters out the -1 case; a found index is always below the size.
        if (playingIndex >= 0 && playingIndex < musicList.size()) {
            binding.list.scrollToPosition(playingIndex);
        }
    }
}
