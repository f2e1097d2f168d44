/*
 * Wraps a completion listener so that, when looping is on, playback restarts from the beginning
 * after it completes, and the event is then forwarded.
 */
package app.media;

import android.media.MediaPlayer;

public final class LoopCompletionListener implements MediaPlayer.OnCompletionListener {

    public final boolean looping;

    public final MediaPlayer.OnCompletionListener delegate;

    public LoopCompletionListener(boolean looping, MediaPlayer.OnCompletionListener delegate) {
        this.looping = looping;
        this.delegate = delegate;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        boolean looping = this.looping;
        MediaPlayer.OnCompletionListener delegate = this.delegate;
        // The delegate is still notified on a looping restart, after start has already been
        // called, so it sees every pass.
        if (looping) {
            mp.start();
        }
        if (delegate != null) {
            delegate.onCompletion(mp);
        }
    }
}
