package com.prisario.mediasdk.module.opengl.transition;

import android.opengl.GLES20;

import com.prisario.mediasdk.module.opengl.filter.FilterRenderer;

/**
 * Draws the change from the previous clip (the preview texture, "vPreviewTexture" on unit 1) to
 * the current one ("vTexture" on unit 0). Subclasses give the shader and drive progress from 0
 * to 1; the plain filter just shows the current clip.
 */
public class TransitionFilter extends FilterRenderer {

    /**
     * The type is fixed for the filter's lifetime; only progress and the preview texture change
     * between frames.
     */
    private final TransitionType transitionType;
    private final String vertexShader;
    private final String fragmentShader;

    protected float progress;
    protected int previewTextureId;
    protected int mHPreviewTexture;

    public TransitionFilter() {
        this(TransitionType.NONE, DEFAULT_VERTEX_SHADER, DEFAULT_FRAGMENT_SHADER);
    }

    public TransitionFilter(TransitionType transitionType) {
        this(transitionType, DEFAULT_VERTEX_SHADER, DEFAULT_FRAGMENT_SHADER);
    }

    public TransitionFilter(TransitionType transitionType, String vertexShader, String fragmentShader) {
        this.transitionType = transitionType;
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public TransitionType getTransitionType() {
        return transitionType;
    }

    @Override
    protected void onCreate() {
        createProgram(vertexShader, fragmentShader);
        // -1 when the shader declares no "vPreviewTexture" sampler, so onBindTexture leaves unit 1
        // alone for shaders that show only the current clip.
        mHPreviewTexture = GLES20.glGetUniformLocation(mProgram, "vPreviewTexture");
    }

    @Override
    protected void onBindTexture() {
        super.onBindTexture();
        if (mHPreviewTexture >= 0) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, previewTextureId);
            GLES20.glUniform1i(mHPreviewTexture, 1);
            // Unit 0 is made active again, so texture binds that follow do not replace the preview
            // texture on unit 1.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }

    /** The previous clip's texture. */
    public void setPreviewTextureId(int textureId) {
        this.previewTextureId = textureId;
    }

    public int getPreviewTextureId() {
        return previewTextureId;
    }

    /** Moves the transition to time ms after its start (2 s long). */
    public void seekTo(int time) {
        // For example, 500 ms gives 0.25, and 2000 ms or more gives 1. A negative time passes
        // through as a negative progress.
        setProgress(Math.min(1f, time / 2000f));
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }

    public void updateProgress(float progress) {
        setProgress(progress);
    }

    /** Back to the start of the transition. */
    public void resetProperty() {
        progress = 0f;
    }
}
