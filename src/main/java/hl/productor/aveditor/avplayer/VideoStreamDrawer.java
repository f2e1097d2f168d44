/*
 * Draws an external OES texture into a width-by-height viewport and rotates the output quad in the
 * vertex shader. render stores the rotation, converted by GlUtil.toRadius, in the shared
 * ShaderCallbacks instance. GlGenericDrawer then calls back onPrepareShader during drawOes, and
 * that callback uploads the value as the rot uniform. So the value must be set before the draw
 * call, which is what render does.
 */
package hl.productor.aveditor.avplayer;

import hl.productor.aveditor.opengl.GlGenericDrawer;
import hl.productor.aveditor.opengl.GlShader;
import hl.productor.aveditor.opengl.GlUtil;

public class VideoStreamDrawer {
    private final GlGenericDrawer drawer;
    private final ShaderCallbacks shaderCallbacks = new ShaderCallbacks();
    // Rotates the vertex positions by the "rot" uniform (radians) before drawing.
    private static final String VERTEX_SHADER = "varying vec2 tc;\n"
            + "attribute vec4 in_pos;\n"
            + "attribute vec4 in_tc;\n"
            + "uniform mat4 tex_mat;\n"
            + "uniform float rot;\n"
            + "vec2 rotate(vec2 pos,float r){\n"
            + "   vec2 tuv=vec2(0,0);\n"
            + "   float cs=cos(r);\n"
            + "   float si=sin(r);\n"
            + "   tuv.x=pos.x*cs-pos.y*si;\n"
            + "   tuv.y=pos.x*si+pos.y*cs;\n"
            + "   return tuv;\n"
            + "}\n"
            + "void main() {\n"
            + "  gl_Position = vec4(rotate(in_pos.xy, rot), in_pos.z, 1.0);\n"
            + "  tc = (tex_mat * in_tc).xy;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER = "void main() {\n"
            + "  gl_FragColor = sample(tc);\n"
            + "}\n";
    public VideoStreamDrawer(){
        drawer = new GlGenericDrawer(VERTEX_SHADER, FRAGMENT_SHADER, shaderCallbacks);
    }

    public void release(){
        drawer.release();
    }

    /**
     * The rotation is applied to vertex positions only: with rot = π/2, the corner (1, 1) maps to
     * (-1, 1). texMatrix transforms the texture coordinates separately.
     */
    public void render(int inputTextureId, float[] texMatrix,int rotation,int width,int height){
        shaderCallbacks.rot = GlUtil.toRadius(rotation);
        drawer.drawOes(inputTextureId,texMatrix,width,height,0,0,width,height);
    }


    public static class ShaderCallbacks implements GlGenericDrawer.ShaderCallbacks {

        /**
         * Holds the last value set by render and stays 0 until the first render call.
         */
        private float rot = 0.f;

        private ShaderCallbacks() {
        }

        @Override
        public void onNewShader(GlShader shader) {
        }

        @Override
        public void onPrepareShader(GlShader shader, float[] texMatrix, int frameWidth, int frameHeight,
                                    int viewportWidth, int viewportHeight) {
            shader.SetFloat("rot",rot);
        }
    }

}
