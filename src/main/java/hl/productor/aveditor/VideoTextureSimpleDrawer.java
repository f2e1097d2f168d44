/*
 * Draws a texture into the render target of a TimelineRenderParameter through a native drawer
 * handle. The handle is created after the library is loaded and is freed once, by release or by
 * finalize.
 */
package hl.productor.aveditor;

public class VideoTextureSimpleDrawer {
    public VideoTextureSimpleDrawer() {
        super();
        AVEditorEnvironment.loadLibOnce();
        ndk = nativeCreate();
    }

    public void destroyGlResource() {
        nativeDestroyGlResource(ndk);
    }
    public void drawOnGlThread(TimelineRenderParameter p, int textureid, long timeUS) {

        // The drawer's handle and the frame's handle go to native together, with the texture id
        // and time passed through unchanged.
        nativeDraw(ndk, p.getNdk(), textureid, timeUS);
    }
    @Override
    public void finalize() throws Throwable {

        release();
        super.finalize();
    }

    public void release() {
        if (ndk != 0) {
            // The field is cleared before the native free, so a finalize after release finds 0 and
            // returns.
            long old_ndk = ndk;
            ndk = 0;
            nativeRelease(old_ndk);
        }
    }

    //native
    private native long nativeCreate();
    private native void nativeDraw(long ndk, long ntlndk, int textureid, long timeUS);
    private native void nativeDestroyGlResource(long ndk);
    private native void nativeRelease(long ndk);

    //private data
    private long ndk;
}
