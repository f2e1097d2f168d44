/*
 * Hosts a GLES 3 surface whose renderer draws the attached SimpleVideoPlayer on each frame at the
 * last reported surface size. setPlayer can swap or clear the player at any time.
 */
package hl.productor.aveditor;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SimpleVideoPlayerView extends GLSurfaceView implements GLSurfaceView.Renderer{
    public SimpleVideoPlayer player;
    public int width,height;
    public SimpleVideoPlayerView(Context context) {
        super(context);
        setEGLContextClientVersion(3);
        setRenderer(this);
    }


    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Copied to a local so that a concurrent setPlayer(null) cannot clear it between the null
        // check and the render call.
        SimpleVideoPlayer player = this.player;
        if (player != null){
            player.renderOnGlThread(width,height);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setPlayer(SimpleVideoPlayer player){
        this.player = player;
    }
}
