/*
 * Owns one external OES texture that is created lazily in the current EGL context and remembers
 * that context. Deletion and the availability check act only while that same context is current.
 * onTextureDetached marks the texture invalid, so the next getTexName makes a new one without
 * deleting the old name.
 */
package hl.productor.aveditor.oldtimeline;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

public class AVSyncTextureHelper {
    private int texName = 0;
    private EGLContext attachContext = null;
    private boolean texValid = false;

    /**
     * Needs a current GL context; uses clamp-to-edge wrapping and nearest filtering, and records
     * the current context as the owner.
     */
    private void createTexture() {
        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, tex[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        this.texName = tex[0];
        this.attachContext = ((EGL10) EGLContext.getEGL()).eglGetCurrentContext();
        this.texValid = true;
    }

    private void deleteTexture() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLContext context = egl.eglGetCurrentContext();
        // The GL texture is deleted only when the owning context is current; otherwise the name is
        // simply forgotten. The fields are cleared in both cases.
        if (this.attachContext != EGL10.EGL_NO_CONTEXT &&
                this.attachContext != null &&
                (this.attachContext == context || this.attachContext.equals(context)) &&
                this.texName > 0 && this.texValid) {
            int[] tex = new int[1];
            tex[0] = this.texName;
            GLES20.glDeleteTextures(1, tex, 0);
        }
        this.texName = 0;
        this.attachContext = null;
        this.texValid = false;
    }

    public int getTexName() {
        // Creates the texture on first use or after a detach, so it must be called on a thread
        // with a GL context current.
        if (texName == 0 || !texValid) {
            createTexture();
            new StringBuilder().append(this).append(" createTexture ").append(texName);
        }
        return texName;
    }

    public boolean isTextureAvail() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        // True only for a valid, non-zero texture whose owning context is the one current on this
        // thread.
        return this.texValid && texName > 0 && this.attachContext != null &&
                this.attachContext != EGL10.EGL_NO_CONTEXT &&
                (this.attachContext == egl.eglGetCurrentContext() ||
                        this.attachContext.equals(egl.eglGetCurrentContext()));
    }

    public void onTextureDetached() {
        this.texValid = false;
    }

    public void releaseTexture() {
        deleteTexture();
        new StringBuilder().append(this).append(" releaseTexture ").append(texName);
    }

}
