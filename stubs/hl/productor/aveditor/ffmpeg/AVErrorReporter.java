// Stand-in for the native AV editor's AVErrorReporter (hl.productor.aveditor, native, not served):
// the base of the editor's native objects (timeline render, muxer, simple video player). No native
// side reports events here: postEvent (the native library's event Bundle) is never called from it,
// and resetEvent has nothing to clear.
package hl.productor.aveditor.ffmpeg;

public class AVErrorReporter {
    public void postEvent(Object obj) {
    }

    public void resetEvent() {
    }
}
