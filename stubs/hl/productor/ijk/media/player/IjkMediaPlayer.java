// Stand-in for ijkplayer (hl.productor fork, native, not served): IjkMediaPlayer over
// android.media.MediaPlayer, with only the members the app calls. Positions are in milliseconds.
package hl.productor.ijk.media.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    private final MediaPlayer player = new MediaPlayer();
    // ijk options (player/format/codec categories) have no MediaPlayer counterpart: kept only
    private final Map<String, Object> options = new HashMap<>();
    private String path;
    // a variable-speed curve cannot be played by MediaPlayer: kept, playback stays at setSpeed
    private String variantSpeed;

    public IjkMediaPlayer() {
    }

    /** The looper of the calling thread receives the events, as with MediaPlayer. */
    public IjkMediaPlayer(Looper looper) {
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    public void setVariantSpeed(String curve) {
        variantSpeed = curve;
    }

    public void setVariantSpeed(String curve, String points, int count) {
        variantSpeed = curve;
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener == null ? null : (mp, percent) -> listener.onBufferingUpdate(this, percent));
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener == null ? null : mp -> listener.onSeekComplete(this));
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        // The sample aspect ratio is always passed as 1/1, because MediaPlayer reports only width
        // and height; ijkplayer passes the stream's own ratio here.
        player.setOnVideoSizeChangedListener(listener == null ? null : (mp, w, h) -> listener.onVideoSizeChanged(this, w, h, 1, 1));
    }

    /** The stream's rotation, read from the file set by setDataSource(String); null without one. */
    public MediaInfo getMediaInfo() {
        if (path == null) return null;
        MediaInfo info = new MediaInfo();
        info.mMeta = new IjkMediaMeta();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            info.mMeta.rotate = rotation == null ? 0 : Integer.parseInt(rotation);
        } catch (RuntimeException e) {
            // unreadable: rotation stays 0
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return info;
    }

    public void setWakeMode(Context context, int mode) {
        player.setWakeMode(context, mode);
    }

    public void setAudioStreamType(int streamType) {
        player.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        player.setOnPreparedListener(listener == null ? null : mp -> listener.onPrepared(this));
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    public void setOnErrorListener(OnErrorListener listener) {
        player.setOnErrorListener(listener == null ? null : (mp, what, extra) -> listener.onError(this, what, extra));
    }

    public void setOnInfoListener(OnInfoListener listener) {
        player.setOnInfoListener(listener == null ? null : (mp, what, extra) -> listener.onInfo(this, what, extra));
    }

    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        player.setDataSource(context, uri);
    }

    public void setDataSource(String path) throws IOException {
        this.path = path;
        player.setDataSource(path);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void reset() {
        player.reset();
    }

    public void release() {
        player.release();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void seekTo(long msec) {
        // MediaPlayer takes an int position, so the long is narrowed and a position past
        // Integer.MAX_VALUE ms wraps, whereas ijkplayer's seekTo keeps the long.
        player.seekTo((int) msec);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public boolean isLooping() {
        return player.isLooping();
    }

    public void setSpeed(float speed) {
        // Once MediaPlayer is prepared, setPlaybackParams with a non-zero speed also starts a
        // paused player, unlike ijkplayer's setSpeed, which only changes the rate.
        player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
    }
}
