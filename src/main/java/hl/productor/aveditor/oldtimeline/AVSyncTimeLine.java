/*
 * Wraps a native timeline pointer. Position, seek and duration calls go to native methods while
 * holding lock, so setNativeTimeLine cannot swap the pointer during a call. The duration is also
 * cached in mDurationMs and read without a native call. The second-based variants convert to
 * milliseconds by truncation: SeekSec(1.5f) seeks to 1500 ms.
 */
package hl.productor.aveditor.oldtimeline;

public class AVSyncTimeLine {
    private long nativeTimeLine;
    public AVSyncFlinger flinger;
    private long mDurationMs;
    private Object lock = new Object();

    public AVSyncTimeLine(AVSyncFlinger flinger, long nativeTimeline) {
        this.flinger = flinger;
        this.nativeTimeLine = nativeTimeline;
    }

    public long GetCurrentMs() {
        synchronized (lock) {
            return nativeGetCurrentMs(nativeTimeLine);
        }
    }

    public float GetCurrentSec() {
        return GetCurrentMs() / 1000.0f;
    }

    /**
     * Returns the cached value, which is 0 until SetTLDurationMs is called.
     */
    public long GetDurationMs() {
        return mDurationMs;
    }

    public float GetDurationSec() {
        return GetDurationMs() / 1000.0f;
    }

    public long GetNextMs() {
        synchronized (lock) {
            return nativeGetNextMs(nativeTimeLine);
        }
    }

    public void SeekMs(long ms) {
        synchronized (lock) {
            nativeSeek(nativeTimeLine, ms);
        }
    }

    public void SeekSec(float s) {
        SeekMs((long) (s * 1000));
    }

    public void SetTLDurationMs(long durationMs) {
        // The cache is written outside the lock, before the native update.
        mDurationMs = durationMs;
        synchronized (lock) {
            nativeSetTLDuration(nativeTimeLine, durationMs);
        }
    }

    public void SetTLDurationSec(float ds) {
        SetTLDurationMs((long) (ds * 1000));
    }

    /**
     * Holding the lock ensures no native call is still using the old pointer when it is replaced.
     */
    public void setNativeTimeLine(long value) {
        synchronized (lock) {
            nativeTimeLine = value;
        }
    }

    private native long nativeGetCurrentMs(long timeLine);

    private native long nativeGetNextMs(long timeLine);

    private native void nativePause(long timeLine);

    private native void nativeSeek(long timeLine, long ms);

    private native void nativeSetTLDuration(long timeLine, long ms);

    private native void nativeStart(long timeLine);
}
