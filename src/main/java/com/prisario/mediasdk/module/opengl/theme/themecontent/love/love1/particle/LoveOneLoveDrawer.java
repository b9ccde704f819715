/*
 * Draws a six-particle point-sprite effect with OpenGL ES 2.0: each point drifts along its
 * direction while its texture spins with its age. The constructor compiles the shaders, makes the
 * LoveOneParticleSystem and starts the clock. init, which needs a current GL context, loads the
 * first bitmap as a texture and looks up locations. Each onDrawFrame updates the particles, binds
 * the program and texture, sets the matrix and time, binds the attributes, draws, and then
 * unbinds. The other draw entry points are handed to ThemeRenderDispatcher.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.love.love1.particle;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.particle.IParticleRender;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;

import java.util.List;

import texture.TextureUtils;

public class LoveOneLoveDrawer implements IParticleRender {

    /**
     * Must match the attribute spelled a_Paticle in the vertex shader, or glGetAttribLocation
     * returns -1.
     */
    private static final String A_PARTICLE = "a_Paticle";

    /**
     * Vertex shader: the point sits at a_Position plus a_DirectionVector times the seconds since
     * a_ParticleStartTime, and its size comes straight from a_PointSize.
     */
    private final String vertex = "" +
            "uniform mat4 u_Matrix;\n" +
            "uniform float u_Time;\n" +
            "\n" +
            "attribute vec3 a_Position;  \n" +
            "attribute float a_Paticle;\n" +
            "attribute vec3 a_DirectionVector;\n" +
            "attribute float a_ParticleStartTime;\n" +
            "attribute float a_PointSize;\n" +
            "varying float v_ElapsedTime;\n" +
            "varying float v_Paticle;\n" +
            "\n" +
            "void main()                    \n" +
            "{                                \t  \t  \n" +
            "    v_Paticle=a_Paticle;\n" +
            "    v_ElapsedTime = u_Time - a_ParticleStartTime;\n" +
            "    float gravityFactor = v_ElapsedTime;\n" +
            "    vec3 currentPosition = a_Position + (a_DirectionVector * v_ElapsedTime);\n" +
            "    gl_Position = u_Matrix * vec4(currentPosition, 1.0);\n" +
            "    gl_PointSize = a_PointSize;\n" +
            "}\n";
    /**
     * Fragment shader: rotates the point-sprite coordinate about its centre by the elapsed seconds
     * taken as radians. At about 1.57 s, a quarter turn, an offset (x, y) samples from (-y, x).
     * Both branches sample u_Texture2, and v_Paticle is always 0 or 1 here.
     */
    private final String fragment = "" +
            "precision mediump float; \n" +
            "uniform sampler2D u_Texture2;\n" +
            "varying float v_Paticle;\n" +
            "varying float v_ElapsedTime;     \n" +
            "void main()                    \n" +
            "{\n" +
            "    float x=gl_PointCoord.x-0.5;\n" +
            "    float y=gl_PointCoord.y-0.5;\n" +
            "    float nx=(cos(v_ElapsedTime)*x - sin(v_ElapsedTime )* y);\n" +
            "    float ny = (sin( v_ElapsedTime )*x + cos( v_ElapsedTime )*y);\n" +
            "   if(v_Paticle==0.0){\n" +
            "       gl_FragColor= texture2D(u_Texture2, vec2( nx+0.5,ny+0.5));\n" +
            "    }else if(v_Paticle==1.0){\n" +
            "        gl_FragColor= texture2D(u_Texture2, vec2( nx+0.5,ny+0.5));\n" +
            "    }\n" +
            "}\n";

    private ParticleProgram particleProgram;
    private LoveOneParticleSystem particleSystem;
    private long globalStartTime;
    /**
     * Replaced by reference in setMatrix; until then the value from MatrixUtils.getOriginalMatrix
     * is used.
     */
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    private int particleLocation;

    // 帧
    private int[] textures = new int[]{-1};
    /**
     * Parallel to textures, where -1 means not loaded: slot i pairs with the sampler
     * u_Texture(i+2), and onDrawPreview and onDrawAfter stop at the first -1.
     */
    private int[] textureLocations = new int[]{-1};

    public LoveOneLoveDrawer() {
        particleProgram = new ParticleProgram(vertex, fragment);
        particleSystem = new LoveOneParticleSystem(6);
        // u_Time counts from here, and spawnParticle stamps start times with the same seconds, so
        // each particle's elapsed time starts at zero.
        globalStartTime = System.currentTimeMillis();
    }

    @Override
    public void doDraw(@NonNull Object... objects) {
        // These entry points pass this drawer to ThemeRenderDispatcher; the drawing itself happens
        // in the no-argument onDrawFrame.
        ThemeRenderDispatcher.dispatchDrawFrame(this, objects);
    }

    @Override
    public void drawIndependentBg(int mask) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, mask);
    }

    @Override
    public void drawVideoFrame(int degrees) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, degrees);
    }

    public void init(List<Bitmap> imageList) {
        // 初始化多帧
        this.textures[0] = TextureUtils.loadTexture(imageList.get(0), -1);
        // For i = 0 the name is u_Texture2, the sampler the fragment shader declares.
        for (int i = 0; i < textureLocations.length; i++) {
            // 计算帧的采样器所在位置
            textureLocations[i] = GLES20.glGetUniformLocation(particleProgram.getProgramId(), "u_Texture" + (i + 2));
        }

        particleLocation = GLES20.glGetAttribLocation(particleProgram.getProgramId(), A_PARTICLE);
    }

    @Override
    public void onDestroy() {
        // Deletes the program and textures, then resets the slots to -1 so a later onDrawPreview
        // binds nothing.
        if (particleProgram != null) {
            GLES20.glDeleteProgram(particleProgram.getProgramId());
        }
        GLES20.glDeleteTextures(textures.length, textures, 0);
        for (int i = 0; i < textures.length; i++) {
            textures[i] = -1;
        }
    }

    @Override
    public void onDrawFrame(int degrees) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this, degrees);
    }

    @Override
    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    @Override
    public void onDrawFrame(ActionStatus actionStatus, int degrees) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, actionStatus, degrees);
    }

    @Override
    public void onDrawFrame() {
        // Seconds since construction: 2500 ms gives 2.5.
        float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;
        particleSystem.update(currentTime);

        // The program must be in use before onDrawPreview and setUniforms run, since glUniform
        // calls affect the current program.
        particleProgram.useProgram();

        // 初始化纹理
        onDrawPreview();

        particleProgram.setUniforms(viewProjectionMatrix, currentTime);
        particleSystem.bindAttributes(particleProgram, particleLocation);
        particleSystem.draw();

        // Unbinds the texture and leaves GL_TEXTURE0 active for whatever draws next.
        onDrawAfter();
    }

    @Override
    public void onPlepare(int wh) {

    }

    @Override
    public void onSurfaceChanged(int width, int height, int bottom, int top, int left, int right) {

    }

    @Override
    public void onSurfaceCreated() {

    }

    @Override
    public void setAllowRecycle(boolean isRecycle) {

    }

    @Override
    public void setCurrentMurPts(Long aLong) {
        ThemeRenderDispatcher.dispatchTimestamp(this, aLong);
    }

    @Override
    public void setMatrix(float[] matrix) {
        // Stores the caller's array itself, so later changes to it show up in the next frame's
        // u_Matrix.
        viewProjectionMatrix = matrix;
        particleProgram.setMatrix(viewProjectionMatrix);
    }

    /**
     * Texture i goes to unit GL_TEXTURE3 + i and its sampler gets i + 1 + 2; for i = 0 both are 3,
     * so they line up.
     */
    protected void onDrawPreview() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) {
                return;
            }
            // 激活当前索引值对应的纹理
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            // 绑定纹理到某个索引的目标中
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            // 这里将创建的纹理传递给着色器中的统一变量u_Texture
            GLES20.glUniform1i(textureLocations[i], i + 1 + 2);
        }
    }

    protected void onDrawAfter() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) {
                return;
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }
}
