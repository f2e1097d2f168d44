package download;

import m3u8.CallbackBridge;
import m3u8.M3u8Dispatcher;
import m3u8.M3u8Task;
import m3u8.PlaylistFetcher;

/**
 * The download task of one song under the name its callers use: an m3u8 task (key, name, mime
 * type, artist, album) that fetches the playlist at a url and stores the merged file in the media
 * store. While it runs, DownloadCache holds its key.
 */
public class DownloadManager extends M3u8Task {

    /** Where the caller expects the stored file; reported back as the song's path. */
    public String savePath;

    public DownloadManager(String key, String name, String mimeType, String artist, String album) {
        super(key, name, mimeType, artist, album);
    }

    /** Starts the download of the playlist at url, as PlayingActivity starts its own. */
    public void download(String url, String savePath, DownloadListener listener) {
        this.savePath = savePath;
        this.callback = listener;
        if (this.running) {
            reportError(new Throwable("Task running"));
            return;
        }
        DownloadCache.add(this.cacheKey);
        synchronized (M3u8Dispatcher.class) {
            if (M3u8Dispatcher.instance == null) {
                M3u8Dispatcher.instance = new M3u8Dispatcher();
            }
        }
        M3u8Dispatcher dispatcher = M3u8Dispatcher.instance;
        synchronized (dispatcher) {
            dispatcher.listener = new CallbackBridge(this);
            dispatcher.listener.onStart();
            new PlaylistFetcher(dispatcher, url).start();
        }
    }

    /** Stops the task and takes its key out of DownloadCache. */
    public void finish() {
        cancel();
        DownloadCache.remove(this.cacheKey);
    }
}
