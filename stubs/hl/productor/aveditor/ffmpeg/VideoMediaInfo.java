// Stand-in for the native AV editor's VideoMediaInfo (hl.productor.aveditor, native, not served):
// width, height and rotation of a media file, read here through MediaMetadataRetriever.
package hl.productor.aveditor.ffmpeg;

import android.media.MediaMetadataRetriever;

public class VideoMediaInfo {
    public int width;
    public int height;
    public int rotationDegrees;
    private int rotation;

    public VideoMediaInfo(String path, boolean forceSoftware) {
        if (path == null || path.isEmpty()) return;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            rotationDegrees = rotation;
        } catch (RuntimeException e) {
            // unreadable file: all sides stay 0
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int rotation() {
        return rotation;
    }

    public void release() {
    }
}
