package app.media;

import hl.productor.ijk.media.player.IMediaPlayer;

/** The trim preview failed: the progress listener hears onStop (message 10003). */
public final class PlayerErrorListener implements IMediaPlayer.OnErrorListener {
    public static final PlayerErrorListener INSTANCE = new PlayerErrorListener();

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        ProgressHolder.handler.sendEmptyMessage(10003);
        return true;
    }
}
