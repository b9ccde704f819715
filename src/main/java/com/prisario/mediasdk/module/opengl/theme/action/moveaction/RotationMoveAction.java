/*
 * An animation that turns a layer about a pivot along a quartic ease-in-out angle curve. The
 * constructor precomputes one angle per frame from the builder's start and end angles. Each
 * computeMatrix call builds a fresh matrix from the next angle and advances frameIndex, holding
 * the last angle once the curve runs out. The axis comes from the inherited rotation setting, and
 * setPivot can move the pivot between frames.
 */
package com.prisario.mediasdk.module.opengl.theme.action.moveaction;

import android.opengl.Matrix;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;

import config.AppConfig;

public class RotationMoveAction extends ActionAnimation {
    private float[] easeCurve;

    public RotationMoveAction(ActionBuilder builder) {
        super(builder);
        // Angles run from rotateStart to rotateEnd and are passed in as a start plus a delta;
        // duration is the inherited field, read after super(builder) returns.
        this.easeCurve = buildEaseInOutCurve(duration, builder.rotateStart,builder.rotateEnd- builder.rotateStart);
    }

    protected float[] applyRotation(float[] matrix, float value) {
        // A null axis and NONE both rotate by 0 degrees, which leaves the matrix as it was; a
        // value that matches no case also leaves it unrotated.
        if (rotation == null) {
            Matrix.rotateM(matrix, 0, 0, 1, 0, 0);
            return matrix;
        }
        switch (rotation) {
            case NONE:
                Matrix.rotateM(matrix, 0, 0, 1, 0, 0);
                break;
            case X_ANXIS:
                Matrix.rotateM(matrix, 0, value, 1, 0, 0);
                break;
            case Y_ANXIS:
                Matrix.rotateM(matrix, 0, value, 0, 1, 0);
                break;
            case Z_ANXIS:
                Matrix.rotateM(matrix, 0, value, 0, 0, 1);
                break;
            case X_ANXIS_RE:
                Matrix.rotateM(matrix, 0, value, -1, 0, 0);
                break;
            case Y_ANXIS_RE:
                Matrix.rotateM(matrix, 0, value, 0, -1, 0);
                break;
            case Z_ANXIS_RE:
                Matrix.rotateM(matrix, 0, value, 0, 0, -1);
                break;
            case XY_ANXIS:
                // rotateM normalizes the axis (1, 1, 0), so this case turns about the diagonal
                // between X and Y.
                Matrix.rotateM(matrix, 0, value, 1, 1, 0);
                break;
            case XY_ANXIS_RE:
                Matrix.rotateM(matrix, 0, value, -1, 1, 0);
                break;

        }
        return matrix;
    }

    public float[] buildEaseInOutCurve(long time, float origin, float delta) {
        int frameCount = (int) Math.ceil(time * AppConfig.FRAME_RATE / 1000f);
        float[] values = new float[frameCount];
        for (int i = 0; i < frameCount; i++) {
            float percent = frameCount > 1 ? (i * 1f) / (frameCount - 1) : 0f;
            // A quartic ease-in-out: 8p^4 for the first half and 1 - (2 - 2p)^4 / 2 after it, with
            // both giving 0.5 at p = 0.5. For example, five frames from 0 to 90 degrees give 0,
            // 2.81, 45, 87.19 and 90.
            percent = percent < 0.5F ? 8 * percent * percent * percent * percent
                    : (float) (1 - Math.pow(-2 * percent + 2, 4) / 2);
            values[i] = percent * delta + origin;
        }
        return values;
    }


    /**
     * Sets the pivot point used for the rotation.
     */
    public void setPivot(float x, float y) {
        pivotX = x;
        pivotY = y;
    }

    @Override
    public float[] computeMatrix() {
        matrix = MatrixUtils.getOriginalMatrix();
        pivotMatrix = MatrixUtils.getOriginalMatrix();
        offsetX += offsetStepX;
        offsetY += offsetStepY;
        scale += scaleStep;
        Matrix.translateM(matrix, 0, 0, 0, translateZ);
        Matrix.scaleM(matrix, 0, scale, scale, 1);
        // Clamps the index to the last curve entry so frames past the end hold the final angle;
        // the curve must hold at least one frame, or the index would become -1.
        frameIndex = frameIndex > this.easeCurve.length - 1 ? this.easeCurve.length - 1 : frameIndex;
        rotateAngle = this.easeCurve[frameIndex];
        applyRotation(matrix, rotateAngle);
        // Because rotateM and translateM multiply on the right, the final matrix is T(pivot) ·
        // T(z) · S · R · T(-pivot): points are moved so the pivot sits at the origin, then
        // rotated, scaled, pushed by translateZ and moved back.
        Matrix.translateM(matrix, 0, -pivotX, -pivotY, 0);
        Matrix.translateM(pivotMatrix, 0, pivotX, pivotY, 0);
        // matrix is cloned because multiplyMM gives undefined results when its result array
        // overlaps one of its inputs.
        Matrix.multiplyMM(matrix, 0, pivotMatrix, 0, matrix.clone(), 0);
        frameIndex++;
        return matrix;
    }


}
