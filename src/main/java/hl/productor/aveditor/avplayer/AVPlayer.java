/*
 * Wraps an IjkMediaPlayer so that commands such as seek, start, speed and release are posted as
 * runnables to one static work thread, shared by every AVPlayer instance, while getters read
 * fields directly on the caller's thread. Setters store the value in a field before posting, and
 * reset_w, which every prepareAsync runs, recreates the player and replays the data source,
 * surface, speed, volume and variant speed from those fields. The player's callbacks come back
 * through this class, which ignores events from a player that is no longer current, tracks
 * rotation, size and duration, and forwards to the listeners set by the caller. prepare() and
 * seekWait() block on the signal and seekSignal monitors, with a timeout, until a callback
 * notifies them.
 */
package hl.productor.aveditor.avplayer;

import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;

import hl.productor.aveditor.MediaSourceInfo;
import hl.productor.aveditor.ffmpeg.ScopedStorageURI;
import hl.productor.aveditor.oldtimeline.AVSyncVideoSurface;
import hl.productor.aveditor.oldtimeline.ContentSourceHelper;
import hl.productor.aveditor.utils.ASyncExecutor;
import hl.productor.aveditor.utils.ThreadUtils;
import hl.productor.aveditor.utils.WorkHandlerThread;
import hl.productor.ijk.media.player.IMediaPlayer;
import hl.productor.ijk.media.player.IjkMediaMeta;
import hl.productor.ijk.media.player.IjkMediaPlayer;
import hl.productor.ijk.media.player.MediaInfo;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

/**
 * Registered as every listener on each new player in setAttribute_w, so player events pass through
 * the methods below before reaching the caller's listeners.
 */
public class AVPlayer implements  IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnSeekCompleteListener{
    private final String TAG ="AVPlayer";
    private Context context;
    /**
     * Supplies the Surface bound to the player when hasVideo is set; GLSurfaceVideoView reads
     * frames from it through getVideoSurface().
     */
    public AVSyncVideoSurface surfaceTextureProvider = new AVSyncVideoSurface();
    /**
     * Non-null only while a surface is retained from the provider; reset_w retains one only when
     * this is null, and resetSurface_w releases it and clears it.
     */
    private Surface currentSurface = null;
    /**
     * Null until createPlayer_w runs on the work thread, and null again after release_w, so many
     * methods check it twice: once on the caller's thread and once inside the runnable, because it
     * can change between posting and running.
     */
    private IjkMediaPlayer player;
    /**
     * Feeds every mediacodec option in setAttribute_w: true writes 1 and false writes 0.
     */
    private boolean hwDecoding = true;
    // 设置播放的data source
    private String dataSource;
    // ijkplayer上次设置的音量
    private float volume = 1;
    // ijkplayer上次设置的音频播放速率
    private float speed = 1;
    // 循环播放设置
    private boolean looping;
    /**
     * Read when a player is created (the vn and source-has-video options) and in reset_w to decide
     * whether to bind a surface, so setHasVideo takes effect at the next reset.
     */
    private boolean hasVideo = false;
    private boolean glesOverlay = true;
    /**
     * Set in onPrepared_w and cleared in resetStatus_w; prepare() checks it under signal to skip
     * waiting.
     */
    private boolean prepared = false;
    /**
     * Rotation in degrees, taken from stream metadata on prepare or from info event 10001; an odd
     * multiple of 90 swaps width and height in the getters.
     */
    private int curRotate = 0;
    /**
     * Raw decoder size from onVideoSizeChanged_w, before any rotation swap.
     */
    private int width = 0;
    private int height = 0;

    /**
     * Zero means unknown: setDataSource clears it, and onPrepared_w or mediaDuration fills it.
     */
    private long duration = 0l;
    /**
     * Notified on prepared, error and completion, so a prepare() that is waiting wakes on any of
     * them.
     */
    private Object signal = new Object();
    private Object seekSignal = new Object();
    /**
     * Null or empty means no variant speed; reset_w replays it only when non-empty.
     */
    private String variantSpeed = null;
    /**
     * Holds the data source that is handed to the player, and is released together with the player
     * in release().
     */
    private ContentSourceHelper contentSourceHelper = new ContentSourceHelper();

