/*
 * Wraps a native timeline source handle. Its track id, source id, rotation, size and duration are
 * read once at construction, and every edit (timeline placement, trim, size, fade, loop, speed,
 * volume) goes straight to native code. The path is the only property fetched live on each call.
 * release frees the handle once, and finalize calls it for wrappers that were never released.
 */
package hl.productor.aveditor;

public class TLSource {
    private long sourceId = 0;
    private int trackId = 0;
    private long ndk;

    private int rotate = 0;
    private int width;
    private int height;
    private long durationUs;

    /**
     * The handle comes from TLTrack or Timeline lookups. Each lookup builds a fresh wrapper, so
     * the cached values reflect the source as it was when that wrapper was made.
     */
    public TLSource(long ndk){
        this.ndk = ndk;
        this.trackId = nativeGetTrackId(ndk);
        this.sourceId = nativeGetSourceId(ndk);
        this.rotate = nativeGetRotation(ndk);
        this.width = nativeGetWidth(ndk);
        this.height = nativeGetHeight(ndk);
        this.durationUs = nativeGetDurationUs(ndk);
    }

    public String getSourcePath(){
        return nativeGetSourcePath(ndk);
    }
    public int getSourceWidth(){
        return width;
    }

    public int getSourceHeight(){
        return height;
    }

    public int getSourceRotaion(){
        return rotate;
    }

    public long getSourceDurationUs(){
        return this.durationUs;
    }
    public long getSourceId() {
        return sourceId;
    }

    public int getTrackId() {
        return trackId;
    }

    /**
     * Timeline placement and the trim range below go to separate native calls, both in
     * microseconds.
     */
    public void setTimelineTimeUs(long clipStartUs, long clipStopUs) {
        nativeSetTimelineTimeUs(ndk, clipStartUs, clipStopUs);
    }

    public void setTrimTimeUs(long trimStartUs, long trimStopUs) {
        nativeSetTrimTimeUs(ndk,trimStartUs, trimStopUs);
    }

    /**
     * All three values reach native code unchanged; what crop does is decided there.
     */
    public void setSize(int width,int height,int crop) {
        nativeSetSize(ndk,width, height, crop);
    }

    public void setFadeDurationUs(long fadeDurationUs) {
        nativeSetFadeDurationUs(ndk,fadeDurationUs);
    }

    public void setLoop(boolean isLoop) {
        nativeSetLoop(ndk,isLoop);
    }

    public void setSpeed(float speed) {
        nativeSetSpeed(ndk,speed);
    }

    public void setVolume(float volume) {
        nativeSetVolume(ndk,volume);
    }

    public void setVariantSpeed(String strFmt) {
        nativeSetVaraintSpeed(ndk,strFmt);
    }

    public void release(){
        if (ndk != 0) {
            // The field is cleared before the native call, so a second release, or the one from
            // finalize, finds 0 and does nothing.
            long tmp = ndk;
            ndk = 0;
            nativeRelease(tmp);
        }
    }
    @Override
    public void finalize() throws Throwable {
        release();
        super.finalize();
    }
    private native String nativeGetSourcePath(long ndk);
    private native long nativeGetSourceId(long ndk);
    private native int nativeGetTrackId(long ndk);

    private native void nativeSetTimelineTimeUs(long ndk, long clipStartUs, long clipStopUs);
    private native void nativeSetTrimTimeUs(long ndk,long trimStartUs, long trimStopUs);
    private native void nativeSetSize(long ndk, int width, int height, int crop);
    private native void nativeSetFadeDurationUs(long ndk,long fadeDurationUs);
    private native void nativeSetLoop(long ndk,boolean isLoop);
    private native void nativeSetSpeed(long ndk,float speed);
    private native void nativeSetVolume(long ndk,float volume);
    private native void nativeSetVaraintSpeed(long ndk, String strFmt);
    private native int nativeGetRotation(long ndk);
    private native int nativeGetWidth(long ndk);
    private native int nativeGetHeight(long ndk);
    private native long nativeGetDurationUs(long ndk);
    private native void nativeRelease(long ndk);
}
