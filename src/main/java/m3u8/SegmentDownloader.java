/*
 * Downloads one playlist segment into the task's cache folder, as one job on the task's executor.
 * The target path must resolve inside the folder, and an existing file is skipped. Otherwise a 200
 * response body is streamed to the file while the task's byte total grows. Failures go to
 * reportError and a partial file is deleted. Each segment that is attempted, whether it succeeds
 * or fails, bumps the shared count and sends 1002.
 */
package m3u8;

import model.M3u8Segment;

import app.media.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class SegmentDownloader implements Runnable {

    public final M3u8Task task;
    public final File file;
    public final M3u8Segment segment;
    public final String baseUrl;

    public SegmentDownloader(M3u8Task task, File file, M3u8Segment segment, String baseUrl) {
        this.task = task;
        this.file = file;
        this.segment = segment;
        this.baseUrl = baseUrl;
    }

    @Override
    public void run() {
        // fileName comes from the segment, so the path is checked before any I/O.
        File tmp = new File(this.file + File.separator + this.segment.fileName());

        try {
            // Canonical paths resolve ".." and links, so a name such as "../x" that leaves the
            // folder is rejected.
            if (!isInside(this.file, tmp)) {
                this.task.reportError(new Throwable("Invalid segment file name"));
                return;
            }
        } catch (IOException ex) {
            this.task.reportError(ex);
            return;
        }

        // Skipping an existing file lets a rerun in the same day's folder resume; skipped segments
        // send no 1002.
        if (!tmp.exists()) {
            InputStream input = null;
            FileOutputStream output = null;
            boolean complete = false;
            try {
                // A URL starting with "http" (so also "https") is used as is; any other is
                // appended to the playlist base, e.g. base ".../hls/" plus "seg1.ts".
                String downloadUrl = "http".equals(this.segment.url.substring(0, 4)) ? this.segment.url : this.baseUrl + this.segment.url;
                DebugLog.logInfo("download url", downloadUrl);
                HttpURLConnection connection = (HttpURLConnection) (new URL(downloadUrl)).openConnection();
                connection.setConnectTimeout(this.task.connectTimeout);
                connection.setReadTimeout(this.task.readTimeout);

                connection.setRequestProperty("Host", "cf-hls-media.sndcdn.com");
                // A non-200 status is reported with the code as the message, e.g. "404", which
                // cancels the task.
                if (connection.getResponseCode() != 200) {
                    Throwable error = new Throwable(String.valueOf(connection.getResponseCode()));
                    connection.disconnect();
                    this.task.reportError(error);
                } else {
                    input = connection.getInputStream();
                    output = new FileOutputStream(tmp);
                    byte[] buffer = new byte[8 * 1024 * 1024];

                    int read;
                    while ((read = input.read(buffer)) != -1) {
                        // The single-thread executor means one segment job updates this total at a
                        // time, while the timer thread reads it.
                        this.task.downloadedBytes += read;
                        output.write(buffer, 0, read);
                    }
                    complete = true;
                }
            } catch (MalformedURLException urlex) {
                this.task.reportError(urlex);
            } catch (IOException ex) {
                this.task.reportError(ex);
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ignored) {
                    }
                }

                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException ignored) {
                    }
                    // A partial file is deleted so that a later run does not skip it as already
                    // present.
                    if (!complete) {
                        tmp.delete();
                    }
                }
            }
            // Example: if the third processed segment saved 1,200,000 bytes, segmentSize becomes
            // 1200000; if that segment failed, length() of the deleted file gives 0.
            if (++M3u8Task.downloadedCount == 3) {
                M3u8Task.segmentSize = tmp.length();
            }
            this.task.handler.sendEmptyMessage(1002);
        }
    }

    /**
     * The added separator stops a sibling such as .../abcd from matching base .../abc; the base
     * folder itself does not count as inside.
     */
    private static boolean isInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }
}
