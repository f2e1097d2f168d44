/*
 * Drag-reorder callback for the play queue list. After a move it marks the controller's playlist
 * as changed, logs an analytics event and redraws the list.
 */
package app.playing;

import app.ui.binding.RecyclerTextBinding;
import analytics.AdRevenueTracker;
import com.music.player.mvvm.model.db.entity.Music;

public final class PlayQueueMoveListener implements ItemMoveListener<Music> {
    public final PlayQueueController controller;
    public final RecyclerTextBinding binding;

    public PlayQueueMoveListener(PlayQueueController playQueueController, RecyclerTextBinding recyclerTextBinding) {
        this.controller = playQueueController;
        this.binding = recyclerTextBinding;
    }

    @Override
    public void onMoved(int from, int to) {
        PlayQueueController playQueueController = this.controller;
        // The from and to indices are not used; only this flag records that a reorder happened.
        playQueueController.playlistActive = true;
        AdRevenueTracker.getInstance(playQueueController.activity).logEvent("歌曲_缩略播放器_当前播放_更改歌曲位置", "歌曲_缩略播放器_当前播放_更改歌曲位置");
        // postInvalidate requests a redraw and may be called from any thread.
        this.binding.recyclerView.postInvalidate();
    }
}
