/*
 * Forwards a SurfaceTexture's frame-available callbacks to a native handle, delivering them on one
 * worker thread shared by all instances. Native code constructs each listener, which takes a
 * counted reference on the shared thread. detachListener unhooks the texture and drops that
 * reference, and the thread quits when the count returns to zero. Finalization detaches and then
 * releases the native handle.
 */
package hl.productor.aveditor;

import android.graphics.SurfaceTexture;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;

import hl.productor.aveditor.annotations.CalledByNative;
import hl.productor.aveditor.utils.WorkHandlerThread;

@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public class SurfaceTextureListener implements SurfaceTexture.OnFrameAvailableListener {
    private long ndk;
    private SurfaceTexture surfaceTexture;

    private WorkHandlerThread workHandlerThread;
    private static WorkHandlerThread s_receiverThrad;
    /**
     * Number of current holders of the shared thread; it is changed only under the class lock.
     */
    private static volatile int s_receiver_count;
    public static WorkHandlerThread obtainMsgReceiverThread(){
        synchronized (SurfaceTextureListener.class) {
            if (s_receiverThrad == null) {
                s_receiverThrad = new WorkHandlerThread("msgrecv");
            }
            s_receiver_count++;
            return s_receiverThrad;
        }
    }
    public static void releaseReceiverThread(){
        synchronized (SurfaceTextureListener.class) {
            s_receiver_count--;
            // The thread is created on demand and quit when the last holder releases it, so a
            // later obtain starts a new thread.
            if (s_receiver_count == 0) {
                if (s_receiverThrad != null) {
                    s_receiverThrad.quitThread();
                    s_receiverThrad = null;
                }
            }
        }
    }
    @Keep
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @CalledByNative
    public SurfaceTextureListener(SurfaceTexture surfaceTexture,long ndk){
        this.surfaceTexture = surfaceTexture;
        this.ndk = ndk;
        workHandlerThread = obtainMsgReceiverThread();
        /* frame callbacks are delivered on the shared receiver thread */
        this.surfaceTexture.setOnFrameAvailableListener(this,workHandlerThread.getWorkHandler());
    }

    @Keep
    @CalledByNative
    public void detachListener(){
        this.surfaceTexture.setOnFrameAvailableListener(null);
        // The field is null after the first detach, so calling detach again (as finalize does)
        // releases the shared thread only once.
        if (this.workHandlerThread != null) {
            releaseReceiverThread();
            this.workHandlerThread = null;
        }
    }

    @Override
    public void finalize() throws Throwable {
        detachListener();
        if (this.ndk != 0){
            nativeRelease(this.ndk);
        }
        super.finalize();
    }
    private native void nativeOnFrameAvailable(long ndk);
    private native void nativeRelease(long ndk);
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Runs on the shared receiver thread and passes only the handle to native code.
        nativeOnFrameAvailable(this.ndk);
    }

}
