/*
 * Wraps a native render-parameter handle that native code creates and renderFromNative passes on
 * to Render.onRender. Through it a Render reads the frame time, the render-target size, and the
 * texture ids and statuses of sources, and each method forwards to a native call on that handle.
 * S_OK through S_SILENCE are the status values defined for its callers.
 */
package hl.productor.aveditor;

import androidx.annotation.Keep;

import hl.productor.aveditor.annotations.CalledByNative;

public class TimelineRenderParameter {
    static public final int S_OK = 0;
    static public final int S_EOF = 1;
    static public final int S_AGAIN = 2;
    static public final int S_SILENCE = 3;


    @Keep
    @CalledByNative
    public TimelineRenderParameter( long ndk)
    {
        this.ndk = ndk;
    }

    public boolean attachRenderTargetOnGlThread() {
        return nativeAttachRenderTarget(ndk);
    }

    public void destroyGlResource() {
        nativeDestroyGlResource(ndk);
    }

    public void detachRenderTargetOnGlThread()
    {
        nativeDetachRenderTarget(ndk);
    }

    /**
     * finalize frees nothing, and no method here releases the handle, so this class does not own
     * it.
     */
    @Override
    public void finalize() throws Throwable {

        super.finalize();
    }

    public  long  getCurrentPtsUs() {
        return nativeGetCurrentPtsUs(ndk);
    }

    public long getNdk() {
        return ndk;
    }

    public int getRenderTargetHeight() {
        return nativeGetRTHeight(ndk);
    }

    public int getRenderTargetWidth() {
        return nativeGetRTWidth(ndk);
    }


    /**
     * period_index and timeUs are passed through unchanged, and the native int result is returned
     * as is.
     */
    public int getStatusOnGlThread(int period_index, long timeUs) {
        return nativeGetStatus(ndk, period_index,timeUs);
    }

    public int getTextureIdOnGlThread(int id, long timeUs) {
        return nativeGetTextureID(ndk, id, timeUs);
    }

    public boolean isAllSourceValid() {
        return nativeIsAllSourceValid(ndk);
    }

    //private data member
    private long ndk;

    private native boolean nativeAttachRenderTarget(long ndk);


    //  native
    private native void nativeDestroyGlResource(long ndk);
    private native void nativeDetachRenderTarget(long ndk);
    private native long nativeGetCurrentPtsUs(long ndk);
    private native int nativeGetRTHeight(long ndk);
    private native int nativeGetRTWidth(long ndk);
    private native int nativeGetStatus(long ndk, int id,  long timeUs);
    private native int nativeGetTextureID(long ndk, int id, long timeUs);
    private native boolean nativeIsAllSourceValid(long ndk);
}
