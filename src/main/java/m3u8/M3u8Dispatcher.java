/*
 * Routes playlist fetch results on a Handler bound to the creating thread's Looper. Message 1101
 * carries a Throwable for the task's reportError. Message 1102 carries an M3u8Playlist and starts
 * a MergeThread. listener must be a CallbackBridge, or the casts throw.
 */
package m3u8;

import model.M3u8Playlist;
import model.ParseCallback;

import android.os.Handler;
import android.os.Message;

public class M3u8Dispatcher {

    public static M3u8Dispatcher instance;
    public ParseCallback listener;
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1101:
                    ((CallbackBridge) M3u8Dispatcher.this.listener).task.reportError((Throwable) message.obj);

                    break;
                case 1102:
                    new MergeThread((CallbackBridge) M3u8Dispatcher.this.listener, (M3u8Playlist) message.obj).start();

                    break;
            }
        }
    };

}
