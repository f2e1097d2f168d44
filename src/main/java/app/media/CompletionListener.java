/*
 * A shared listener that reports playback completion by posting code 10002 to the progress
 * handler, a code PlaybackHandler maps to onComplete.
 */
package app.media;

import android.os.Message;

import hl.productor.ijk.media.player.IMediaPlayer;

public final class CompletionListener implements IMediaPlayer.OnCompletionListener {
    public static final CompletionListener INSTANCE = new CompletionListener();

    @Override
    public final void onCompletion(IMediaPlayer iMediaPlayer) {
        ProgressHolder progressHolder = ProgressHolder.INSTANCE;
        // A null player posts nothing.
        if (iMediaPlayer != null) {
            Message msg = Message.obtain();
            msg.what = 10002;
            ProgressHolder.handler.sendMessage(msg);
        }
    }
}
