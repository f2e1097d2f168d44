/*
 * Parses the playlist at url on its own thread and posts the result to the dispatcher's handler.
 * Success posts 1102 with the playlist; if that playlist is null, startDownload reports "M3U8 is
 * null". Failure posts 1101 with the IOException.
 */
package m3u8;

import model.M3u8Playlist;

import tools.M3u8Utils;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

public class PlaylistFetcher extends Thread {

    public final M3u8Dispatcher dispatcher;
    public final String url;

    public PlaylistFetcher(M3u8Dispatcher dispatcher, String url) {
        this.dispatcher = dispatcher;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            M3u8Playlist playlist = M3u8Utils.parse(this.url);
            Handler h = this.dispatcher.handler;

            h.sendMessage(Message.obtain(h, 1102, playlist));
        } catch (IOException e) {
            Handler h = this.dispatcher.handler;

            h.sendMessage(Message.obtain(h, 1101, e));
        }
    }
}
