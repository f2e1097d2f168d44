/*
 * A Handler callback that turns message codes into calls on the listener held in ProgressHolder:
 * 10000 start, 10001 progress, 10002 complete, 10003 stop. The listener is read again for every
 * message, so a new or cleared listener applies from the next message on.
 */
package app.media;

import android.os.Handler;
import android.os.Message;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackHandler implements Handler.Callback {
    public static final PlaybackHandler INSTANCE = new PlaybackHandler();

    @Override
    public final boolean handleMessage(Message msg) {
        ProgressHolder progressHolder = ProgressHolder.INSTANCE;
        Intrinsics.checkNotNullParameter(msg, "msg");
        switch (msg.what) {
            case 10000:
                ProgressHolder.PlaybackListener listener = ProgressHolder.listener;
                // With no listener set, the message is dropped.
                if (listener != null) {
                    listener.onStart();
                    break;
                }
                break;
            case 10003:
                listener = ProgressHolder.listener;
                if (listener != null) {
                    listener.onStop();
                    break;
                }
                break;
            case 10002:
                listener = ProgressHolder.listener;
                if (listener != null) {
                    listener.onComplete();
                    break;
                }
                break;
            case 10001:
                // Progress messages carry the position in arg1 and the total in arg2.
                int current = msg.arg1;
                int total = msg.arg2;
                listener = ProgressHolder.listener;
                if (listener != null) {
                    listener.onProgress(current, total);
                    break;
                }
                break;
        }
        // Returns true for every code, unknown ones included, so a Handler using this callback
        // never falls through to its own handleMessage.
        return true;
    }
}
