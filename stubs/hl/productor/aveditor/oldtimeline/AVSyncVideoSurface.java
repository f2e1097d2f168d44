// Stand-in for the native AV editor's AVSyncVideoSurface (hl.productor.aveditor, native, not
// served): hands a player a Surface over its own SurfaceTexture and releases it again.
package hl.productor.aveditor.oldtimeline;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class AVSyncVideoSurface {
    private SurfaceTexture texture;
    private Surface surface;

    public synchronized Surface retainSurface(Object player) {
        if (surface == null) {
            texture = new SurfaceTexture(0);
            surface = new Surface(texture);
        }
        return surface;
    }

    public synchronized void releaseSurface(boolean release) {
        if (release && surface != null) {
            surface.release();
            texture.release();
            surface = null;
            texture = null;
        }
    }
}
