/*
 * Holds a native variable-speed curve whose points pair a time with a speed. Points can be set
 * from arrays, from ratios of a raw range, or from a string. Once set, the curve maps timestamps
 * and durations in milliseconds between a raw and a real time base. The native library is loaded
 * before any handle is made, and each instance owns its handle until release or finalization.
 */
package hl.productor.aveditor;

public class VariantSpeed {
    public VariantSpeed() {
        super();
        AVEditorEnvironment.loadLibOnce();
        ndk = nativeCreate();
    }

    @Override
    public void finalize() throws Throwable {

        release();
        super.finalize();


    }

    public int getPointNum() {
        return nativeGetPointNum(ndk);
    }

    public long getPointPtsMs(int index) {
        return nativeGetPointPtsMs(ndk, index);
    }

    public float getPointSpeed(int index) {
        return nativeGetPointSpeed(ndk, index);
    }

    public String getPointsStr() {
        return nativeGetPointsStr(ndk);
    }

    public long getRawPtsMs(long realPtsMs) {
        return nativeGetRawPtsMs(ndk, realPtsMs);
    }

    public long getRealDurMs(long src_pts_ms, long dur_ms) {
        return   nativeGetRealDurationMs(ndk, src_pts_ms, dur_ms);

    }

    public long getRealPtsMs(long rawPtsMs) {
        return nativeGetRealPtsMs(ndk, rawPtsMs);
    }

    public long getTotalRealDurMs() {
        return nativeGetTotalRealDurationMs(ndk);
    }

    public void release() {
        // Zeroing the handle makes repeated calls do nothing, including the one from finalize
        // after an explicit release.
        if (ndk != 0) {
            nativeRelease(ndk);
            ndk = 0;
        }
    }

    /**
     * The int returned by nativeSetPointsStr is not passed on; the method returns this for
     * chaining.
     */
    public VariantSpeed setPointStr(String pointsStr) {
        nativeSetPointsStr(ndk, pointsStr);
        return this;
    }

    public VariantSpeed setPointsMs(long pointsMs[], float pointSpeeds[], int sizeOfPoint) {
        nativeSetPoints(ndk, pointsMs, pointSpeeds, sizeOfPoint);
        return this;
    }

    public VariantSpeed setRatioPointsV1(float ratioPoints[], float pointSpeeds[], int sizeOfPoint,  long baseRawPtsMs, long duration) {
        // V1 takes a start and a length and derives the end: base 1000 with duration 4000 gives
        // the range 1000 to 5000 ms. V2 takes the end directly, and both reach the same native
        // call.
        long rawEndPtsMs = baseRawPtsMs + duration;
        nativeSetPointsRatio(ndk, ratioPoints, pointSpeeds, sizeOfPoint, baseRawPtsMs, rawEndPtsMs);
        return this;
    }

    public VariantSpeed setRatioPointsV2(float ratioPoints[], float pointSpeeds[], int sizeOfPoint, long rawStartPtsMs, long rawEndPtsMs) {

        nativeSetPointsRatio(ndk, ratioPoints, pointSpeeds, sizeOfPoint,rawStartPtsMs, rawEndPtsMs);
        return this;
    }

    public VariantSpeed trimRangeMs(long startMs, long endMs) {
        // The trimmed curve comes back as a new native handle wrapped in a new VariantSpeed, which
        // owns and frees it separately from this one.
        long outNdk =  nativeTrimRangeMs(ndk, startMs, endMs);
        return new VariantSpeed(outNdk);
    }

    //private member
    private long ndk = 0;

    /**
     * Takes ownership of an existing handle, so release and finalize on this object free it;
     * trimRangeMs uses this constructor.
     */
    public VariantSpeed(long ndk) {
        super();
        AVEditorEnvironment.loadLibOnce();
        this.ndk = ndk;
    }


    private native long nativeCreate();

    private native int nativeGetPointNum(long ndk);

    private native long nativeGetPointPtsMs(long ndk, int index);

    private native float nativeGetPointSpeed(long ndk, int index);

    private native String nativeGetPointsStr(long ndk);

    private native long nativeGetRawPtsMs(long ndk, long rawPtsMs);

    private native long  nativeGetRealDurationMs(long ndk, long src_pts_ms, long dur_ms);

    private native long nativeGetRealPtsMs(long ndk, long rawPtsMs);

    private native long nativeGetTotalRealDurationMs(long ndk);

    private native void nativeRelease(long ndk);

    private native void nativeSetPoints(long ndk, long pointsMs[], float pointSpeeds[], int sizeOfPoint);

    private native void nativeSetPointsRatio(long ndk, float ratioPoints[], float pointSpeeds[], int sizeOfPoint, long rawStartPtsMs, long rawEndPtsMs);

    private native int nativeSetPointsStr(long ndk, String pointsStr);

    private native long nativeTrimRangeMs(long ndk, long startMs, long endMs);

}
