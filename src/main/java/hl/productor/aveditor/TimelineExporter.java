/*
 * Exports a Timeline through a native exporter. Settings built with TimelineExportSettings go to
 * start, and progress is read with getStatus and getMuxingPtsUs. Native events arrive as Bundles
 * in postEvent and become ExporterListener calls on the main looper; both an error and the muxer's
 * end stop rendering and abort the native side. abort and start, together with the aborted and
 * errorCalled flags, decide which callbacks still fire. Two native handles are kept: a strong one
 * that release frees on a background thread, and a weak one that finalize frees.
 */
package hl.productor.aveditor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import java.lang.ref.WeakReference;

public class TimelineExporter extends TimelineRender {
    /**
     * The fields are public, and the whole object is handed to nativeStart. The constructor sets
     * only the size and frame rate; every other field keeps its Java default (null, 0 or false)
     * until a setter or a direct write changes it.
     */
    @Keep
    public static class TimelineExportSettings {
        public String path;
        public int width;
        public int height;
        public int framerate;
        public long vbitrate;
        public long abitrate;
        public int samplerate;
        public int channels;
        public boolean gifMode;
        public boolean hwencoder;

        public TimelineExportSettings(int width, int height, int fps) {
            this.width = width;
            this.height = height;
            this.framerate = fps;
        }

        /**
         * Each setter returns this so calls can chain, as in new TimelineExportSettings(1280, 720,
         * 30).setPath(p).setVideoBitrate(v).
         */
        public TimelineExportSettings setAudioBitrate(long bitrate) {
            this.abitrate = bitrate;
            return this;
        }

        public TimelineExportSettings setAudioParameter(int samplerate, int channels) {
            this.samplerate = samplerate;
            this.channels = channels;
            return this;
        }

        public TimelineExportSettings setGIFMode(boolean gifMode) {
            this.gifMode = gifMode;
            return this;
        }

        public TimelineExportSettings setPath(String path) {
            this.path = path;
            return this;

        }

        public TimelineExportSettings setVideoBitrate(long bitrate) {
            this.vbitrate = bitrate;
            return this;
        }

        public TimelineExportSettings setVideoParameter(int width, int height, int fps) {
            this.width = width;
            this.height = height;
            this.framerate = fps;
            return this;
        }
    }
    
    /**
     * These are the status codes getStatus returns; kExportStop is also returned once the exporter
     * is released.
     */
    public static final int kExportStop = 0;
    public static final int kExportAbort = 1;
    public static final int kExportRunning = 2;
    public static final int kExportEOF = 3;
    public static final int kExportError = 4;

    private static final String TAG = "yzffmpeg";

    public TimelineExporter(Timeline timeline) {
        super();
        ndk = nativeCreateWeakRef(ndkStrongRef = nativeCreate(new WeakReference<>(this), timeline.getNdk()));
    }

    /**
     * Every pending handler callback and message is removed, including error and end notifications
     * already posted, before the native abort. Setting aborted also suppresses any later
     * hardware-encoder callback.
     */
    public void abort() {
        if (released) return;
        aborted = true;
        abortRendering = true;
        handler.removeCallbacksAndMessages(null);
        nativeAbort(ndk);
        errorCalled = false;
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

    public long getMuxingPtsUs() {
        if (released) return 0;
        return nativeGetMuxingPtsUs(ndk);
    }

    public int getStatus() {
        if (released) return kExportStop;
        return nativeGetStatus(ndk);
    }

    @Override
    public void postEvent(Object strong_this) {
        Bundle b = (Bundle) strong_this;
        // errorCalled lets only the first error of a run through. Later error Bundles are ignored
        // until abort or start clears the flag.
        if (b.containsKey("error") && !errorCalled) {
            // An error text containing "hwVencodeError" takes its own path to
            // onHwVideoEncodeError, which is skipped if abort was called before the runnable runs.
            if (b.getString("error").contains("hwVencodeError")) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both error paths stop rendering and abort the native exporter on the
                        // main thread before they tell the listener.
                        abortRendering = true;
                        nativeAbort(ndk);
                        if (mListener != null) {
                            if (!aborted) {
                                mListener.onHwVideoEncodeError();
                            }
                        }
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        abortRendering = true;
                        nativeAbort(ndk);
                        if (mListener != null) {
                            mListener.onExportError(b.getString("error"));
                        }
                    }
                });
            }
            errorCalled = true;
        }

        // A "notify" text containing "AVMuxerEnd" triggers the same stop and abort as the error
        // paths, followed by onExportEnd.
        if (b.containsKey("notify") && b.getString("notify").contains("AVMuxerEnd")) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    long timeEnd = System.currentTimeMillis();
                    abortRendering = true;
                    nativeAbort(ndk);
                    if (mListener != null) mListener.onExportEnd();
                }
            });
        }
    }

    public void release() {
        abortRendering = true;
        released = true;
        // The strong handle is copied and zeroed so that repeated release calls free it only once,
        // and the free runs on a new thread.
        if (ndkStrongRef != 0) {
            final long ndk = ndkStrongRef;
            ndkStrongRef = 0;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    nativeRelease(ndk);
                }
            }).start();
        }
    }

    public void setExportListener(ExporterListener listener) {
        mListener = listener;
    }

    public void start(TimelineExportSettings settings) {
        if (released) return;
        // The flags are cleared so render callbacks, error reports and hardware error reports work
        // again for this run.
        exportStartTimeMs = System.currentTimeMillis();
        aborted = false;
        abortRendering = false;
        errorCalled = false;
        nativeStart(ndk, settings);
    }

    ///////////////////////////
    //Private data element
    private long ndk;
    private long ndkStrongRef;
    /**
     * Every listener callback is posted to the main thread's looper.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private long exportStartTimeMs = 0;
    /**
     * It starts as true, so a hardware encoder error before the first start does not reach the
     * listener; start sets it to false and abort sets it to true.
     */
    private boolean aborted = true;
    private ExporterListener mListener = null;
    private boolean errorCalled = false;

    //  native methods
    private native long nativeCreate(Object weak_this, long ndk);
    private native long nativeCreateWeakRef(long ndk);

    private native void nativeAbort(long ndk);
    private native long nativeGetMuxingPtsUs(long ndk);
    private native int nativeGetStatus(long ndk);
    private native void nativeRelease(long ndk);
    private native long nativeReleaseWeakRef(long ndk);
    private native void nativeStart(long ndk, Object settings);

    //////////////////////////
    //exporter status listener

    public interface ExporterListener {
        void onExportEnd();

        void onExportError(String error);

        void onHwVideoEncodeError();
    }
}
