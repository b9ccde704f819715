package com.prisario.mediasdk.module.opengl.theme.themecontent.greeting.greeting3;

import static android.opengl.GLES20.*;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import config.AppConfig;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.particle.RecycleBitmapRender;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;

import java.util.Arrays;
import texture.TextureUtils;

/**
 * Particle theme renderer: draws a pool of textured point sprites that spin over time, with one
 * texture picked per particle by the a_Paticle attribute.
 */
public class GreetThreeDrawer extends RecycleBitmapRender {
    /**
     * Each particle moves in a straight line from a_Position along a_DirectionVector, scaled by
     * seconds since its a_ParticleStartTime; gravityFactor is computed but not used in the
     * position.
     */
    private final String vertex =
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
     * Rotates each point-sprite coordinate about the sprite centre by v_ElapsedTime radians before
     * sampling. Particle index 0, 1 and 2 select u_Texture1 to u_Texture3, so u_Texture4 is never
     * sampled here.
     */
    private final String fragment =
            "precision mediump float; \n" +
                    "uniform sampler2D u_Texture1;\n" +
                    "uniform sampler2D u_Texture2;\n" +
                    "uniform sampler2D u_Texture3;\n" +
                    "uniform sampler2D u_Texture4;\n" +
                    "varying float v_Paticle;\n" +
                    "varying float v_ElapsedTime;     \n" +
                    "void main()                    \n" +
                    "{\n" +
                    "    float x=gl_PointCoord.x-0.5;\n" +
                    "    float y=gl_PointCoord.y-0.5;\n" +
                    "    float nx=(cos(v_ElapsedTime)*x - sin(v_ElapsedTime )* y);\n" +
                    "    float ny = (sin( v_ElapsedTime )*x + cos( v_ElapsedTime )*y);\n" +
                    "   if(v_Paticle==0.0){\n" +
                    "       gl_FragColor=texture2D(u_Texture1, vec2( nx+0.5,ny+0.5));\n" +
                    "    }else if(v_Paticle==1.0){\n" +
                    "        gl_FragColor= texture2D(u_Texture2, vec2( nx+0.5,ny+0.5));\n" +
                    "    }else if(v_Paticle==2.0){\n" +
                    "        gl_FragColor= texture2D(u_Texture3, vec2( nx+0.5,ny+0.5));\n" +
                    "    }\n" +
                    "}\n";

    private static final String A_PARTICLE = "a_Paticle";


    private ParticleProgram particleProgram;
    private GreetThreeParticleSystem particleSystem;
    private long globalStartTime;
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    private int particleLocation;
    /**
     * Texture ids bound to units GL_TEXTURE3 onward, one per u_TextureN uniform. An entry of -1
     * marks the end of the loaded textures.
     */
    private int[] textures = new int[4];
    private int[] textureLocations = new int[4];

    @Override
    public void doDraw(@NonNull Object... objects) {
        ThemeRenderDispatcher.dispatchDrawFrame(this, objects);
    }

