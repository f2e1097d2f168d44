/*
 * Reacts to an item being moved in a list of Music items. It sets the changed flag on the shared
 * PlaylistState and logs an event through AdRevenueTracker for the given activity. The boolean
 * passed at construction picks which of two fixed strings is logged, and the chosen string is
 * passed as both event arguments.
 */
package app.dialog;

import androidx.appcompat.app.AppCompatActivity;

import analytics.AdRevenueTracker;
import app.billing.model.PlaylistState;
import app.playing.ItemMoveListener;
import com.music.player.mvvm.model.db.entity.Music;

public final class PlaylistMoveListener implements ItemMoveListener<Music> {
    public final AppCompatActivity activity;
    public final boolean bottomPlayer;
    public final PlaylistState state;

    public PlaylistMoveListener(PlaylistState playlistState, boolean bottomPlayer, AppCompatActivity appCompatActivity) {
        this.state = playlistState;
        this.bottomPlayer = bottomPlayer;
        this.activity = appCompatActivity;
    }

    @Override // app.playing.ItemMoveListener
    public void onMoved(int i, int i2) {
        this.state.changed = true;
        if (this.bottomPlayer) {
            AdRevenueTracker.getInstance(this.activity).logEvent("底部播放器当前播放列表更改歌曲顺序", "底部播放器当前播放列表更改歌曲顺序");
        } else {
            AdRevenueTracker.getInstance(this.activity).logEvent("当前播放列表更改歌曲顺序", "当前播放列表更改歌曲顺序");
        }
    }
}
