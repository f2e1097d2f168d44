/*
 * Starts the given AVPlayer as soon as the media player reports it is prepared, swallowing any
 * exception from start so it never escapes the prepared callback.
 */
package app.media;

import hl.productor.aveditor.avplayer.AVPlayer;
import hl.productor.ijk.media.player.IMediaPlayer;

public final class PlayerPreparedListener implements IMediaPlayer.OnPreparedListener {
    public final AVPlayer player;

    @Override
    public final void onPrepared(IMediaPlayer mediaPlayer) {
        AVPlayer player = this.player;
        try {
            player.start();
        } catch (Exception e) {
            e.toString();
        }
    }

    public PlayerPreparedListener(AVPlayer player) {
        this.player = player;
    }
}
