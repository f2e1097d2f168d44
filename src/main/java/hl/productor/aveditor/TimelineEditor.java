/*
 * Drives timeline playback on top of TimelineRender. It creates a native player bound to a
 * Timeline, forwards start, pause and seek to it, and renders frames when a GL thread calls
 * renderOnGlThread. Native events arrive as Bundles in postEvent and become EditorListener calls
 * on the main looper, along with position updates posted after seeks, after pauses and while
 * playback runs. Two native handles are kept: a strong one that release frees on a background
 * thread once no render is in progress, and a weak one that finalize frees. After release, each
 * public playback call returns early with a neutral value.
 */
package hl.productor.aveditor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class TimelineEditor extends TimelineRender {
        public TimelineEditor(Timeline timeline)
        {
            super();
            // The handle from nativeCreate goes to ndkStrongRef and its weak counterpart goes to
            // ndk. Every native call except nativeRelease uses ndk, and nativeRelease gets only
            // the strong handle.
            ndk = nativeCreateWeakRef(ndkStrongRef = nativeCreate(new WeakReference<>(this), timeline.getNdk()));
        }

        public  void  destroyGlResource()
        {
            if (released) return;
            nativeDestroyGlResource(ndk);
        }

        @Override
        public void finalize() throws Throwable {
            release();
            // The weak handle outlives release and is dropped only here, after release has handed
            // the strong one to its freeing thread.
            if (ndk != 0) {
                nativeReleaseWeakRef(ndk);
                ndk = 0;
            }
            super.finalize();
        }

        public  long  getCurrentPtsUs()
        {
            // After release this reports 0 instead of asking the native player.
            if (released) return 0;
            return nativeGetCurrentPtsUs(ndk);
        }

        public boolean isRunning()
        {
            if (released) return false;
            return nativeIsRunning(ndk);
        }

        public void pause() {
            if (released) return;
            nativePause(ndk);

            //post to update position
            handler.post(mManualUpdatePosition);
        }

        @Override
        public void postEvent(Object weak_this)
        {
            if (released) return;
            Bundle b = (Bundle)weak_this;
            if (mListener!=null) {
                // "endTlPlay" carries a period index as a decimal string. The check runs later on
                // the main looper, and a stale end is dropped: with seekPeriodIndex 3, an end
                // event for period 2 never reaches the listener.
                if (b.containsKey("endTlPlay")) {
                   final int periodIndex = Integer.parseInt(b.getString("endTlPlay"));
                    handler.post(new Runnable() {
                        public void run() {
                            if (seekPeriodIndex <= periodIndex)
                                mListener.onEndTlPlay();
                        }
                    });
                } else if (b.containsKey("chgTlDur")) {
                    // "chgTlDur" is in microseconds and is stored in milliseconds, so "12500000"
                    // becomes 12500. The field is written on the calling thread and read by the
                    // position runnables on the main looper.
                    mTlDurationMs  = Long.parseLong(b.getString("chgTlDur"))/1000L;
                    handler.post(new Runnable() {
                        public void run() {
                            mListener.onChangeTlDur(mTlDurationMs);
                        }
                    });
                }
            }
        }

        public void release()
        {
            // The flags are set first so that renderOnGlThread stops entering nativeRender and the
            // loop below can wait out a render already under way.
            abortRendering = true;
            released = true;
            //try to remove all update position messages
            handler.removeCallbacks(mAutoUpdatePosition);
            handler.removeCallbacks(mManualUpdatePosition);
            // The strong handle is copied and zeroed first, so a second release (for example from
            // finalize) starts no second freeing thread.
            final long finalNdk = ndkStrongRef;
            if (ndkStrongRef != 0) {
                ndkStrongRef = 0;

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Waits in 1 ms steps until inRender drops; renderOnGlThread also notifies
                        // signal when it finishes after release, which ends a wait early. Any
                        // exception ends the loop and the free goes ahead at once.
                        while (inRender) {
                            try {
                                synchronized (signal) {
                                    signal.wait(1);
                                }

                            } catch (Exception e) {
                                break;
                            }
                        }
                        nativeRelease(finalNdk);
                    }
                }).start();
            }
        }

        /**
         * Runs once per frame with the surface size in pixels. inRender brackets nativeRender so
         * that release can tell when the player may be freed.
         */
        public void renderOnGlThread(int w, int h) {
            if (abortRendering || released) return;

            inRender = true;
            // hasAutoUpdatePositionWork allows at most one automatic update to be pending, so
            // updates follow frames without piling up on the main looper.
            if (!hasAutoUpdatePositionWork && nativeIsRunning(ndk)) {
                hasAutoUpdatePositionWork = true;
                handler.post(mAutoUpdatePosition);
            }
            nativeRender(ndk, w,h);
            inRender = false;

            // If release happened during this render, the freeing thread is woken now instead of
            // finishing its 1 ms wait.
            if (released) {
                synchronized (signal) {
                    signal.notify();
                }
            }
        }

        public void seekUs(long posUs) {
            if (released) return;
            // The index returned by nativeSeek is kept only if it is the highest seen so far.
            // Seeks that return 4 and then 2 leave it at 4, and postEvent uses this value to
            // filter end events.
            seekPeriodIndex = Math.max(seekPeriodIndex, nativeSeek(ndk, posUs));

            //post to update position
            handler.post(mManualUpdatePosition);
        }

        public void setEditorListener(EditorListener listener)
        {
            mListener = listener;

        }

        public  void  start()
        {
            if (released) return;
            nativeStart(ndk);
        }



        ///////////////////////
        //private data element
        private long ndk;
        /**
         * At -1, end events for every period index of 0 or more pass until a seek raises the
         * value.
         */
        private int seekPeriodIndex = -1;
        private long ndkStrongRef;
        /**
         * All listener callbacks and position updates are posted to the main thread's looper.
         */
        private Handler handler =new Handler(Looper.getMainLooper());
        //current timeline duration in milliseconds
        private long mTlDurationMs = 0;

        /**
         * It is volatile because the GL thread writes it and the thread started by release reads
         * it.
         */
        private volatile boolean inRender = false;
        private Object signal = new Object();

        private EditorListener mListener = null;
