/*
 * A GLSurfaceView that acts as its own renderer and draws the current video frame of an attached
 * AVPlayer. Each frame it makes sure a texture exists, copies the player's latest image into it
 * along with its transform matrix, and draws it with the player's rotation at the view's size.
 */
package hl.productor.aveditor.avplayer;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.AttributeSet;

import hl.productor.aveditor.oldtimeline.AVSyncTextureHelper;
import hl.productor.aveditor.opengl.GlUtil;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLSurfaceVideoView extends GLSurfaceView implements GLSurfaceView.Renderer{
	public VideoStreamDrawer drawer;
	private AVSyncTextureHelper textureHelper;
	private AVPlayer player;
	public float[] video_matrix = new float[16];
	public int width = 0;
	public int height = 0;
	public GLSurfaceVideoView(Context context) {
		super(context);
		init();
	}

	private void init() {
		// Requests a GLES 3 context when the device supports it, otherwise GLES 2; the version
		// must be set before setRenderer.
		if (GlUtil.isSupportGLES30(getContext())) {
			setEGLContextClientVersion(3);
		} else {
			setEGLContextClientVersion(2);
		}
		setRenderer(this);
	    drawer = new VideoStreamDrawer();
	    textureHelper = new AVSyncTextureHelper();
		// The identity matrix is used until the player's surface supplies a transform.
		Matrix.setIdentityM(video_matrix, 0);
	}

	public GLSurfaceVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	public void onDrawFrame(GL10 arg0) {

		if(!textureHelper.isTextureAvail()) {
			// Recreates the texture when the helper reports it unavailable.
			textureHelper.releaseTexture();
			textureHelper.getTexName();
		}
		int rotate = 0;
		if (player != null) {
			// Copies the newest frame into the texture and writes its transform into video_matrix.
			player.getVideoSurface().updateTexImage(textureHelper, video_matrix);
			rotate = player.getRotate();
		}
		// With no player, the texture is drawn with rotation 0.
		drawer.render(textureHelper.getTexName(), video_matrix, rotate, width, height);
	}

	@Override
	public void onSurfaceChanged(GL10 arg0, int width, int height) {
		this.width = width;
		this.height = height;
		// Releases the drawer's resources whenever the surface size changes.
		drawer.release();
	}

	@Override
	public void onSurfaceCreated(GL10 arg0, EGLConfig arg1) {

	}

	public void setPlayer(AVPlayer player) {
		this.player = player;
	}
}
