package app.media;

import hl.productor.ijk.media.player.IMediaPlayer;

/** The trim preview reached the end: the progress listener hears onComplete (message 10002). */
public final class PlayerCompletionListener implements IMediaPlayer.OnCompletionListener {
    public static final PlayerCompletionListener INSTANCE = new PlayerCompletionListener();

    @Override
    public void onCompletion(IMediaPlayer mp) {
        ProgressHolder.handler.sendEmptyMessage(10002);
    }
}
