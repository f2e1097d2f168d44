/*
 * Drives one IjkMediaPlayer for a single timeline source, sending its audio into a native mixer
 * handle and its video to either a caller-supplied Surface or one retained from
 * surfaceTextureProvider. Public calls post work to workThread, and the matching _w methods do the
 * work there. The player's callbacks are filtered so only the current player counts; they update
 * state such as rotation, size, codec and the prepared flags, and are then passed on to registered
 * listeners. The signal monitor is notified on prepare, error and completion so prepare() can
 * wait. reset_w rebuilds the player from the stored source, surface, speed, volume and variant
 * speed, so those should be set before prepareAsync.
 */
package hl.productor.aveditor.oldtimeline;

import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import hl.productor.aveditor.utils.WorkHandlerThread;
import hl.productor.ijk.media.player.IMediaPlayer;
import hl.productor.ijk.media.player.IjkMediaMeta;
import hl.productor.ijk.media.player.IjkMediaPlayer;
import hl.productor.ijk.media.player.MediaInfo;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class AVSyncPlayer implements IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnCompletionListener {
    public interface OnAVSyncPlayerListener {
        boolean onError(AVSyncPlayer player, int what, int extra);

        boolean onInfo(AVSyncPlayer player, int what, int extra);

        void onVideoSizeChanged(AVSyncPlayer player, int width, int height, int sar_num, int sar_den);

        void onPrepared(AVSyncPlayer player);
    }

    /**
     * When true, release_w always passes false to the surface provider's release, whatever its
     * caller asked for.
     */
    public boolean conCurrentDoubleMediaCodecSupport = true;
    /**
     * Callbacks are passed on to every entry in this list; setListener skips a listener that is
     * already present (same reference).
     */
    private ArrayList<OnAVSyncPlayerListener> mListeners = new ArrayList<OnAVSyncPlayerListener>();

    public AVSyncVideoSurface surfaceTextureProvider = new AVSyncVideoSurface();

    public IjkMediaPlayer player;

    private String dataSource;
    private Surface surface;
    /**
     * Surface actually attached to the current player: either the external surface or one retained
     * from surfaceTextureProvider; resetSurface releases the provider's surface only when this
     * differs from surface.
     */
    private Surface currentSurface = null;
    private boolean hasVideo = false;
    private boolean hwDecoding = true;
    private float volume = 1.0f;
    private float speed = 1.0f;
    /**
     * Native mixer handle given to each newly created player through setAudioMixer.
     */
    public long audioMixer = 0;

    public int rotate = 0;
    public boolean prepared = false;
    public boolean preparing = false;
    public int width = 0;
    public int height = 0;
    public String videoCodec = null;
    public float fps = 0;
    public boolean isHwDecoder = true;
    public int playerIndex = 0;
    public boolean mSourceValid = false;
    /**
     * Monitor that prepare() waits on; notified after prepared, on error and on completion, and
     * held while reading rotation and size.
     */
    private Object signal = new Object();
    /**
     * The mixer loop and trim fields are read only in setAttribute_w, so a change takes effect
     * when reset_w next creates a player.
     */
    public boolean mixerLoop = false;
    public boolean mixerNeedTrim = false;
    public long mixerStartTrim = 0;
    public long mixerEndTrim = Integer.MAX_VALUE;
    public boolean glesOverlay = true;
    public boolean webmfx = false;
    /**
     * Non-empty value switches seekToWithSpeed_w from scaling the position by speed to seeking by
     * real PTS, and is reapplied by reset_w.
     */
    private String variantSpeed = null;

    public WorkHandlerThread workThread;
    public WorkHandlerThread frameThread;

    /**
     * Supplies the value actually passed to player.setDataSource; its unused descriptors are
     * dropped in reset_w, and it is released in release().
     */
    private ContentSourceHelper contentSourceHelper = new ContentSourceHelper();

    public AVSyncPlayer(long mixer, WorkHandlerThread workThread, WorkHandlerThread frameThread, boolean glesOverlay) {
        audioMixer = mixer;
        this.workThread = workThread;
        this.frameThread = frameThread;
        this.glesOverlay = glesOverlay;
    }

    /**
     * Options must be set on a fresh player before a data source or surface is attached, so
     * setAttribute_w runs right after construction; resetSurface(true) then drops the stale
     * attached surface.
     */
    private void createPlayer_w() {
        player = new IjkMediaPlayer(workThread.getWorkLooper());
        player.setAudioMixer(audioMixer);
        setAttribute_w(hwDecoding);
        resetStatus_w();
        resetSurface(true);
    }

    /**
     * Waiters are woken first so a blocked prepare() returns, then listeners hear the error, then
     * the player is released; the methods here also call this with what 1 and extra 0 when no data
     * source is set.
     */
    private boolean onError_w(int what, int extra) {
        synchronized (signal) {
            signal.notifyAll();
        }
        for (OnAVSyncPlayerListener onAVSyncPlayerListener : mListeners) {
            onAVSyncPlayerListener.onError(this, what, extra);
        }
        release_w(true);
        return true;
    }

    private boolean onInfo_w(int what, int arg1) {
        // info 10001 carries the rotation in its argument
        if (what == 10001) {
            rotate = arg1;
        }
        for (OnAVSyncPlayerListener onAVSyncPlayerListener : mListeners) {
            onAVSyncPlayerListener.onInfo(this, what, arg1);
        }
        return true;
    }

    private void onPrepared_w() {
        // isHwDecoder becomes true only when the reported decoder is exactly "MediaCodec"; when
        // getMediaInfo returns null the previous value stays.
        MediaInfo info = player.getMediaInfo();
        if (info != null) {
            if (info.mMeta != null) {
                rotate = info.mMeta.rotate;
            }
            if (info.mMeta != null && info.mMeta.mVideoStream != null) {
                videoCodec = info.mMeta.mVideoStream.mCodecName;
                fps = info.mMeta.mVideoStream.getFpsFloat();
            }
            if (info.mVideoDecoder != null && info.mVideoDecoder.equals("MediaCodec")) {
                isHwDecoder = true;
            } else {
                isHwDecoder = false;
            }
        }
        // The flags are set before notifying, so a prepare() waiter that wakes sees prepared as
        // true.
        prepared = true;
        preparing = false;
        synchronized (signal) {
            signal.notifyAll();
        }
        for (OnAVSyncPlayerListener onAVSyncPlayerListener : mListeners) {
            onAVSyncPlayerListener.onPrepared(this);
        }
    }

    private void onVideoSizeChanged_w(int width, int height, int sar_num, int sar_den) {
        this.width = width;
        this.height = height;
        for (OnAVSyncPlayerListener onAVSyncPlayerListener : mListeners) {
            onAVSyncPlayerListener.onVideoSizeChanged(this, width, height, sar_num, sar_den);
        }
    }

    private void resetStatus_w() {
        prepared = false;
        preparing = false;
    }

    /**
     * Only a surface obtained from the provider is released here; the external surface belongs to
     * the caller.
     */
    private void resetSurface(boolean resetCamera) {
        if (currentSurface != null && currentSurface != surface) {
            surfaceTextureProvider.releaseSurface(resetCamera);
        }
        currentSurface = null;
    }

    private void setAttribute_w(boolean hwDecode) {
        // WebM effects force software decoding and select the libvpx codec further down.
        if (webmfx) hwDecode = false;
        if (player != null) {
            player.setOption(4, "mediacodec", hwDecode ? 1 : 0);
            player.setOption(4, "mediacodec-all-videos", hwDecode ? 1 : 0);
            player.setOption(4, "mediacodec-avc", hwDecode ? 1 : 0);
            player.setOption(4, "mediacodec-hevc", hwDecode ? 1 : 0);
            player.setOption(4, "mediacodec-mpeg2", hwDecode ? 1 : 0);
            player.setOption(4, "mediacodec-mpeg4", hwDecode ? 1 : 0);
            player.setOption(4, "mediacodec-auto-rotate", 0);
            player.setOption(4, "soundtouch", 1);
            if (glesOverlay)
                player.setOption(4, "overlay-format", "fcc-_es2");
            else
                player.setOption(4, "overlay-format", 0x32335652L);
            if (webmfx) {
                player.setOption(4, "video-codec-name", "libvpx");
            }
            player.setOption(4, "start-on-prepared", 0);
            player.setOption(4, "soundtouch", 1);
            player.setOption(4, "enable-accurate-seek", 1);
            player.setOption(4, "render-wait-start", 0);
            // Both video options follow isHasVideo(), so calling setHasVideo or setting a surface
            // before the player is created decides whether video is decoded.
            player.setOption(4, "source-has-video", isHasVideo() ? 1 : 0);
            player.setOption(4, "vn", isHasVideo() ? 0 : 1);

            player.setOption(4, "packet-buffering", 0);
            player.setOption(4, "mixer-loop", mixerLoop ? 1 : 0);
            player.setOption(4, "mixer-need-trim", mixerNeedTrim ? 1 : 0);
            player.setOption(4, "mixer-start-trim", mixerStartTrim);
            player.setOption(4, "mixer-end-trim", mixerEndTrim);
            // Strictly above 1.5: a speed of 2.0 sets disable-lf, a speed of 1.5 does not.
            if (speed > 1.5f) {
                player.setOption(4, "disable-lf", 1);
            }

            // Registering here means every player built by createPlayer_w reports back to this
            // object.
            player.setOnPreparedListener(this);
            player.setOnVideoSizeChangedListener(this);
            player.setOnErrorListener(this);
            player.setOnInfoListener(this);
            player.setOnCompletionListener(this);
        }
    }

    public String getDataSource() {
        return dataSource;
    }

    public long getDuration() {
        // Returns 0 until the current player has been prepared.
        if (player != null && prepared) {
            return player.getDuration();
        }
        return 0;
    }

    public IjkMediaPlayer getIjkPlayer() {
        return player;
    }

    /**
     * Swaps 90 and 270 and leaves others unchanged: a stored rotation of 90 returns 270, while 0
     * and 180 come back as they are.
     */
    public int getRotate() {
        synchronized (signal) {
            int degree = rotate;
            if (degree == 90) {
                degree = 270;
            } else if (degree == 270) {
                degree = 90;
            }
            return degree;
        }
    }

    public float getSpeed() {
        return speed;
    }

    public int getVideoHeight() {
        synchronized (signal) {
            // Reports 0 until prepared, even if a size callback already arrived.
            return prepared ? height : 0;
        }
    }

    public AVSyncVideoSurface getVideoSurface() {
        return surfaceTextureProvider;
    }

    public int getVideoWidth() {
        synchronized (signal) {
            return prepared ? width : 0;
        }
    }

    public boolean isHasVideo() {
        // Setting an external surface alone is enough to count as having video.
        return hasVideo || surface != null;
    }

    public boolean isHwDecoder() {
        // Before preparation this reports the requested setting; afterwards it reports the decoder
        // the player actually chose.
        return prepared ? isHwDecoder : this.hwDecoding;
    }

    public boolean isPlayerLoaded() {
        return prepared || preparing;
    }

    public boolean isPlayerPrepared() {
        return prepared;
    }

    public void mixerPause() {
        workThread.invokeAtFrontUninterruptibly(new Runnable() {

            @Override
            public void run() {
                mixerPause_w();
            }
        });
    }

    public void mixerPause_w() {
        if (player != null) {
            player.mixerPause();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Events from a player that was replaced or released are ignored; completion only wakes
        // waiters.
        if (mp != player || player == null) {
            return;
        }
        synchronized (signal) {
            signal.notifyAll();
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int arg2) {
        // Stale players are ignored, and the error is always reported as handled.
        if (mp != player || player == null) {
            return true;
        }
        onError_w(what, arg2);
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int arg2) {
        if (mp != player || player == null) {
            return true;
        }
        onInfo_w(what, arg2);
        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        if (mp != player || player == null) {
            return;
        }
        onPrepared_w();
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        if (mp != player || player == null) {
            return;
        }
        onVideoSizeChanged_w(width, height, sar_num, sar_den);
    }

    public void pause() {
        workThread.invokeAtFrontUninterruptibly(new Runnable() {

            @Override
            public void run() {
                pause_w();
            }
        });
    }


    public void pause_w() {
        try {
            if (player != null) {
                // An empty data source is treated as error 1, which also releases the player.
                if (!TextUtils.isEmpty(dataSource)) {
                    player.pause();
                } else {
                    onError_w(1, 0);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Waits at most 1000 ms; if preparation is still running when the wait ends, the method
     * returns anyway, so callers should check isPlayerPrepared. An interrupt restores the thread's
     * interrupt flag.
     */
    public void prepare() {
        prepareAsync(0);
        synchronized (signal) {
            try {
                if (!prepared)
                    signal.wait(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void prepareAsync(int type) {
        workThread.invokeAtFrontUninterruptibly(new Runnable() {

            @Override
            public void run() {
                prepareAsync_w(type);
            }
        });
    }

    /**
     * reset_w first gives a fresh, configured player, so preparing is set only after that reset
     * has cleared it.
     */
    public void prepareAsync_w(int type) {
        reset_w();
        preparing = true;
        try {
            if (player != null) {
                if (!TextUtils.isEmpty(dataSource)) {
                    player.prepareASyncPeriod(type);
                } else {
                    onError_w(1, 0);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void release() {
        workThread.invokeAtFrontUninterruptibly(new Runnable() {

            @Override
            public void run() {
                // The player is released before the content source it reads from.
                release_w(true);
                contentSourceHelper.release();
            }
        });
    }

    public void release_w(boolean releaseUnUsedSurface) {
        // The provider's surface is released with a camera reset only when the source has video
        // and concurrent double MediaCodec support is off.
        if (!isHasVideo() || conCurrentDoubleMediaCodecSupport) {
            releaseUnUsedSurface = false;
        }
        if (player != null) {
            try {
                // Exceptions from the native release are swallowed so the surface cleanup and the
                // null assignment still run.
                player.release();
            } catch (Exception e) {
            }
            surfaceTextureProvider.releaseOldSurface(player);
            resetSurface(releaseUnUsedSurface);
            player = null;
        }
        // Runs even with no player, so the prepared flags are always cleared.
        resetStatus_w();
    }

    public void reset() {
        workThread.invokeAtFrontUninterruptibly(new Runnable() {

            @Override
            public void run() {
                reset_w();
            }
        });
    }

    public void reset_w() {
        // An existing player that is neither prepared nor preparing is reused untouched; otherwise
        // the old one is released and a new one created.
        if (!prepared && !preparing && player != null) {
            return;
        } else {
            release_w(true);
        }
        createPlayer_w();
        try {
            if (surface != null && player != null) {
                player.setSurface(surface);
                currentSurface = surface;
            }
            // With no external surface and a video source, a provider surface is retained on
            // frameThread for this player.
            if (currentSurface == null && player != null && hasVideo) {
                currentSurface = frameThread.invokeAtFrontUninterruptibly(new Callable<Surface>() {
                    @Override
                    public Surface call() throws Exception {
                        return surfaceTextureProvider.retainSurface(player);
                    }
                });
                player.setSurface(currentSurface);
            }
            contentSourceHelper.releaseUnUsedFd();
            if (dataSource != null && player != null) {
                player.setDataSource(contentSourceHelper.getDataSource());
            }
            // Speed and volume are reapplied only when they differ from 1.0, because a new player
            // starts at those defaults.
            if (speed != 1.0 && player != null) {
                player.setSpeed(speed);
            }
            if (volume != 1.0 && player != null) {
                player.setVolume(volume, volume);
            }
            if (!TextUtils.isEmpty(variantSpeed)) {
                player.setVariantSpeed(variantSpeed);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void seekTo(long pos) {
        seekTo(pos, 0);
    }

    public void seekTo(final long pos, final int type) {
        workThread.invokeAtFrontUninterruptibly(new Runnable() {

            @Override
            public void run() {
                seekTo_w(pos, type);
            }
        });
    }

    /**
     * Without variant speed the position is scaled by speed, so pos 1000 at speed 2.0 seeks to
     * 2000; with variant speed pos goes unchanged to the real-PTS seek.
     */
    public void seekToWithSpeed_w(long pos, int type) {
        try {
            if (player != null) {
                if (!TextUtils.isEmpty(dataSource)) {
                    if (TextUtils.isEmpty(variantSpeed))
                        player.seekToPeriod((long) (pos * speed), type);
                    else
                        player.seekToPeriodWithRealPts(pos, type);
                } else {
                    onError_w(1, 0);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike seekToWithSpeed_w, the position is passed through without scaling.
     */
    public void seekTo_w(long pos, int type) {
        try {
            if (player != null) {
                if (!TextUtils.isEmpty(dataSource)) {
                    player.seekToPeriod(pos, type);
                } else {
                    onError_w(1, 0);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setDataSource(final String url) {
        // Repeating the current non-null URL does nothing; a null URL is still posted and clears
        // the source.
        if (url != null && dataSource != null && url.equals(dataSource)) {
            return;
        }
        workThread.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                // Assigned on the work thread so it stays ordered with reset_w and the other _w
                // methods that read it.
                dataSource = url;
                contentSourceHelper.setDataSource(dataSource);
                try {
                    if (player != null)
                        player.setDataSource(contentSourceHelper.getDataSource());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public void setDisplay(SurfaceHolder sh) {
        // A null holder detaches the external surface.
        Surface surface = null;
        if (sh != null) {
            surface = sh.getSurface();
        }
        setSurface(surface);
    }

    public void setHasVideo(boolean value) {
        hasVideo = value;
    }

    public void setHwDecoding(boolean value) {
        hwDecoding = value;
    }

    public void setListener(OnAVSyncPlayerListener l) {
        for (OnAVSyncPlayerListener onAVSyncPlayerListener : mListeners) {
            if (onAVSyncPlayerListener == l) {
                return;
            }
        }
        mListeners.add(l);
    }

    public void setPlayerIndex(int index) {
        playerIndex = index;
    }

    public void setPlayerPeroid_w(int period) {
        if (player != null) {
            if (!TextUtils.isEmpty(dataSource)) {
                player.setPlayerPeroid(period);
            } else {
                onError_w(1, 0);
            }
        }
    }

    public void setSpeed(final float speedValue) {
        // Stored at once on the caller's thread so a later reset_w or seek sees it, then applied
        // to the live player asynchronously.
        speed = speedValue;
        workThread.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (player != null) {
                        player.setSpeed(speedValue);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public void setSurface(final Surface surface) {
        workThread.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The old external surface and the attached surface are captured before
                    // switching; the provider's surface is released only when the attached one was
                    // not the caller's. Passing null detaches.
                    Surface old = AVSyncPlayer.this.surface;
                    Surface current = currentSurface;
                    AVSyncPlayer.this.surface = surface;
                    if (player != null) {
                        player.setSurface(AVSyncPlayer.this.surface);
                        currentSurface = AVSyncPlayer.this.surface;
                    }
                    if (current != null && current != old) {
                        surfaceTextureProvider.releaseSurface(true);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public void setVariantSpeed(String pathStr) {
        variantSpeed = pathStr;
        workThread.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (player != null) {
                        // An empty or null path clears variant speed on the player through the
                        // three-argument overload.
                        if (!TextUtils.isEmpty(variantSpeed))
                            player.setVariantSpeed(variantSpeed);
                        else
                            player.setVariantSpeed(null, null, 0);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public void setVolume(final float volumeValue) {
        // Both channels get the same volume; the stored value is reapplied by reset_w.
        volume = volumeValue;
        workThread.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (player != null) {
                        player.setVolume(volumeValue, volumeValue);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public void setWebmFx(boolean value) {
        // Read only in setAttribute_w, so it takes effect on the next player creation.
        webmfx = value;
    }

    public void start() {
        workThread.invokeAtFrontUninterruptibly(new Runnable() {

            @Override
            public void run() {
                start_w();
            }
        });
    }

    public void start_w() {
        try {
            if (player != null) {
                // Like the other _w controls, a missing source raises error 1 and releases the
                // player.
                if (!TextUtils.isEmpty(dataSource)) {
                    player.start();
                } else {
                    onError_w(1, 0);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
