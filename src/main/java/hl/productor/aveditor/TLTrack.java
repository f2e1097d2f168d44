/*
 * Wraps a native timeline track handle, caching its track id and turning native source handles
 * into TLSource wrappers. Each lookup or add returns a new wrapper, or null when native code
 * returns a zero handle. Each wrapper holds its own handle, freed by its release or finalize.
 * getSourceList gathers the sources by index, and releaseSourceList frees such a list.
 */
package hl.productor.aveditor;

import java.util.ArrayList;

public class TLTrack {
    private long ndk;
    private int trackId = 0;

    public TLTrack(long ndk){
        this.ndk = ndk;
        trackId = nativeGetTrackId(ndk);
    }


    public int getTrackId() {
        return trackId;
    }

    /**
     * Returns null when native code gives no handle for the new source.
     */
    public TLSource addSource(long sourceId,String path){
        long ndkSource = nativeAddSource(ndk,sourceId,path);
        TLSource tlSource = null;
        if (ndkSource != 0){
            tlSource = new TLSource(ndkSource);
        }
        return tlSource;
    }
    public TLSource getSource(long sourceId) {
        long ndkSource = nativeGetSource(ndk, sourceId);
        TLSource tlSource = null;
        if (ndkSource != 0){
            tlSource = new TLSource(ndkSource);
        }
        return tlSource;
    }
    public TLSource getSourceByIndex(int index) {
        long ndkSource = nativeGetSourceByIndex(ndk, index);
        TLSource tlSource = null;
        if (ndkSource != 0){
            tlSource = new TLSource(ndkSource);
        }
        return tlSource;
    }
    public int getSourceCount(){
        return nativeGetSourceCount(ndk);
    }
    /**
     * Returns null, not an empty list, when the track has no sources. Indexes whose lookup gives
     * no handle are skipped, so the list can be shorter than the count.
     */
    public ArrayList<TLSource> getSourceList(){
        int count = getSourceCount();
        if (count <= 0){
            return null;
        }
        ArrayList<TLSource> sourceList = new ArrayList<>();
        for (int i=0;i<count;i++){
            TLSource tlSource = getSourceByIndex(i);
            if (tlSource != null){
                sourceList.add(tlSource);
            }
        }
        return sourceList;
    }

    /**
     * Accepts null or empty lists; each element is released but stays in the list.
     */
    public static void releaseSourceList(ArrayList<TLSource> sourceList){
        if (sourceList != null && sourceList.size() > 0){
            for(int i=0;i< sourceList.size();i++){
                sourceList.get(i).release();
            }
        }
    }
    public void removeSource(long sourceId) {
    	nativeRemoveSource(ndk,sourceId);
    }

    public boolean isAudioTrack() {
        return nativeIsAudioTrack(ndk);
    }


    public void setFadeDurationUs(long fadeDurationUs) {
        nativeSetFadeDurationUs(ndk,fadeDurationUs);
    }

    public void setVolume(float volume) {
        nativeSetVolume(ndk,volume);
    }

    public void release(){
        // The field is cleared before the native release, so repeated calls, including the one
        // from finalize, free the handle once.
        if (ndk != 0) {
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

    private native boolean nativeIsAudioTrack(long ndk);
    private native int nativeGetTrackId(long ndk);
    private native void nativeSetFadeDurationUs(long ndk,long fadeDurationUs);
    private native void nativeSetVolume(long ndk,float volume);
    private native int nativeGetSourceCount(long ndk);
    private native void nativeRemoveSource(long ndk,long sourceId);
    private native long nativeAddSource(long ndk,long sourceId,String path);
    private native long nativeGetSource(long ndk,long sourceId);
    private native long nativeGetSourceByIndex(long ndk,int index);
    private native void nativeRelease(long ndk);
}
