/*
 * Holds the state of one HLS playlist download into a per-day cache folder and reports to a
 * DownloadListener through a Handler. startDownload creates the folder, resets the segment
 * counters, starts a one-second progress timer and queues one SegmentDownloader per segment on a
 * single-thread executor. Results come back as messages: 1001 is failure, 1002 is segment
 * progress, and 1003 is success with a URI string. Both 1001 and 1003 free the key in
 * TaskRegistry. The segment counters are static, so every task shares them.
 */
package m3u8;

import download.DownloadListener;
import model.M3u8Playlist;
import model.M3u8Segment;

import app.media.AppContextHolder;
import app.media.DebugLog;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class M3u8Task {

    /**
     * Incremented by each SegmentDownloader that attempts a segment.
     */
    public static int downloadedCount = 0;
    /**
     * Length of the third segment file processed, or 0 until then.
     */
    public static long segmentSize;
    public static int totalSegments;
    public ExecutorService executor;
    public Timer timer;
    public DownloadListener callback;
    public int readTimeout;
    public int connectTimeout;
    public Handler handler;
    public long downloadedBytes;
    public boolean running;
    /**
     * The base is <external files cache>/m3u8temp; the constructor appends a per-day, per-key
     * folder.
     */
    public String cacheDir = new StringBuilder().append(AppContextHolder.getAppContext().getExternalFilesDir("cache"))
            .append(File.separator).append("m3u8temp").toString();
    public String cacheKey;
    public String displayName = "";
    public String mimeType = "";
    public String artist = "";
    public String album = "";
    public boolean cacheEnabled = true;

    public M3u8Task(String key, String displayName, String mimeType, String artist, String album) {
        downloadedBytes = 0;
        running = false;
        cacheKey = "0";
        cacheEnabled = true;
        // Reads may take 30 minutes (1,800,000 ms); connecting may take 10 seconds.
        readTimeout = 1800000;
        connectTimeout = 10000;
        // A Handler built without a Looper binds to the constructing thread's Looper, so listener
        // callbacks run on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 1001: {
                        // The key is freed as on success, so a later tap may download the song again.
                        TaskRegistry.activeIds.remove(M3u8Task.this.cacheKey);
                        // obj is null for the empty 1001 sent when the media store insert yields
                        // no URI, so onFailure may receive null.
                        if (message.obj != null && message.obj instanceof Throwable)
                            M3u8Task.this.callback.onFailure((Throwable) message.obj);
                        else M3u8Task.this.callback.onFailure(null);
                    }
                    break;
                    case 1002: {
                        // The shared counters are read when the message is handled, not when it
                        // was sent.
                        M3u8Task.this.callback.onSegment(M3u8Task.segmentSize, M3u8Task.totalSegments, M3u8Task.downloadedCount);
                    }
                    break;
                    case 1003: {
                        TaskRegistry.activeIds.remove(M3u8Task.this.cacheKey);
                        if (M3u8Task.this.timer != null) M3u8Task.this.timer.cancel();
                        M3u8Task.this.callback.onSuccess((String) message.obj);
                    }
                    break;
                }
            }
        };
        List<String> activeIds = TaskRegistry.activeIds;
        // A key already present is not added twice, and the task is still built.
        if (!activeIds.contains(key)) {
            activeIds.add(key);
        }
        this.cacheKey = key;
        // Appends days since the epoch plus the key: at 1,700,000,000,000 ms with key "abc" it
        // adds /19675-abc. The same key on the same day reuses the folder, and segment files
        // already there are skipped.
        cacheDir += File.separator + System.currentTimeMillis() / 86400000 + "-" + key;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.album = album;
        this.artist = artist;
    }

    public final void reportError(Throwable error) {
        String message = error.getMessage();
        // getMessage may be null, which the literal-first equals handles. "Task running" skips
        // cancelling, and "thread interrupted" skips the failure message.
        if (!"Task running".equals(message)) this.cancel();

        if (!"thread interrupted".equals(message)) {
            Message tmpMsg = handler.obtainMessage();
            tmpMsg.obj = error;
            tmpMsg.what = 1001;
            handler.sendMessage(tmpMsg);
        }
    }

    public static void startDownload(M3u8Task task, M3u8Playlist playlist) throws InterruptedException {
        if (playlist != null) {
            File dir = new File(task.cacheDir);

            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The counters are reset at each start.
            totalSegments = playlist.segments.size();
            downloadedCount = 0;
            segmentSize = 0;

            // A terminated executor is shut down and dropped before a fresh single-thread executor
            // replaces it.
            if (task.executor != null && task.executor.isTerminated()) {
                task.executor.shutdownNow();
                task.executor = null;
            }

            task.executor = Executors.newSingleThreadExecutor();
            String baseUrl = playlist.baseUrl;

            task.timer = new Timer();
            // Progress is reported at once, then every 1000 ms until the timer is cancelled.
            task.timer.schedule(new ProgressTimerTask(task), 0, 1000);
            Iterator<M3u8Segment> segIt = playlist.segments.iterator();

            while (segIt.hasNext()) {
                M3u8Segment segment = segIt.next();
                DebugLog.logInfo("download url to download", segment.url);
                // Once cancel has shut the executor down, queuing stops.
                if (task.executor.isShutdown()) {
                    break;
                }

                task.executor.execute(new SegmentDownloader(task, dir, segment, baseUrl));
            }

        } else task.reportError(new Throwable("M3U8 is null"));
    }

    public void cancel() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        this.running = false;

        // shutdownNow interrupts the running segment and drops queued ones. The executor stays
        // set, so MergeThread sees it terminate.
        if (this.executor != null) {
            this.executor.shutdownNow();
        }
    }
}
