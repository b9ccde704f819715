/*
 * Places a layer by a progress value set from outside. applyConfig supplies the start and end
 * bounds, and setProgress supplies the fraction. drawFrame then rebuilds the matrix as a
 * translation between the bounds, and getMatrix returns whatever the last drawFrame built, so
 * drawFrame must run after each progress change.
 */
package com.prisario.mediasdk.module.opengl.theme.action.moveaction;

import android.opengl.Matrix;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;

/**
 * A move driven from outside by a progress value: drawFrame places the layer between the
 * builder's start and end bounds at the progress last set.
 */
public class MoveAction extends FadeModifier {

    private final boolean bounced;
    private ActionBuilder config;
    private float progress;
    private int frame;
    private float[] matrix = MatrixUtils.getOriginalMatrix();

    public MoveAction(boolean reversed, boolean looped, boolean mirrored) {
        this(reversed, looped, mirrored, false);
    }

    public MoveAction(boolean reversed, boolean looped, boolean mirrored, boolean bounced) {
        super(reversed, looped, mirrored);
        this.bounced = bounced;
    }

    @Override
    public boolean isBounced() {
        return bounced;
    }

    public void applyConfig(ActionBuilder config) {
        this.config = config;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }

    public int getFrame() {
        return frame;
    }

    /** Computes the matrix of the current progress for frame. */
    public void drawFrame(int frame) {
        this.frame = frame;
        // Only reversal is applied here; the looped and mirrored flags do not change the position.
        float p = isReversed() ? 1 - progress : progress;
        // Restarting from the identity each call keeps translations from piling up across frames.
        matrix = MatrixUtils.getOriginalMatrix();
        // Without a builder, the matrix stays the identity and the layer is not moved.
        if (config != null) {
            // For example, with startX 0, endX 1 and progress 0.25, x is 0.25.
            float x = config.startX + (config.endX - config.startX) * p;
            float y = config.startY + (config.endY - config.startY) * p;
            // A NaN zView means none was given, so ActionAnimation.DEFAULT_Z is used.
            float z = Float.isNaN(config.zView) ? ActionAnimation.DEFAULT_Z : config.zView;
            Matrix.translateM(matrix, 0, x, y, z);
        }
    }

    public float[] getMatrix() {
        return matrix;
    }
}
