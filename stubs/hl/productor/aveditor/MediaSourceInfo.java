// Stand-in for the native AV editor's MediaSourceInfo (hl.productor.aveditor, native, not served):
// probes a media file's duration, here through MediaMetadataRetriever.
package hl.productor.aveditor;

import android.media.MediaMetadataRetriever;

public class MediaSourceInfo {
    private long durationMs;

    public MediaSourceInfo(String path, boolean forceSoftware) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            durationMs = duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            // unreadable: duration stays 0 and is probed again later
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public long durationMs() {
        return durationMs;
    }

    public void release() {
    }
}
