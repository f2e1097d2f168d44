/*
 * Makes a VideoView's background transparent once the first video frame renders, so the picture is
 * no longer hidden behind it.
 */
package app.media;

import android.media.MediaPlayer;
import android.widget.VideoView;

public final class VideoInfoListener implements MediaPlayer.OnInfoListener {

    public final VideoView videoView;

    public VideoInfoListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        VideoView videoView = this.videoView;
        // 3 is MEDIA_INFO_VIDEO_RENDERING_START
        if (what == 3) {
            videoView.setBackgroundColor(0);
        }
        // Returning true marks every info event as handled.
        return true;
    }
}
