/*
 * Chains a caller's prepared listener with automatic playback: once the player is ready, it runs
 * the delegate, installs a VideoInfoListener and starts the VideoView.
 */
package app.media;

import android.media.MediaPlayer;
import android.widget.VideoView;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final MediaPlayer.OnPreparedListener delegate;

    public final VideoView videoView;

    public VideoPreparedListener(MediaPlayer.OnPreparedListener delegate, VideoView videoView) {
        this.delegate = delegate;
        this.videoView = videoView;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        MediaPlayer.OnPreparedListener delegate = this.delegate;
        VideoView videoView = this.videoView;
        if (delegate != null) {
            delegate.onPrepared(mp);
        }
        // The delegate runs first so it can configure the player before start. Setting the info
        // listener here replaces any listener set earlier on the view.
        videoView.setOnInfoListener(new VideoInfoListener(videoView));
        videoView.start();
    }
}