    @Override
    public void drawIndependentBg(int i) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, i);
    }

    @Override
    public void drawVideoFrame(int i) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, i);
    }

    @Override
    public void onDestroy() {
        if (particleProgram != null) {
            glDeleteProgram(particleProgram.getProgram());
        }
        // After the textures are deleted, the ids are reset to -1 so the bind and unbind loops
        // stop at the first entry.
        glDeleteTextures(textures.length, textures, 0);
        for (int i = 0; i < textures.length; i++) {
            textures[i] = -1;
        }
        super.onDestroy();
    }

    /**
     * Unbinds units 3 to 6 once the particles are drawn and leaves GL_TEXTURE0 active, so later
     * drawing does not inherit these bindings.
     */
    protected void onDrawAfter() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) {
                break;
            }
            glActiveTexture(GL_TEXTURE3 + i);
            glBindTexture(GL_TEXTURE_2D, 0);
            glActiveTexture(GL_TEXTURE0);
        }
    }

    @Override
    public void onDrawFrame(int i) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this, i);
    }

    @Override
    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    /**
     * Binds texture i to unit i + 3 and points u_Texture(i+1) at that unit. Units 0 to 2 are left
     * untouched. The program must already be in use, which is why onDrawFrame calls use() first.
     */
    protected void onDrawPreview() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) {
                break;
            }
            glActiveTexture(GL_TEXTURE3 + i);
            glBindTexture(GL_TEXTURE_2D, textures[i]);
            glUniform1i(textureLocations[i], i + 3);
        }
    }

    @Override
    public void onSurfaceCreated() {
        particleProgram = new ParticleProgram(vertex, fragment);
        // A pool of 10 particles. It fills at one particle per frame, so it is full after 10
        // frames.
        particleSystem = new GreetThreeParticleSystem(10);
        globalStartTime = System.currentTimeMillis();
        Bitmap bitmap1 = BitmapUtils.decodeFile(AppConfig.resourceDir + "/greet_three_theme_particle1" + AppConfig.resourceSuffix);
        Bitmap bitmap2 = BitmapUtils.decodeFile(AppConfig.resourceDir + "/greet_three_theme_particle2" + AppConfig.resourceSuffix);
        Bitmap bitmap3 = BitmapUtils.decodeFile(AppConfig.resourceDir + "/greet_three_theme_particle3" + AppConfig.resourceSuffix);
        Bitmap bitmap4 = BitmapUtils.decodeFile(AppConfig.resourceDir + "/greet_three_theme_particle4" + AppConfig.resourceSuffix);
        // The order of this list sets the texture order: bitmap1 goes to u_Texture1, and so on.
        bitmaps = Arrays.asList(bitmap1, bitmap2, bitmap3,bitmap4);
        textures[0] = TextureUtils.loadTexture(bitmaps.get(0));
        textures[1] = TextureUtils.loadTexture(bitmaps.get(1));
        textures[2] = TextureUtils.loadTexture(bitmaps.get(2));
        textures[3] = TextureUtils.loadTexture(bitmaps.get(3));
        for (int i = 0; i < textureLocations.length; i++) {
            // The uniform names are built as u_Texture1 to u_Texture4, and they must match the
            // fragment shader declarations.
            textureLocations[i] = glGetUniformLocation(particleProgram.getProgram(), "u_Texture" + (i + 1));
        }
        particleLocation = glGetAttribLocation(particleProgram.getProgram(), A_PARTICLE);
    }

    @Override
    public void onSurfaceChanged(int cropWidth, int cropHeight, int viewX, int viewY, int viewWidth, int viewHeight) {

    }

    @Override
    public void onPlepare(int i) {

    }


    @Override
    public void setCurrentMurPts(Long aLong) {
        ThemeRenderDispatcher.dispatchTimestamp(this, aLong);
    }

    @Override
    public void setMatrix(float[] matrix) {
        // The matrix is kept by reference and also passed on to the program. This assumes
        // onSurfaceCreated has already created particleProgram.
        this.viewProjectionMatrix = matrix;
        particleProgram.setMatrix(viewProjectionMatrix);
    }

    @Override
    public void onDrawFrame(ActionStatus status, int i) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, status, i);
    }

    @Override
    public void onDrawFrame() {
        // Seconds since the surface was created, for example 2500 ms gives 2.5. The same value
        // drives both spawn start times and the u_Time uniform, so the two stay in step.
        float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;
        particleSystem.advance(currentTime);
        particleProgram.use();
        onDrawPreview();
        // Uniforms are set after use() and onDrawPreview, because glUniform calls apply to the
        // program that is current.
        particleProgram.updateUniforms(viewProjectionMatrix, currentTime);
        particleSystem.bindTo(particleProgram, particleLocation);
        particleSystem.draw();
        onDrawAfter();
    }
}
