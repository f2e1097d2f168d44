/*
 * Shared MediaPlayer error listener that logs both error codes and reports every error as handled.
 */
package app.ui.callbacks;

import android.media.MediaPlayer;

import app.media.DebugLog;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public static final MediaErrorListener instance = new MediaErrorListener();

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        DebugLog.logInfo("mediaplayer", what, extra);
        // Returning true tells MediaPlayer the error was handled, so its completion listener is
        // not called.
        return true;
    }
}
