/*
 * Drag-reorder callback for the controller's player list. After a move it marks that list as
 * changed, logs an analytics event and redraws.
 */
package app.playing;

import app.ui.binding.RecyclerTextBinding;
import analytics.AdRevenueTracker;
import com.music.player.mvvm.model.db.entity.Music;

public final class PlayingListMoveListener implements ItemMoveListener<Music> {
    public final PlayQueueController controller;
    public final RecyclerTextBinding binding;

    public PlayingListMoveListener(PlayQueueController playQueueController, RecyclerTextBinding recyclerTextBinding) {
        this.controller = playQueueController;
        this.binding = recyclerTextBinding;
    }

    @Override
    public void onMoved(int from, int to) {
        PlayQueueController playQueueController = this.controller;
        // Sets playerListActive rather than the playlistActive flag used by PlayQueueMoveListener,
        // so the two lists record reorders separately.
        playQueueController.playerListActive = true;
        AdRevenueTracker.getInstance(playQueueController.activity).logEvent("底部电台播放器当前收听列表更改电台顺序", "底部电台播放器当前收听列表更改电台顺序");
        this.binding.recyclerView.postInvalidate();
    }
}
