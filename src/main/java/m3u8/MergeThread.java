/*
 * Carries one download through to a single saved file on its own thread. startDownload queues the
 * segments, shutdown lets the queue drain, and a 100 ms poll waits for the executor to terminate.
 * If the task is still running, the segments are merged, the result is inserted into the media
 * store, and a 1003 or 1001 message reports the outcome.
 */
package m3u8;

import model.M3u8Playlist;

import tools.M3u8Utils;

import app.media.MediaStoreHelper;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;

public class MergeThread extends Thread {

    public final CallbackBridge owner;
    public final M3u8Playlist playlist;

    public MergeThread(CallbackBridge owner, M3u8Playlist playlist) {
        this.owner = owner;
        this.playlist = playlist;
    }

    @Override
    public void run() {
        try {
            try {
                M3u8Task.startDownload(this.owner.task, this.playlist);

                if (this.owner.task.executor != null) {
                    // shutdown lets queued segment jobs finish but accepts no new ones; without it
                    // the executor would never terminate and the loop below would not end.
                    this.owner.task.executor.shutdown();
                }

                while (true) {
                    if (this.owner.task.executor == null || this.owner.task.executor.isTerminated()) {
                        // running is false after cancel, including the cancel inside reportError,
                        // so a failed or cancelled download is not merged.
                        if (this.owner.task.running) {
                            String dir = this.owner.task.cacheDir + File.separator + this.owner.task.displayName;
                            M3u8Utils.merge(this.playlist, dir,
                                    this.owner.task.cacheDir);

                            Uri uri = MediaStoreHelper.INSTANCE.insertMusicFile(dir, owner.task.displayName,
                                    owner.task.mimeType, owner.task.album, owner.task.artist);

                            if (this.owner.task.cacheEnabled) {
                                // The cache folder, merged file included, is deleted 20 seconds
                                // later on the handler's thread.
                                this.owner.task.handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        M3u8Utils.deleteDir(new File(MergeThread.this.owner.task.cacheDir));
                                    }
                                }, 20000L);
                            }

                            if (uri != null) {
                                Handler h = this.owner.task.handler;
                                h.sendMessage(Message.obtain(h, 1003, uri.toString()));
                            } else {
                                // No URI means the insert failed; this 1001 carries no Throwable.
                                this.owner.task.handler.sendEmptyMessage(1001);
                            }

                            // Reset so that the next pass of this task starts from a stopped
                            // state.
                            this.owner.task.running = false;
                        }

                        return;
                    }

                    Thread.sleep(100L);
                }
            } catch (InterruptedIOException ignored) {

            } catch (IOException ex) {
                this.owner.task.reportError(ex);
            }
        } catch (InterruptedException e) {
            this.owner.task.reportError(e);
        }
    }
}
