/*
 * LiveData observer that refreshes one of the controller's two lists when its data changes. It
 * updates the title count, pushes the list into the adapter and scrolls to the first track whose
 * play state is not NOT_PLAY. The constructor decides which list is served: the controller-first
 * constructor sets mode 0 and the binding-first one sets mode 1.
 */
package app.playing;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.media.StringResources;
import app.ui.binding.RecyclerTextBinding;
import bb.Intrinsics;
import com.music.player.mvvm.model.db.entity.Music;
import v6.PlayState;

import java.util.List;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class PlayingListObserver implements Observer {
    /**
     * 0 serves the play queue through playlistAdapter; 1 serves the player list through
     * playerAdapter.
     */
    public final int mode;
    public final PlayQueueController controller;
    public final RecyclerTextBinding binding;

    public PlayingListObserver(PlayQueueController playQueueController, RecyclerTextBinding recyclerTextBinding) {
        this.mode = 0;
        this.controller = playQueueController;
        this.binding = recyclerTextBinding;
    }

    public PlayingListObserver(RecyclerTextBinding recyclerTextBinding, PlayQueueController playQueueController) {
        this.mode = 1;
        this.binding = recyclerTextBinding;
        this.controller = playQueueController;
    }

    @Override
    public final void onChanged(Object obj) {
        // -1 means no playing track was found, which skips the scroll.
        int playingIndex = -1;
        PlayState playState = PlayState.NOT_PLAY;
        PlayQueueController playQueueController = this.controller;
        RecyclerTextBinding recyclerTextBinding = this.binding;
        List list = (List) obj;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(playQueueController, "this$0");
                Intrinsics.checkNotNullParameter(recyclerTextBinding, "$binding");
                // Mode 0 ignores the delivered value and reads the list from the view model, so a
                // null value does not stop its update.
                List<Music> currentMusicList = playQueueController.viewModel.getCurrentMusicList();
                recyclerTextBinding.title.setText(StringResources.getString3(R.string.str_current_play_queque_count, Integer.valueOf(currentMusicList.size())));
                BaseListAdapter<Music> baseListAdapter = playQueueController.playlistAdapter;
                Intrinsics.checkNotNull(baseListAdapter);
                baseListAdapter.setData(currentMusicList);
                // The first match wins. In a list whose states are NOT_PLAY, PAUSE, PLAYING, index
                // 1 is chosen, since PAUSE also counts as not NOT_PLAY.
                int index = 0;
                for (Music music : currentMusicList) {
                    if (music.isPlaying() != playState) {
                        playingIndex = index;
                        break;
                    }
                    index++;
                }
                // The range check also rejects the -1 left when no track matched.
                if (playingIndex < 0 || playingIndex >= currentMusicList.size()) {
                    return;
                }
                recyclerTextBinding.recyclerView.scrollToPosition(playingIndex);
                return;
            default:
                Intrinsics.checkNotNullParameter(recyclerTextBinding, "$binding");
                Intrinsics.checkNotNullParameter(playQueueController, "this$0");
                // A null value skips the whole update, leaving the title and adapter unchanged.
                if (list != null) {
                    recyclerTextBinding.title.setText(StringResources.getString3(R.string.str_currently_listening, Integer.valueOf(list.size())));
                    BaseListAdapter<Music> playerAdapter = playQueueController.playerAdapter;
                    Intrinsics.checkNotNull(playerAdapter);
                    playerAdapter.setData(list);
                    int position = 0;
                    for (Object item : list) {
                        if (((Music) item).isPlaying() != playState) {
                            playingIndex = position;
                            break;
                        }
                        position++;
                    }
                    if (playingIndex >= 0 && playingIndex < list.size()) {
                        recyclerTextBinding.recyclerView.scrollToPosition(playingIndex);
                    }
                    RecyclerView.Adapter<?> adapter = playQueueController.playerAdapter;
                    Intrinsics.checkNotNull(adapter);
                    // Mode 1 also forces a full redraw after setData; mode 0 relies on setData
                    // alone.
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
