/*
 * Triggers one-time preparation of timeline elements as playback nears them. Callers report the
 * timeline position to checkLoading. At most every 300 ms, it walks the registered elements under
 * a lock and posts doLoading to a lazily created worker thread for each element whose window
 * contains that position. doLoading then calls that element's prepare callback once.
 */
package hl.productor.aveditor;

import hl.productor.aveditor.utils.WorkHandlerThread;

import java.util.ArrayList;

public class TimelineAutoLoadingCenter {
    private Object lock = new Object();
    private ArrayList<AutoLoadingElement> elements = new ArrayList<>();
    private WorkHandlerThread loadingThread = null;
    private WorkHandlerThread getLoadingThread(){
        if (loadingThread == null){
            loadingThread = new WorkHandlerThread("avloading");
        }
        return loadingThread;
    }
    /**
     * Starts far from any real time, so the first check, for example at 0 ms (2000 ms away),
     * always runs.
     */
    private long lastCheckTlMs = -2000;
    public void checkLoading(long tlTimeMs){
        // Uses the absolute distance, so a backward jump of 300 ms or more also triggers a check.
        if (Math.abs(lastCheckTlMs - tlTimeMs) < 300){
            /* 300ms内只检查一次 */
            return;
        }
        lastCheckTlMs = tlTimeMs;
        synchronized (lock) {
            for (final AutoLoadingElement finalElement : elements){
                if (finalElement.checkLoading(tlTimeMs)){
                    getLoadingThread().post(new Runnable() {
                        @Override
                        public void run() {
                            finalElement.doLoading();
                        }
                    });
                }
            }
        }

    }
    public void addElement(AutoLoadingElement element){
        synchronized (lock) {
            elements.add(element);
        }
    }
    public void removeElement(AutoLoadingElement element){
        synchronized (lock) {
            elements.remove(element);
        }
    }
    public void removeElement(long uuid){
        synchronized (lock) {
            for (AutoLoadingElement element : elements){
                if(element.uuid == uuid){
                    // Stops right after removing, so only the first element with this uuid is
                    // removed and iteration never continues over the changed list.
                    elements.remove(element);
                    break;
                }
            }
        }
    }

    public void removeAllElement(){
        synchronized (lock){
            elements.clear();
        }
    }
    public static interface OnElementListener{
        void OnElementPrepare();
        void OnElementFinish();
    }
    public static class AutoLoadingElement {
        private long uuid;
        private OnElementListener loader;
        private long tlTimeMs;
        private long jitterMs;
        private boolean loaded = false;
        public AutoLoadingElement(OnElementListener loader, long uuid, long tlTimeMs, long jitterMs){
            this.loader = loader;
            this.uuid = uuid;
            this.tlTimeMs = tlTimeMs;
            this.jitterMs = jitterMs;
        }
        public boolean checkLoading(long tlTimeMs){
            // True while the element is not loaded and the position falls within jitterMs before
            // the target. With a target of 5000 and a jitter of 1000, 4200 matches (4200+1000 >
            // 5000), but 3900 and 5100 do not.
            if (!loaded && tlTimeMs <= this.tlTimeMs && (tlTimeMs+jitterMs > this.tlTimeMs) ){
                return true;
            }
            return false;
        }
        public void doLoading(){
            // The flag is set on the worker thread, so checks made before this runs can post
            // again; this guard limits prepare to one call.
            if (!loaded){
                loaded = true;
                loader.OnElementPrepare();
            }
        }
    }
}
