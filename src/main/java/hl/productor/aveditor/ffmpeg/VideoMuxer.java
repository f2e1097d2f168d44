/*
 * Wraps a native muxing handle that the constructor creates and that every native call receives.
 * audioMerger and avmux pass an opaque parameter object to native code, getProgress polls it, and
 * abort and reset act on the same handle. getInstance creates a shared instance lazily under the
 * class lock, though the public constructor also allows separate ones.
 */
package hl.productor.aveditor.ffmpeg;

import hl.productor.aveditor.AVEditorEnvironment;

import java.lang.ref.WeakReference;

public class VideoMuxer extends AVErrorReporter {
    static private VideoMuxer inst = null;

    public static VideoMuxer getInstance() {
        synchronized (VideoMuxer.class) {
            if (inst == null) {
                inst = new VideoMuxer();
            }
        }
        return inst;
    }

    public VideoMuxer() {
        AVEditorEnvironment.loadLibOnce();
        // Native code gets only a weak reference, so it does not keep this object reachable.
        ndk = nativeCreate(new WeakReference<>(this));
    }

    public void abort() {
        nativeAbort(ndk);
    }

    public void audioMerger(Object mp_) {
        nativeAudioMerge(ndk, mp_);
    }

    public void avmux(Object mp_) {
        nativeAVMux(ndk, mp_);
    }

    @Override
    public void finalize() throws Throwable {
        this.release();
        super.finalize();
    }

    public int getProgress() {
        return nativeGetProgress(ndk);
    }

    /**
     * The field is zeroed before the native release, so a second call, for example from finalize,
     * skips it; later native calls receive 0.
     */
    public void release() {
        if (ndk != 0) {
            long ndk_ = ndk;
            ndk = 0;
            nativeRelease(ndk_);
        }
    }

    /**
     * The inherited event state is reset before the native reset.
     */
    public void reset() {
        this.resetEvent();
        nativeReset(ndk);
    }

    private native void nativeAVMux(long n, Object obj);

    private native void nativeAbort(long n);

    private native void nativeAudioMerge(long n, Object obj);

    private native long nativeCreate(Object obj);

    private native int nativeGetProgress(long n);

    private native void nativeRelease(long n);

    private native void nativeReset(long n);

    private long ndk = 0;
}