//  native
        private native long nativeCreate(Object weak_this, long ndk);
        private native long nativeCreateWeakRef(long ndk);

        private native void nativeDestroyGlResource(long ndk);
        private native boolean nativeIsRunning(long ndk);
        private native long nativeGetCurrentPtsUs(long ndk);
        private native void nativeRelease(long ndk);
        private native long nativeReleaseWeakRef(long ndk);
        private native void nativePause(long ndk);
        private native void nativeRender(long ndk,int w, int h);
        private native int nativeSeek(long ndk,long posUs);

        private native void nativeStart(long ndk);

        private boolean hasAutoUpdatePositionWork = false;
        private Runnable mAutoUpdatePosition =  new Runnable() {
            public void run() {
                // The flag is cleared before the listener runs, so the GL thread can queue the
                // next update while this one is still reporting.
                hasAutoUpdatePositionWork = false;
                if (mListener!=null ) {
                    // Nothing is reported until a "chgTlDur" event has set a positive duration,
                    // and the position is converted from microseconds to milliseconds.
                    if ( mTlDurationMs >0) {
                        mListener.onUpdateCurTlPosition(mTlDurationMs, getCurrentPtsUs()/1000);
                    }
                }
            }
        };

        /**
         * This runnable is posted on demand after pause and seek. Unlike mAutoUpdatePosition it
         * touches no flag, so several can be queued at once.
         */
        private Runnable mManualUpdatePosition =  new Runnable() {
            public void run() {
                if (mListener!=null ) {
                    if ( mTlDurationMs >0) {
                        mListener.onUpdateCurTlPosition(mTlDurationMs, getCurrentPtsUs()/1000);
                    }
                }
            }
        };

        public interface EditorListener {
            void onChangeTlDur(long durMs);
               void onUpdateCurTlPosition(long durMs, long curMs);
               void onEndTlPlay();
              }


     }
