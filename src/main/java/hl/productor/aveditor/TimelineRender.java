/*
 * Serves as the base for the editor and the exporter. Native code calls the static entry points
 * with a WeakReference to the Java object, and each frame goes through doTimelineRender. That
 * method can first run queued Runnables and check auto-loading elements at the frame's time, then
 * hands the frame to the Render given to setRender. abortRendering turns both frame and
 * GL-environment callbacks into no-ops.
 */
package hl.productor.aveditor;

import androidx.annotation.Keep;

import hl.productor.aveditor.annotations.CalledByNative;
import hl.productor.aveditor.ffmpeg.AVErrorReporter;

import java.lang.ref.WeakReference;

public class TimelineRender extends AVErrorReporter {
    public static interface Render
    {
        boolean onRender(TimelineRenderParameter p);
        void onGlesEnvChanged();
    }

    @Keep
    @CalledByNative
    static private void onGlEnvChangedFromNative(Object weak_this)
    {
        // The referent may already have been collected, in which case the event is dropped.
        TimelineRender render = (TimelineRender)((WeakReference)weak_this).get();
        if (render!=null)
            render.doTimelineGlEnvChangedEvent();
    }

    @Keep
    @CalledByNative
    static private boolean renderFromNative(Object weak_this, Object p)
    {
        TimelineRender render = (TimelineRender)((WeakReference)weak_this).get();
        TimelineRenderParameter param = (TimelineRenderParameter)p;
        if (render!=null)
           return render.doTimelineRender(param);

        // The same false is returned when rendering is aborted or no Render is set.
        return false;
    }

    //private data member

    // don't display anything any more, do nothing when drawFrame is called--------
    public volatile boolean abortRendering = false;
    /**
     * Subclasses set this when they free their native side, and their public calls check it first.
     */
    public volatile boolean released = false;
    private Render render = null;
    private TimelineEventHandler mEventQueue = new TimelineEventHandler();
    private TimelineAutoLoadingCenter mLoadingCenter = new TimelineAutoLoadingCenter();
    private boolean mDoEventHandler  = false;
    private boolean mDoLoadingCheck  = false;


    public void addLoadingElement(TimelineAutoLoadingCenter.AutoLoadingElement e)
    {
        mLoadingCenter.addElement(e);
    }

    public void clearEvent() {
        mEventQueue.flush();
    }

    public  void doTimelineGlEnvChangedEvent()
    {
        if (abortRendering) return;

        if (render!=null) {
            render.onGlesEnvChanged();
        }
    }

    public boolean doTimelineRender(TimelineRenderParameter param)
    {
        if (abortRendering) return false;
        // Both steps run only after enableExtraHandler. Queued Runnables run before the Render, so
        // their changes apply to this frame.
        if (mDoEventHandler) {
            mEventQueue.dealMessage();
        }
        if (mDoLoadingCheck) {
            // The frame time is converted from microseconds to milliseconds, so 2,500,000 us is
            // checked as 2500 ms.
            mLoadingCenter.checkLoading(param.getCurrentPtsUs() / 1000);
        }
        if (render!=null) {
           return render.onRender(param);
        }

        return false;
    }

    /**
     * Nothing in this class turns these steps off again once they are enabled.
     */
    public void enableExtraHandler() {
        mDoEventHandler = true;
        mDoLoadingCheck = true;
    }

    // queue a runnable to be run on the render thread
    public void postEvent(Runnable mRunnable)
    {
        mEventQueue.post(mRunnable);
    }

    public void removeAllLoadingElement()
    {
        mLoadingCenter.removeAllElement();
    }

    public void removeLoadingElement(TimelineAutoLoadingCenter.AutoLoadingElement e)
    {
        mLoadingCenter.removeElement(e);
        
    }

    public void removeLoadingElement(long id)
    {
        mLoadingCenter.removeElement(id);

    }

    public void setRender(Render e)
    {
        render = e;
    }


}