    /**
     * Defaults to the GLES overlay format and no video.
     */
    public AVPlayer(Context context) {
        this(context, true, false);
    }

    public AVPlayer(Context context, boolean hasVideo) {
        this(context, true, hasVideo);
    }

    /**
     * Keeps the application context, so the player does not keep a shorter-lived context
     * reachable.
     */
    public AVPlayer(Context context, boolean glesOverlay, boolean hasVideo) {
        this.context = context.getApplicationContext();
        this.glesOverlay = glesOverlay;
        this.hasVideo = hasVideo;
        // Creation is posted, so the constructor returns before the player exists; a start, pause
        // or setSpeed called right away may still see player as null on the caller's thread and
        // post nothing.
        getWorkThread_s().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                createPlayer_w();
            }
        });
    }

    /**
     * Options and listeners are applied to the new player before any data source is set, then
     * status is cleared and any surface still retained is released.
     */
    private void createPlayer_w() {
        player = new IjkMediaPlayer(getWorkThread_s().getWorkLooper());
        setAttribute_w();
        resetStatus_w();
        resetSurface_w(true);
    }

    /**
     * Posted unconditionally; exceptions are swallowed, and completion is reported only through
     * onSeekComplete.
     */
    public void seekTo(final long msec) throws IllegalStateException {
        getWorkThread_s().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (player != null) {
                        player.seekTo(msec);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    /**
     * Posts the seek, then waits on seekSignal until onSeekComplete notifies it, msec runs out, or
     * the thread is interrupted; per Object.wait, msec 0 waits with no timeout.
     */
    public void seekWait(long pos, long msec) {
        seekTo(pos);
        System.currentTimeMillis();
        synchronized (seekSignal) {
            try {
                seekSignal.wait(msec);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see the interrupt.
                Thread.currentThread().interrupt();
            }

        }
        System.currentTimeMillis();
    }

    public void setDataSource(String path) throws IOException,
    IllegalArgumentException, SecurityException, IllegalStateException {

        // The path is wrapped and stored on the caller's thread, so getDataSource and
        // mediaDuration see it at once, while the player gets it only when the runnable runs.
        this.dataSource = ScopedStorageURI.wrapperPathForJNI(path, false);
        // Clearing the cached duration makes mediaDuration probe the new source.
        this.duration = 0;

        getWorkThread_s().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                // reset_w passes contentSourceHelper.getDataSource() again to every recreated
                // player, so this source persists across prepareAsync.
                contentSourceHelper.setDataSource(dataSource);
                try {
                    if (null != player) {
                        player.setDataSource(contentSourceHelper.getDataSource());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public int getVideoWidth() {
        // Reports the displayed width: for example, a 1920x1080 stream with curRotate 90 returns
        // 1080, and with curRotate 180 returns 1920.
        if (curRotate % 180 != 0) {
            return height;
        } else {
            return width;
        }
    }

    public int getRotate() {
        // Maps 90 to 270 and 270 to 90, leaving 0, 180 and any other value unchanged;
        // GLSurfaceVideoView passes the result to its drawer.
        if (curRotate == 90) {
            return 270;
        } else if (curRotate == 270) {
            return 90;
        } else {
            return curRotate;
        }
    }

    public int getVideoHeight() {
        if (curRotate % 180 != 0) {
            return width;
        } else {
            return height;
        }
    }

    public int getCurrentPosition() {
        // Narrows the long position to int.
        return (int) getCurrentPositionL();
    }

    public long getCurrentPositionL() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    public String getDataSource() {
        // Returns the wrapped path stored by setDataSource, not the original argument.
        return dataSource == null ? null : dataSource;
    }

    public int getDuration() {
        return (int) getDurationL();
    }

    public long getDurationL() {
        // May probe the file on the caller's thread when no duration is cached.
        return mediaDuration();
    }

    public float getSpeed() {
        return speed;
    }

    public AVSyncVideoSurface getVideoSurface() {
        return surfaceTextureProvider;
    }

    public boolean isLooping() {
        return looping;
    }

    public boolean isPlaying() {
        if (null != player) {
            return player.isPlaying();
        }
        return false;
    }

    public void pause() throws IllegalStateException {
        if (null != player) {
            getWorkThread_s().runOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (null != player) {
                            player.pause();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
        }
    }

    /**
     * Posts prepareAsync, then blocks for at most 1000 ms until onPrepared, onError or
     * onCompletion notifies signal.
     */
    public void prepare() throws IllegalStateException {
        prepareAsync();
        synchronized (signal) {
            try {
                if (!prepared) {
                    signal.wait(1000);
                }

            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Every prepare recreates the player through reset_w, so the previous instance is released and
     * the stored settings are replayed; with the start-on-prepared option, playback begins once
     * preparation ends.
     */
    public void prepareAsync() throws IllegalStateException {
        getWorkThread_s().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    reset_w();
                    if(null != player) {
                        player.prepareAsync();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    /**
     * After this, a prepareAsync builds a fresh player through reset_w.
     */
    public void release() {
        getWorkThread_s().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    release_w();
                    contentSourceHelper.release();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    public void reset() {
        getWorkThread_s().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    reset_w();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    public void setHasVideo(boolean has) {
        hasVideo = has;
    }

    /**
     * The field is written first so the runnable applies the latest value; setAttribute_w also
     * applies it to each recreated player.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
        if (null != player) {
            getWorkThread_s().runOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (null != player) {
                            player.setLooping(AVPlayer.this.looping);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
        }
    }

    /**
     * Set by the caller and invoked from the callback methods, with the current player passed as
     * the source.
     */
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;

    public final void setOnBufferingUpdateListener(
            IMediaPlayer.OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public final void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public final void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public final void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public final void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public final void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        this.mOnSeekCompleteListener = listener;
    }

    public final void setOnVideoSizeChangedListener(
            IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener) {
        this.mOnVideoSizeChangedListener = mOnVideoSizeChangedListener;
    }

    public void setSpeed(float speed) {
        // Stored so that reset_w can replay it on a recreated player whenever it is not 1.
        this.speed = speed;
        if (null != player) {
            getWorkThread_s().runOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (null != player) {
                            player.setSpeed(AVPlayer.this.speed);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
        }
    }

    public void setVariantSpeed(String speed) {
        // Posted even when there is no player yet; a null or empty value clears the setting with
        // setVariantSpeed(null, null, 0).
        variantSpeed = speed;
        getWorkThread_s().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != player) {
                        if (!TextUtils.isEmpty(variantSpeed)) {
                            player.setVariantSpeed(variantSpeed);
                        } else {
                            player.setVariantSpeed(null, null, 0);
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    // 右声道音量被忽略，左右声道都使用同一个音量
    public void setVolume(float vol, float rightVol) {
        // reset_w replays this volume on both channels of a recreated player whenever it is not 1.
        this.volume = vol;
        if (null != player) {
            getWorkThread_s().runOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (null != player) {
                            player.setVolume(volume, volume);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
        }
    }

    public void start() throws IllegalStateException {
        // Needed to resume after pause; the first playback after prepare starts through the
        // start-on-prepared option.
        if (null != player) {
            getWorkThread_s().runOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (null != player) {
                            player.start();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
        }
    }

    public void stop() throws IllegalStateException {
        if (null != player) {
            getWorkThread_s().runOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (null != player) {
                            player.stop();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
        }
    }

    /********************* ff inner action *********************/
    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        // Forwarded without checking which player sent it.
        if (mOnBufferingUpdateListener != null) {
            mOnBufferingUpdateListener.onBufferingUpdate(iMediaPlayer,
                    percent);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Events from a player other than the current one, such as one already replaced by
        // reset_w, are dropped.
        if (iMediaPlayer == player && player != null) {
            synchronized (signal) {
                // Wakes a prepare() that is still waiting, for example when the media ends during
                // the wait.
                signal.notifyAll();
            }
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(player);
            }
        }
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        if (iMediaPlayer == player && player != null) {
            onError_w(what, extra);
        }
        // The player always gets true; the caller's listener result from onError_w is not passed
        // back.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        if (iMediaPlayer == player && player != null) {
            onInfo_w(what, extra);
        }
        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (iMediaPlayer == player && player != null) {
            onPrepared_w();
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        // Not filtered by player: it wakes any seekWait and then forwards.
        synchronized (seekSignal) {
            seekSignal.notifyAll();
        }
        if (mOnSeekCompleteListener != null) {
            mOnSeekCompleteListener.onSeekComplete(iMediaPlayer);
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height,
                                   int sarNum, int sarDen) {
        if (iMediaPlayer == player && player != null) {
            onVideoSizeChanged_w(width, height, sarNum, sarDen);
        }
    }

    private boolean onError_w(int what, int extra) {
        // Wakes a waiting prepare() so it returns before its 1000 ms timeout when preparation
        // fails.
        synchronized (signal) {
            signal.notifyAll();
        }
        if (mOnErrorListener != null) {
            return mOnErrorListener.onError(player, what, extra);
        }
        return false;
    }

    private boolean onInfo_w(int what, int extra) {
        // 10001: 视频旋转角度变化
        if (what == 10001) {
            curRotate = extra;
            getVideoWidth();
            getVideoHeight();
            if (mOnVideoSizeChangedListener != null) {
                mOnVideoSizeChangedListener.onVideoSizeChanged(player,
                        getVideoWidth(), getVideoHeight(), 1, 1);
            }
        }
        if (mOnInfoListener != null) {
            return mOnInfoListener.onInfo(player, what, extra);
        }
        return true;
    }

    private void onPrepared_w() {
        //get rotate
        MediaInfo info = player.getMediaInfo();
        if(info != null) {
            IjkMediaMeta meta = info.mMeta;
            if (meta != null) {
                curRotate = meta.rotate;
            }
        }

        //get duration
        duration = player.getDuration();

        // Set before notifying, so a prepare() that has not yet reached its wait sees true and
        // skips it.
        prepared = true;
        synchronized (signal) {
            signal.notifyAll();
        }
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(player);
        }
    }

    private void onVideoSizeChanged_w(int width, int height, int sarNum, int sarDen) {
        // Stores the raw size; the listener gets the rotation-adjusted size from the getters, plus
        // the sample aspect ratio unchanged.
        this.width = width;
        this.height = height;
        getVideoWidth();
        getVideoHeight();
        if (mOnVideoSizeChangedListener != null) {
            mOnVideoSizeChangedListener.onVideoSizeChanged(player,
                    getVideoWidth(), getVideoHeight(), sarNum, sarDen);
        }
    }


    /********************* inner action *********************/
    private void release_w() {
        if (player != null) {
            // The old player is released on ASyncExecutor while the work thread waits at most 5000
            // ms; after a timeout the work continues without the release having finished.
            final CountDownLatch releaseDone = new CountDownLatch(1);
            final IjkMediaPlayer temp = player;
            ASyncExecutor.RunASyncTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        temp.release();
                    } catch (Exception e) {

                    }
                    // Counted down even when release throws, so the wait does not run to its full
                    // timeout.
                    releaseDone.countDown();
                }
            });

            ThreadUtils.awaitUninterruptibly(releaseDone, 5000);
            // The surface is released only after the player has finished releasing or the wait has
            // timed out.
            resetSurface_w(true);
            player = null;
        }

        resetStatus_w();
    }

    private void resetStatus_w() {
        prepared = false;
    }

    // 解绑surface，由调用方决定是否释放surface
    private void resetSurface_w(boolean releaseSurface) {
        // Does nothing when no surface is retained; the argument is passed to the provider and
        // decides whether the surface itself is released.
        if (currentSurface != null) {
            surfaceTextureProvider.releaseSurface(releaseSurface);
            currentSurface = null;
        }
    }

    private void reset_w() {
        // Order matters: the old player is released, a new one is created with its options, and
        // only then are the surface, data source and stored settings applied.
        release_w();
        createPlayer_w();

        try {
            if (player != null && hasVideo) {
                // A surface that is still retained is reused; release_w releases it, so after a
                // full reset a new one is retained from the provider.
                if (currentSurface == null) {
                    currentSurface = surfaceTextureProvider
                            .retainSurface(player);
                }
                player.setSurface(currentSurface);
            }
            // Lets the helper drop descriptors it no longer needs before its data source is handed
            // to the new player.
            contentSourceHelper.releaseUnUsedFd();
            if (null != this.dataSource) {
                if(null != player) {
                    player.setDataSource(contentSourceHelper.getDataSource());
                }
            }

            // Only values other than 1 are replayed.
            if (speed != 1) {
                if(null != player) {
                    player.setSpeed(speed);
                }
            }
            if (volume != 1) {
                if(null != player) {
                    player.setVolume(volume, volume);
                }
            }

            if (!TextUtils.isEmpty(variantSpeed)) {
                player.setVariantSpeed(variantSpeed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Option category 4 holds the player options; every option is applied to the new player before
     * a data source is set.
     */
    private void setAttribute_w() {
        // 4: player option category
        if (player != null) {
            player.setOption(4,
                    "mediacodec", hwDecoding ? 1 : 0);
            player.setOption(4,
                    "mediacodec-all-videos", hwDecoding ? 1 : 0);
            player.setOption(4,
                    "mediacodec-avc", hwDecoding ? 1 : 0);
            player.setOption(4,
                    "mediacodec-hevc", hwDecoding ? 1 : 0);
            player.setOption(4,
                    "mediacodec-mpeg2", hwDecoding ? 1 : 0);
            player.setOption(4,
                    "mediacodec-mpeg4", hwDecoding ? 1 : 0);
            player.setOption(4,
                    "mediacodec-auto-rotate", 0); // 不使用系统的旋转功能，使用自己的gl渲染旋转

            // The GLES overlay matches GLSurfaceVideoView, which draws from the texture surface.
            if (glesOverlay) {
                player.setOption(4,
                        "overlay-format", "fcc-_es2"); // Android Opengles Overlay
            } else {
                player.setOption(4,
                        "overlay-format", 0x32335652L); // RV32
            }

            player.setOption(4,
                    "source-has-video", hasVideo ? 1 : 0);
            player.setOption(4,
                    "vn", hasVideo ? 0 : 1);

            player.setOption(4,
                    "start-on-prepared", 1); // 自动播放

            player.setOption(4,
                    "soundtouch", 1);
            player.setOption(4,
                    "enable-accurate-seek", 1); // 准确seek
            player.setOption(4,
                    "render-wait-start", 0);
            player.setOption(4,
                    "source-has-video", hasVideo ? 1 : 0);
            player.setOption(4,
                    "packet-buffering", 0);
            player.setOption(4,
                    "accurate-video-need-wait", 0);
            // Looping and all seven listeners are attached to each new player, so the callbacks
            // above reach this instance.
            player.setLooping(looping);
            player.setOnPreparedListener(this);
            player.setOnVideoSizeChangedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setOnInfoListener(this);
            player.setOnBufferingUpdateListener(this);
            player.setOnSeekCompleteListener(this);

        }
    }

    private long mediaDuration() {
        // Probes the file with MediaSourceInfo only when no duration is cached and a source is
        // set; a probe that returns 0 is run again on the next call.
        if (duration == 0) {
            if (dataSource != null) {
                MediaSourceInfo info = new MediaSourceInfo(dataSource, false);
                duration = info.durationMs();
                info.release();
            }
        }
        return duration;
    }

    /**
     * Shared by all AVPlayer instances and created lazily under the class lock, so the work of
     * every player runs on one "avPlay" thread.
     */
    public static WorkHandlerThread s_workThread;
    public static WorkHandlerThread getWorkThread_s(){
        synchronized (AVPlayer.class) {
            if (s_workThread == null) {
                s_workThread = new WorkHandlerThread("avPlay");
            }
            return s_workThread;
        }
    }
}
