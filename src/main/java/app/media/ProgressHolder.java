/*
 * Static playback state shared across the app: the current AVPlayer, the expected duration and a
 * main-thread Handler backed by PlaybackHandler. ProgressTask, run from a timer thread, polls the
 * player and sends message 10001 with position and duration, plus 10002 once the position reaches
 * the stored duration.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import hl.productor.aveditor.avplayer.AVPlayer;

import java.util.Timer;
import java.util.TimerTask;

public final class ProgressHolder {
    public static final ProgressHolder INSTANCE = null;
    public static Timer timer;
    public static TimerTask timerTask;
    public static PlaybackListener listener;
    public static int duration;
    public static AVPlayer player;
    
    /**
     * Bound to the main looper, so messages sent from the timer thread are handled on the main
     * thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper(), PlaybackHandler.INSTANCE);

    /**
     * These accessors fall back to 0 and false when no player is set, and seekTo then does
     * nothing.
     */
    public static final int getPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public static final void seekTo(int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    public static final boolean isPlaying() {
        return player != null ? player.isPlaying() : false;
    }

    public interface PlaybackListener {
        void onComplete();

        void onProgress(int position, int duration);

        void onStart();

        void onStop();
    }

    public static final class ProgressTask extends TimerTask {
        @Override
        public void run() {
            try {
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    int position = player.getCurrentPosition();
                    int duration = player.getDuration();
                    Message message = Message.obtain();
                    message.what = 10001;
                    message.arg1 = position;
                    message.arg2 = duration;
                    handler.sendMessage(message);
                    //触发完成
                    if (position >= ProgressHolder.duration) {
                        Message message2 = Message.obtain();
                        message2.what = 10002;
                        handler.sendMessage(message2);
                    }
                }
            } catch (Exception e) {
                e.toString();
            }
        }
    }
}
