/*
 * Drives several audio mixer sources, some of which carry video, against a native A/V sync engine
 * that owns the shared timeline and audio output. Public calls hand their work to the comm thread
 * through invokeAtFrontUninterruptibly, and per-source player work goes on to the player thread,
 * which is the comm thread itself when hasPlayerThread is false. Native events come in through
 * postEventFromNative and go to an EventHandler on the comm looper; each event carries a source
 * index and the flinger period it was raised in. Start and every seek bump that period, reposition
 * the sources, then poll checkFlingerReady every 10 ms until native reports all sources ready, and
 * only then restart output if still running. Until that point, the displayed time stays frozen at
 * the last shown position.
 */
package hl.productor.aveditor.oldtimeline;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.Keep;

import hl.productor.aveditor.AVEditorEnvironment;
import hl.productor.aveditor.annotations.CalledByNative;
import hl.productor.aveditor.utils.WorkHandlerThread;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public class AVSyncFlinger {

    private static final String TAG = "AVSyncFlinger";
    public static final int kTimeJitterMs = 500;
    /**
     * Native event codes. For each code the handler acts on, arg1 is the source index and arg2 is
     * the flinger period the event was raised in.
     */
    public static final int kAVSYNC_FLINGER_PAUSED_FOR_NOT_ALLREADY = 20; //播放暂停原因为缓冲
    public static final int kAVSYNC_FLINGER_COMPLETED = 10;
    public static final int kAVSYNC_FLINGER_PREPARE_SOURCE = 11; //prepare
    public static final int kAVSYNC_FLINGER_FINISH_SOURCE = 12; //finish
    private boolean glesOverlay;
    /**
     * Playback intent. Start sets it and Pause or Close clear it; checkFlingerReady starts output
     * only while it is true, and HandleAudioSourcesNoReady_c re-polls only while it is true.
     */
    public boolean running;
    private AudioOutput mAudioOutput;
    private EventHandler mEventHandler;
    private long nativeAVSyncFlinger;
    private ArrayList<AudioMixerSource> mAudioSources = new ArrayList<>();
    private AVSyncTimeLine mTimeLine;
    private WorkHandlerThread playerThread = null;
    private WorkHandlerThread commThread = null;
    private WorkHandlerThread frameThread = null;
    /**
     * When true the player work gets its own thread; when false playerThread aliases commThread,
     * and Release must then quit that thread only once.
     */
    private boolean singlePlayerThread = true;

    public AVSyncFlinger(boolean hasPlayerThread) {
        this(hasPlayerThread, true, true);
    }

    /**
     * When false, preparing a source that has video first releases the players of all other video
     * sources, so only one such player is held at a time.
     */
    private boolean conCurrentDoubleMediaCodecSupport = true;

    public AVSyncFlinger(boolean hasPlayerThread, boolean glesOverlay, boolean enableMarkDisplayInfo) {
        // The library must be loaded before the first native call below.
        AVEditorEnvironment.loadLibOnce();

        this.glesOverlay = glesOverlay;
        this.singlePlayerThread = hasPlayerThread;
        this.enableMarkDisplayInfo = enableMarkDisplayInfo;

        commThread = new WorkHandlerThread("avComm");
        frameThread = new WorkHandlerThread("avFrame");
        // Player work shares the comm thread unless a separate player thread was requested.
        playerThread = singlePlayerThread ? new WorkHandlerThread("avsPlay") : commThread;

        mEventHandler = new EventHandler(this, commThread.getWorkLooper());

        // The native side gets only a weak reference, so its callbacks do not keep this object
        // reachable; postEventFromNative unwraps it.
        nativeAVSyncFlinger = nativeAVSyncFlingerCreate(new WeakReference<AVSyncFlinger>(this));


        // The audio output and timeline wrap handles obtained from the native flinger;
        // releaseNativeFlinger zeroes them before the flinger is freed.
        mAudioOutput = new AudioOutput(this, nativeAVSyncFlingerGetAudioOutput(nativeAVSyncFlinger));
        mTimeLine = new AVSyncTimeLine(this, nativeAVSyncFlingerGetTimeLine(nativeAVSyncFlinger));
    }

    public void CheckAudioSource(final AudioMixerSource source) {
        commThread.invokeAtFrontUninterruptibly(new Runnable() {
            @Override
            public void run() {
                CheckAudioSource_c(source);
            }
        });
    }


    private void CheckAudioSource_c(final AudioMixerSource newSource) {
        // The position is read once on the comm thread, so the release check and the prepare check
        // on the player thread both use the same snapshot.
        final long currentMs = mTimeLine.GetCurrentMs();
        playerThread.invokeAtFrontUninterruptibly(new Runnable() {
            @Override
            public void run() {
                // Players that are no longer needed are released before the new source decides
                // whether to prepare.
                releaseUnUsedVideoPlayer_w(currentMs);
                newSource.checkIfNeedPrepare_w(currentMs);
            }
        });

    }

    public void Close() {

        commThread.invokeAtFrontUninterruptibly(new Runnable() {
            @Override
            public void run() {
                Close_c();
            }
        });

    }

    private void Close_c() {
        // Polling is cancelled first so that a queued readiness check cannot restart output after
        // running is cleared.
        commThread.removeCallbacks(checkFlingerReady);
        running = false;
        mAudioOutput.close();
        finishAllAudioSource_c();
        pauseInternal();

    }

    public AudioMixerSource CreateAudioSource() {
        return commThread.invokeAtFrontUninterruptibly(new Callable<AudioMixerSource>() {
            @Override
            public AudioMixerSource call() throws Exception {
                return CreateAudioSource_c();
            }
        });

    }

    private AudioMixerSource CreateAudioSource_c() {
        // Each new source takes the current concurrency flag and joins mAudioSources, which every
        // fan-out loop below walks.
        AudioMixerSource source = new AudioMixerSource(this, nativeAVSyncFlingerCreateAudioSource(nativeAVSyncFlinger), playerThread, frameThread);
        source.setConCurrentDoubleMediaCodecSupport(conCurrentDoubleMediaCodecSupport);
        mAudioSources.add(source);
        return source;
    }

    public void DetachAllAudioSource() {
        commThread.invokeAtFrontUninterruptibly(new Runnable() {
            @Override
            public void run() {
                DetachAllAudioSource_c();
            }
        });

    }

    private void DetachAllAudioSource_c() {
        // For each source the order is: mark invalid, finish, detach from native, release the
        // wrapper. The list is cleared only after the loop, because removing inside a for-each
        // would throw ConcurrentModificationException.
        for (AudioMixerSource source : mAudioSources) {
            source.setSourceValid(false);
            source.finishSource();
            nativeAVSyncFlingerDetachAudioSource(nativeAVSyncFlinger, source.getNativeSource());
            source.releaseAudioMixerSource();
        }
        mAudioSources.clear();
    }

    public void DetachAudioSource(final AudioMixerSource source) {
        commThread.invokeAtFrontUninterruptibly(new Runnable() {
            @Override
            public void run() {
                DetachAudioSource_c(source);
            }
        });

    }

    private void DetachAudioSource_c(final AudioMixerSource source) {
        source.setSourceValid(false);
        source.finishSource();

        // The source leaves the list before its native detach, so later fan-out loops cannot reach
        // a detached source.
        mAudioSources.remove(source);
        nativeAVSyncFlingerDetachAudioSource(nativeAVSyncFlinger, source.getNativeSource());
        source.releaseAudioMixerSource();
    }

    public AudioOutput GetAudioOutput() {
        return mAudioOutput;
    }


    /**
     * Runs for a buffering pause raised in the current period. It stops output, pauses the sources
     * and re-checks their preparation at the next timeline position, then polls for readiness
     * again if playback is still wanted. The period is not bumped here.
     */
    private void HandleAudioSourcesNoReady_c() {
        commThread.removeCallbacks(checkFlingerReady);
        pauseInternal();
        checkIfNeedPrepareAllAudioSourceAndPause_c(mTimeLine.GetNextMs());
        if (running) {
            commThread.post(checkFlingerReady);
        }
    }

    /**
     * When enabled, the displayed time is frozen at lastDisplayTimeMs while sourcesReady is false.
     */
    public boolean enableMarkDisplayInfo = true;
    public boolean sourcesReady = false;
    public long lastDisplayTimeMs = 0;

    /**
     * Returns either the frozen or the live position. Example: if the frozen value is 12000 and
     * the duration is 10000, the result is 10000 while not ready; once ready, it is the live
     * current position of the timeline.
     */
    public long GetDisplayMs() {
        if (sourcesReady == false && enableMarkDisplayInfo) {
            return Math.min(lastDisplayTimeMs, mTimeLine.GetDurationMs());
        } else {
            return mTimeLine.GetCurrentMs();
        }
    }

    public float GetDisplaySec() {
        // For example, 1500 ms gives 1.5f.
        return GetDisplayMs() / 1000.0f;
    }


    public AVSyncTimeLine GetTimeLine() {
        return mTimeLine;
    }

    private boolean IsSourceAllReady_c() {
        return nativeAVSyncFlingerIsSourceAllReady(nativeAVSyncFlinger);
    }

    /**
     * The period is bumped by Start and by each seek. Events tagged with an older period are stale
     * and the handler skips or downgrades them.
     */
    private int getFlingerPeriod() {
        return nativeAVSyncFlingerGetFlingerPeriod(nativeAVSyncFlinger);
    }

    private void incrementFlingerPeriod() {
        nativeAVSyncFlingerIncrementFlingerPeriod(nativeAVSyncFlinger);
    }

    private boolean isFlingerPaused() {
        return nativeAVSyncFlingerIsPaused(nativeAVSyncFlinger);
    }

    public boolean isGlesOverlay() {
        return glesOverlay;
    }

    public boolean isPlaying() {
        return running;
    }

    public void Pause() {
        commThread.invokeAtFrontUninterruptibly(new Runnable() {
            @Override
            public void run() {
                Pause_c();
            }
        });

    }

    private void Pause_c() {
        running = false;
        pauseInternal();
        pauseAllAudioSource_c();
    }

    private void pauseAllAudioSource_c() {
        playerThread.invokeAtFrontUninterruptibly(new Runnable() {
            @Override
            public void run() {

                for (AudioMixerSource audioSource : mAudioSources) {
                    audioSource.pauseTl_w();
                }

            }
        });
    }

    private void pauseFlinger() {
        nativeAVSyncFlingerPause(nativeAVSyncFlinger);
    }

    private void pauseInternal() {
        // Audio output is paused before the native flinger; startInternal starts them in the same
        // order.
        mAudioOutput.pause();
        pauseFlinger();
    }

    private void startFlinger() {
        nativeAVSyncFlingerStart(nativeAVSyncFlinger);
    }

    private void startInternal() {
        mAudioOutput.start();
        startFlinger();
    }

    /**
     * Invoked from native code. If the weak reference has been cleared it returns silently;
     * otherwise the event is queued so that handling runs on the comm looper. Exceptions are
     * printed, and Errors are swallowed.
     */
    @Keep
    @CalledByNative
    private static void postEventFromNative(Object weakThiz, int what,
                                            int arg1, int arg2) {
        if (weakThiz == null) return;

        final AVSyncFlinger thiz = (AVSyncFlinger) ((WeakReference) weakThiz).get();
        if (thiz == null) {
            return;
        }

        try {
            if (thiz.mEventHandler != null && null != thiz) {
                Handler eventHandler = thiz.mEventHandler;
                if (null != eventHandler) {
                    Message m = eventHandler.obtainMessage(what, arg1, arg2,
                            null);
                    eventHandler.sendMessage(m);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
        }
    }

    private void prepareAudioSource_c(int whichIndex) {
        // Only the source whose index matches is prepared; containVideo records whether that
        // source carries video.
        boolean containVideo = false;
        for (AudioMixerSource audioSource : mAudioSources) {
            if (whichIndex == audioSource.getSourceIndex() && audioSource.isHasVideo()) {
                containVideo = true;
            }
        }
        // Other video players are released before the target prepares only when the two cannot run
        // at the same time.
        if (conCurrentDoubleMediaCodecSupport == false && containVideo) {
            playerThread.invokeAtFrontUninterruptibly(new Runnable() {
                @Override
                public void run() {
                    for (AudioMixerSource audioSource : mAudioSources) {
                        if (whichIndex != audioSource.getSourceIndex() && audioSource.isHasVideo()) {
                            // All other video sources are released, whatever their current state.
                            audioSource.release_w(true);
                        }
                    }
                }
            });
        }
        for (AudioMixerSource audioSource : mAudioSources) {
            if (whichIndex == audioSource.getSourceIndex()) {

                // Every source with the matching index is prepared and moved to its start.
                audioSource.prepareSourceAndSeekToBegin();

            }
        }
    }

    /**
     * Wrapper handles are zeroed before the native release, and the flinger handle is zeroed after
     * it. A second call, such as finalize after Release, is therefore a no-op, and EventHandler
     * drops events once the handle is 0.
     */
    private void releaseNativeFlinger() {
        mAudioOutput.setNativeAudioOutput(0);
        mTimeLine.setNativeTimeLine(0);
        if (nativeAVSyncFlinger != 0) {
            nativeAVSyncFlingerRelease(nativeAVSyncFlinger);
            nativeAVSyncFlinger = 0;
        }
    }

    public void Release() {
        // A queued seek is dropped first, so it cannot run during or after the native release.
        // Sources are closed and detached before the native flinger is released. The threads are
        // quit last because Close and DetachAllAudioSource run their work on commThread.
        commThread.removeCallbacks(SeekTlRunable);
        Close();
        DetachAllAudioSource();
        releaseNativeFlinger();
        if (commThread != null) {
            commThread.quitThread();
        }
        if (playerThread != null && playerThread != commThread) {
            playerThread.quitThread();
        }
        if (frameThread != null) {
            frameThread.quitThread();
        }
    }

    /**
     * Works in two passes. The first asks whether any video source needs its player recreated at
     * currentMs; only if one does is every video source asked whether it should release.
     */
    private void releaseUnUsedVideoPlayer_w(long currentMs) {
        //判断列表中是否存在需要重建的视频播放器，是则对所有视频音源检查是否需要释放
        boolean isAnyVideoPlayerInactive = false;
        for (AudioMixerSource audioSource : mAudioSources) {
            if (audioSource.isHasVideo()) {
                if (audioSource.needReCreatePlayer_w(currentMs)) {
                    isAnyVideoPlayerInactive = true;
                }
            }
        }
        if (isAnyVideoPlayerInactive) {
            for (AudioMixerSource audioSource : mAudioSources) {
                if (audioSource.isHasVideo()) {
                    audioSource.checkIfNeedRelease_w(currentMs);
                }
            }
        }
    }

    /**
     * Re-posts itself every 10 ms on the comm thread until native reports all sources ready, with
     * no limit on retries. It marks sourcesReady even when paused, and starts output only while
     * running. Start, seeks, Close and the buffering path cancel it before re-posting.
     */
    public Runnable checkFlingerReady = new Runnable() {
        @Override
        public void run() {
            try {
                if (IsSourceAllReady_c()) {
                    sourcesReady = true;
                    if (running) {
                        startInternal();
                    }
                } else {
                    commThread.postDelayed(checkFlingerReady, 10);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.getStackTraceString(ex);
            }


        }
    };

    /**
     * 执行实际的指定播放时间轴的seek
     *
     * @param seekMs
     */
    private void SeekTl_c(long seekMs) {

        // Polling is cancelled first so that a check left over from the previous position cannot
        // start output mid-seek.
        commThread.removeCallbacks(checkFlingerReady);

        // Freezes the display before anything moves, so the reported time does not jump while the
        // seek is settling.
        markInfoBeforeSetting();
        pauseInternal();
        pauseAllAudioSource_c();
        // Bumping the period makes events raised before this seek stale for the handler.
        incrementFlingerPeriod();

        // The audio output is flushed and the timeline moved before the sources seek; running is
        // left unchanged, so a playing flinger resumes once the sources report ready.
        seekInternal(seekMs);
        seekAllAudioSource_c(seekMs);
        commThread.post(checkFlingerReady);


    }

    public long pendingSeekMs = 0;
    /**
     * Starting both values at -1000 guarantees that the first throttled seek passes the check.
     */
    public long lastSeekMs = -1000;
    public long lastDoSeekTime = -1000;
    public Runnable SeekTlRunable = new Runnable() {


        @Override
        public void run() {
            try {
                long seekMs = pendingSeekMs;
                long reMs = SystemClock.uptimeMillis();
                // Throttle: the seek runs if the target moved more than 10 ms or more than 100 ms
                // have passed since the last run. Example: a last seek to 5000 at time 2000
                // followed by a request for 5008 is skipped at 2050 but runs at 2150. Both values
                // are updated even when the seek is skipped.
                if (Math.abs(lastSeekMs - seekMs) > 10 || Math.abs(reMs - lastDoSeekTime) > 100) {
                    SeekTl_c(seekMs);
                }
                lastSeekMs = seekMs;
                lastDoSeekTime = reMs;
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.getStackTraceString(ex);
            }


        }
    };

    public void SeekTl(long seekMs) {
        // Removing and re-posting coalesces bursts of requests, so only the latest pendingSeekMs
        // runs when the runnable fires.
        commThread.removeCallbacks(SeekTlRunable);
        this.pendingSeekMs = seekMs;
        commThread.post(SeekTlRunable);

    }

    /**
     * 执行实际的指定播放时间轴的seek 忽略seek频率
     *
     * @param seekMs
     */
    public void SeekTlForce(final long seekMs) {
        // A queued throttled seek is dropped so it cannot run after this forced one. The throttle
        // state is not updated by a forced seek.
        commThread.removeCallbacks(SeekTlRunable);
        commThread.invokeAtFrontUninterruptibly(new Runnable() {
            @Override
            public void run() {
                SeekTl_c(seekMs);
            }
        });

    }


    private void seekAllAudioSource_c(final long seekMs) {
        playerThread.invokeAtFrontUninterruptibly(new Runnable() {
            @Override
            public void run() {
                //预判每段音源是否需要重建，并释放
                releaseUnUsedVideoPlayer_w(seekMs);

                for (AudioMixerSource audioSource : mAudioSources) {
                    audioSource.seekTl_w(seekMs, false);
                }

            }
        });
    }

    private void seekInternal(long nowMs) {
        mAudioOutput.flush();
        mTimeLine.SeekMs(nowMs);
    }

    public void SetAudioDumpFile(String audioDumpFile) {
        nativeAVSyncFlingerSetAudioDumpFile(nativeAVSyncFlinger, audioDumpFile);
    }

    public void SetConCurrentDoubleMediaCodecSupport(boolean concurrent) {
        // Returns early if the value is unchanged. The field is written on the caller's thread,
        // then pushed to existing sources on the comm thread; sources created later read it in
        // CreateAudioSource_c.
        if (conCurrentDoubleMediaCodecSupport == concurrent) return;
        conCurrentDoubleMediaCodecSupport = concurrent;
        commThread.invokeAtFrontUninterruptibly(new Runnable() {
            @Override
            public void run() {
                for (AudioMixerSource source : mAudioSources) {
                    source.setConCurrentDoubleMediaCodecSupport(conCurrentDoubleMediaCodecSupport);
                }
            }
        });

    }


    public void Start() {
        commThread.invokeAtFrontUninterruptibly(new Runnable() {
            @Override
            public void run() {
                Start_c();
            }
        });
    }


    private void Start_c() {
        // Cancels any pending poll, sets running, and bumps the period so earlier events are
        // ignored. Sources are prepared at the next timeline position, and output starts only when
        // checkFlingerReady sees every source ready.
        commThread.removeCallbacks(checkFlingerReady);
        running = true;
        incrementFlingerPeriod();
        checkIfNeedPrepareAllAudioSource_c(mTimeLine.GetNextMs());
        commThread.post(checkFlingerReady);
    }

    @Override
    public void finalize() throws Throwable {
        new StringBuilder().append(this).append("finalize");
        // Frees the native flinger if Release was never called; after Release the handle is
        // already 0 and nothing happens.
        releaseNativeFlinger();
        super.finalize();
    }

    /**
     * 暂停所有音源，预判每段音源是否需要重建，并释放
     *
     * @param seekMs
     */
    private void checkIfNeedPrepareAllAudioSourceAndPause_c(final long seekMs) {
        // Sources are paused before the release and prepare checks run, unlike the Start path,
        // which leaves them as they are.
        playerThread.invokeAtFrontUninterruptibly(new Runnable() {
            @Override
            public void run() {
                for (AudioMixerSource audioSource : mAudioSources) {
                    audioSource.pauseTl_w();
                }

                //预判每段音源是否需要重建，并释放
                releaseUnUsedVideoPlayer_w(seekMs);

                for (AudioMixerSource audioSource : mAudioSources) {
                    audioSource.checkIfNeedPrepare_w(seekMs);
                }

            }
        });

    }

    /**
     * 预判每段音源是否需要重建，并释放
     *
     * @param seekMs
     */
    private void checkIfNeedPrepareAllAudioSource_c(final long seekMs) {
        playerThread.invokeAtFrontUninterruptibly(new Runnable() {
            @Override
            public void run() {
                //预判每段音源是否需要重建，并释放
                releaseUnUsedVideoPlayer_w(seekMs);
                for (AudioMixerSource audioSource : mAudioSources) {
                    audioSource.checkIfNeedPrepare_w(seekMs);
                }

            }
        });

    }

    private void finishAllAudioSource_c() {
        // Each source is finished on the player thread.
        playerThread.invokeAtFrontUninterruptibly(new Runnable() {
            @Override
            public void run() {

                for (AudioMixerSource audioSource : mAudioSources) {
                    audioSource.finishSource_w();
                }

            }
        });

    }


    private void finishAudioSource_c(int whichIndex) {
        // Runs on the comm thread and finishes every source whose index matches.
        for (AudioMixerSource audioSource : mAudioSources) {
            if (whichIndex == audioSource.getSourceIndex()) {
                audioSource.finishSource();
            }
        }
    }

    private native void nativeAVSyncFlingerDetachAudioSource(long nativeAVSyncFlinger, long nativeAudioSource);

    private native int nativeAVSyncFlingerGetFlingerPeriod(long nativeAVSyncFlinger);

    private native void nativeAVSyncFlingerIncrementFlingerPeriod(long nativeAVSyncFlinger);

    private native boolean nativeAVSyncFlingerIsPaused(long nativeAVSyncFlinger);

    private native void nativeAVSyncFlingerPause(long nativeAVSyncFlinger);

    private native void nativeAVSyncFlingerSetAudioDumpFile(long nativeAVSyncFlinger, String audioDumpFile);

    private native void nativeAVSyncFlingerStart(long nativeAVSyncFlinger);

    private native boolean nativeAVSyncFlingerIsSourceAllReady(long nativeAVSyncFlinger);

    private native long nativeAVSyncFlingerCreate(Object multiFlingerThis);

    private native long nativeAVSyncFlingerCreateAudioSource(long nativeAVSyncFlinger);

    private native long nativeAVSyncFlingerGetAudioOutput(long nativeAVSyncFlinger);

    private native long nativeAVSyncFlingerGetTimeLine(long nativeAVSyncFlinger);

    private native void nativeAVSyncFlingerRelease(long nativeAVSyncFlinger);

    private void markInfoBeforeSetting() {
        // The position is captured only when the previous state was ready. Example: a seek at 4000
        // freezes the display at 4000, and a second seek before readiness leaves it at 4000 rather
        // than reading the moving timeline.
        if (enableMarkDisplayInfo && sourcesReady) {
            lastDisplayTimeMs = mTimeLine.GetCurrentMs();
        }
        sourcesReady = false;
    }


    /**
     * 同步指定索引音源的fence period
     *
     */
    private void syncAudioSource_c(int whichIndex) {

        // Used for prepare events from a stale period: instead of preparing, the matching sources
        // only sync their fence period.
        for (AudioMixerSource audioSource : mAudioSources) {
            if (whichIndex == audioSource.getSourceIndex()) {
                audioSource.syncFencePeriod();
            }
        }
    }

    /**
     * Holds the flinger weakly, so queued messages do not keep it alive.
     */
    public static class EventHandler extends Handler {
        private final WeakReference<AVSyncFlinger> mWeakFlinger;

        public EventHandler(AVSyncFlinger flinger, Looper
                looper) {
            super(looper);
            mWeakFlinger = new WeakReference<AVSyncFlinger>(flinger);
        }

        @Override
        public void handleMessage(Message msg) {
            AVSyncFlinger avsFlinger = mWeakFlinger.get();

            // Events that arrive after collection or after the native release are dropped.
            if (avsFlinger == null || avsFlinger.nativeAVSyncFlinger == 0) {
                return;
            }
            switch (msg.what) {
                default: {
                    try {
                        switch (msg.what) {
                            case kAVSYNC_FLINGER_FINISH_SOURCE: {
                                // A finish from an older period is ignored, so a seek or Start
                                // cannot be undone by a late event.
                                if (avsFlinger.getFlingerPeriod() == msg.arg2) {
                                    avsFlinger.finishAudioSource_c(msg.arg1);
                                }
                                break;
                            }
                            case kAVSYNC_FLINGER_PREPARE_SOURCE: {
                                // Only a prepare from the current period triggers a real prepare.
                                if (avsFlinger.getFlingerPeriod() == msg.arg2) {
                                    avsFlinger.prepareAudioSource_c(msg.arg1);
                                } else {

                                    avsFlinger.syncAudioSource_c(msg.arg1);

                                }
                                break;
                            }
                            case kAVSYNC_FLINGER_PAUSED_FOR_NOT_ALLREADY: {
                                // A buffering pause from an older period is ignored, since a newer
                                // Start or seek has already reset readiness polling.
                                if (avsFlinger.getFlingerPeriod() == msg.arg2) {
                                    avsFlinger.HandleAudioSourcesNoReady_c();
                                }
                                break;
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.getStackTraceString(ex);
                    }

                    break;
                }
            }
        }
    }
}
