/*
 * Owns a native timeline built for a given audio output format and hands out TLTrack and TLSource
 * wrappers for its tracks and sources. Like the player, it holds two handles: a strong one freed
 * by release, and a weak one used for every other native call and freed only in finalize. Lookups
 * return a new wrapper on each call, or null for a zero native handle. Tracks and sources are
 * removed by id.
 */
package hl.productor.aveditor;

import android.media.AudioManager;
import android.media.AudioTrack;

public class Timeline {
    private long ndk;
    private long ndkStrongRef;

    public Timeline(int outputSampleRate, int outputChannelLayout){
        AVEditorEnvironment.loadLibOnce();
        ndkStrongRef = nativeCreate(outputSampleRate, outputChannelLayout);
        // All later calls, and getNdk, use this weak handle rather than the strong one.
        ndk = nativeCreateWeakRef(ndkStrongRef);
    }
    public Timeline(){
        // Uses the native music-stream output rate and a channel layout value of 2, the same
        // defaults SimpleVideoPlayer uses.
        this(AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC),
                2);
    }
    /**
     * Returns the weak handle, which stays nonzero after release until finalize runs.
     */
    public long getNdk(){
        return ndk;
    }
    public void setDurationUs(long durationUs){
        nativeSetDurationUs(ndk,durationUs);
    }
    public long getDurationUs(){
        return nativeGetDurationUs(ndk);
    }

    public int getTrackCount(){
        return nativeGetTrackCount(ndk);
    }

    public TLTrack getTrackByIndex(int index) {
        long ndkTrack = nativeGetTrackByIndex(ndk,index);
        TLTrack tlTrack = null;
        if (ndkTrack != 0){
            tlTrack = new TLTrack(ndkTrack);
        }
        return tlTrack;
    }

    public TLTrack addVideoTrack(int videoTrackId){
        // The new TLTrack reads its track id from this handle when it is constructed.
        long ndkTrack = nativeAddVideoTrack(ndk,videoTrackId);
        return new TLTrack(ndkTrack);
    }
    public TLTrack addAudioTrack(int audioTrackId){
        long ndkTrack = nativeAddAudioTrack(ndk,audioTrackId);
        return new TLTrack(ndkTrack);
    }
    public void removeTrack(int trackId){
        nativeRemoveTrack(ndk,trackId);
    }

    public TLTrack getTrack(int trackId){
        long ndkTrack = nativeGetTrack(ndk,trackId);
        TLTrack tlTrack = null;
        if (ndkTrack != 0){
            tlTrack = new TLTrack(ndkTrack);
        }
        return tlTrack;
    }

    public TLSource getSource(int trackId,long sourceId){
        long ndkSource = nativeGetSource(ndk,trackId,sourceId);
        TLSource tlSource = null;
        if (ndkSource != 0){
            tlSource = new TLSource(ndkSource);
        }
        return tlSource;
    }

    public TLSource addSource(int track,long sourceUUID,String path){
        long ndkSource = nativeAddSource(ndk,track,sourceUUID,path);
        TLSource tlSource = null;
        if (ndkSource != 0){
            tlSource = new TLSource(ndkSource);
        }
        return tlSource;
    }

    /**
     * The int source id widens to the long that the native call takes, so 7 becomes 7L.
     */
    public void removeSource(int track,int sourceUUID){
        nativeRemoveSource(ndk,track,sourceUUID);
    }

    public void release(){
        // Zeroing the strong handle makes repeated release calls free it once; the weak handle
        // remains for finalize.
        if (ndkStrongRef != 0) {
            nativeRelease(ndkStrongRef);
            ndkStrongRef = 0;
        }
    }
    @Override
    public void finalize() throws Throwable {
        release();
        if (ndk != 0) {
            nativeReleaseWeakRef(ndk);
            ndk = 0;
        }
        super.finalize();
    }

    private native long nativeCreate(int outputSampleRate, int outputChannelLayout);
    private native long nativeCreateWeakRef(long strongRef);
    private native void nativeRelease(long strongRef);
    private native long nativeReleaseWeakRef(long weakRef);
    private native int nativeGetTrackCount(long ndk);
    private native long nativeGetTrackByIndex(long ndk,int index);
    private native long nativeAddVideoTrack(long ndk,int videoTrackId);
    private native long nativeAddAudioTrack(long ndk ,int audioTrackId);
    private native void nativeRemoveTrack(long ndk, int trackId);
    private native long nativeGetTrack(long ndk,int trackId);
    private native long nativeGetSource(long ndk,int trackId,long sourceId);
    private native long nativeAddSource(long ndk,int trackId,long sourceId,String path);
    private native void nativeRemoveSource(long ndk,int trackId,long sourceId);
    private native void nativeSetDurationUs(long ndk,long durationUs);
    private native long nativeGetDurationUs(long ndk);
}
