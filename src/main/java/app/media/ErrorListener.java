/*
 * A shared listener that posts code 10003, which PlaybackHandler maps to onStop, whenever the
 * player reports an error, whatever the error codes.
 */
package app.media;

import android.os.Message;

import kotlin.jvm.internal.Intrinsics;

import hl.productor.ijk.media.player.IMediaPlayer;

public final class ErrorListener implements IMediaPlayer.OnErrorListener {
    public static final ErrorListener INSTANCE = new ErrorListener();

    @Override
    public final boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        ProgressHolder progressHolder = ProgressHolder.INSTANCE;
        // The check gets a newly built array, which is never null, so it always passes.
        Intrinsics.checkNotNullParameter(new Object[]{"Music onError()1"}, "msgs");
        Message msg = Message.obtain();
        msg.what = 10003;
        ProgressHolder.handler.sendMessage(msg);
        return false;
    }
}
