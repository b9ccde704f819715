package com.prisario.mediasdk.module.opengl.theme.action;

import android.opengl.Matrix;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;

import config.AppConfig;

/**
 * One phase of a layer's animation, built from an ActionBuilder: over builder.mode ms the layer
 * moves from (startX, startY) to (endX, endY), turns about builder.rotation from rotateStart to
 * rotateEnd degrees around the pivot, scales and fades along the builder's ranges, at depth
 * translateZ. Each getFrame returns the model matrix of the next frame; the last frame repeats
 * once the animation has run out. The move, scale and alpha actions shape the progress curves.
 */
public class ActionAnimation implements Cloneable {

    /** Depth a layer sits at when the builder sets none, inside the 1..10 projection range. */
    public static final float DEFAULT_Z = -3f;

    protected ActionBuilder actionConfig;
    protected int duration;
    protected int stepCount;
    protected int frameIndex;
    protected float[] matrix = MatrixUtils.getOriginalMatrix();
    protected float[] pivotMatrix = MatrixUtils.getOriginalMatrix();
    protected float pivotX, pivotY;
    /** Scale about (pivotX, pivotY) rather than about the layer's origin. */
    protected boolean fixedCenter;
    protected float scale = 1f, scaleStep;
    protected float offsetX, offsetY, offsetStepX, offsetStepY;
    protected float translateZ = DEFAULT_Z;
    protected ROTATION rotation;
    protected float rotateAngle;
    protected AnimateAction easing;
    protected int curveIndex;
    protected float curveLength;
    protected float[] cube;
    protected float alpha = 1f;
    protected boolean alphaEnabled;
    protected int startOffset;

    private float[] moveCurve;
    private float[] xCurve;
    private float[] yCurve;
    private float[] scaleCurve;
    private float[] alphaCurve;
    private float[] rotateCurve;

    public ActionAnimation(ActionBuilder builder) {
        // A null builder is replaced by new ActionBuilder(0), so actionConfig is never null.
        this.actionConfig = builder == null ? new ActionBuilder(0) : builder;
        ActionBuilder b = actionConfig;
        duration = b.mode;
        curveLength = duration;
        // Frames the animation spans, never fewer than 1. For example, 1200 ms at 30 fps gives
        // ceil(36) = 36 steps, and 0 ms gives 1.
        stepCount = Math.max(1, (int) Math.ceil(duration * AppConfig.frameRate / 1000f));
        pivotX = b.pivotX;
        pivotY = b.pivotY;
        rotation = b.rotation;
        easing = b.moveAction;
        // noZAxis overrides zView. A NaN zView means unset and keeps DEFAULT_Z.
        if (b.noZAxis) {
            translateZ = 0f;
        } else if (!Float.isNaN(b.zView)) {
            translateZ = b.zView;
        }
        offsetX = b.startX;
        offsetY = b.startY;
        if (stepCount > 1) {
            // Dividing by stepCount - 1 puts the last frame exactly on the end value. With a
            // single step there is no step size.
            offsetStepX = (b.endX - b.startX) / (stepCount - 1);
            offsetStepY = (b.endY - b.startY) / (stepCount - 1);
        }
        scale = b.hasScale ? b.scaleFrom : 1f;
        if (b.hasScale && stepCount > 1) {
            scaleStep = (b.scaleTo - b.scaleFrom) / (stepCount - 1);
        }
        alphaEnabled = b.hasAlpha || b.alphaAction != null;
        buildCurves();
    }

    /**
     * An action's own curve is used when it returns values. Otherwise the curve is linear over
     * stepCount samples, and a one-step curve holds only the end value. A curve of another length
     * is clamped by at().
     */
    private float[] curve(AnimateAction action, float from, float to) {
        float[] values = null;
        if (action != null && duration > 0) {
            values = action.computeOffset(duration, from, to);
        }
        if (values == null || values.length == 0) {
            values = new float[stepCount];
            for (int i = 0; i < stepCount; i++) {
                float t = stepCount == 1 ? 1f : i / (float) (stepCount - 1);
                values[i] = from + (to - from) * t;
            }
        }
        return values;
    }

    private void buildCurves() {
        ActionBuilder b = actionConfig;
        moveCurve = curve(easing, 0f, 1f);
        xCurve = b.xInterpolator != null ? curve(b.xInterpolator, 0f, 1f) : null;
        yCurve = b.yInterpolator != null ? curve(b.yInterpolator, 0f, 1f) : null;
        scaleCurve = b.hasScale ? curve(b.scaleAction, b.scaleFrom, b.scaleTo) : null;
        if (alphaEnabled) {
            // An alpha action without its own range fades from 0 to 1.
            float from = b.hasAlpha ? b.alphaFrom : 0f;
            float to = b.hasAlpha ? b.alphaTo : 1f;
            alphaCurve = curve(b.alphaAction, from, to);
        }
        // ROTATION.NONE and null both leave rotateCurve null, so there is no rotation and
        // rotateAngle is 0.
        rotateCurve = rotation != null && rotation != ROTATION.NONE
                ? curve(b.rotateAction, b.rotateStart, b.rotateEnd) : null;
    }

    /**
     * The index is clamped, so frames past the end repeat the last value. A null or empty curve
     * gives 0.
     */
    private static float at(float[] curve, int index) {
        if (curve == null || curve.length == 0) return 0f;
        return curve[Math.max(0, Math.min(index, curve.length - 1))];
    }

    /** Rewinds to the first frame and returns its matrix. */
    public float[] prepare() {
        reset();
        // computeMatrix advances the indices, so they are rewound again after taking the first
        // frame. The next getFrame then returns that same frame.
        float[] first = computeMatrix();
        frameIndex = startOffset;
        curveIndex = startOffset;
        return first;
    }

    /** Back to the first frame. */
    public void reset() {
        frameIndex = startOffset;
        curveIndex = startOffset;
        offsetX = actionConfig.startX + offsetStepX * startOffset;
        offsetY = actionConfig.startY + offsetStepY * startOffset;
        scale = (actionConfig.hasScale ? actionConfig.scaleFrom : 1f) + scaleStep * startOffset;
    }

    /** The matrix of the next frame. */
    public float[] getFrame() {
        return computeMatrix();
    }

    /** The matrix of the next frame, as getFrame (the per-frame pull some layers use). */
    public float[] getMatrix() {
        return getFrame();
    }

    /** Computes the current frame's matrix and steps to the next frame. */
    public float[] computeMatrix() {
        int i = frameIndex;
        ActionBuilder b = actionConfig;
        float p = at(moveCurve, i);
        // An axis interpolator, when set, replaces the shared move curve for that axis only.
        float px = xCurve != null ? at(xCurve, i) : p;
        float py = yCurve != null ? at(yCurve, i) : p;
        float x = b.startX + (b.endX - b.startX) * px;
        float y = b.startY + (b.endY - b.startY) * py;
        float s = scaleCurve != null ? at(scaleCurve, i) : 1f;
        rotateAngle = rotateCurve != null ? at(rotateCurve, i) : 0f;
        if (alphaCurve != null) {
            alpha = at(alphaCurve, i);
        }
        // Each frame starts again from MatrixUtils.getOriginalMatrix, so transforms do not pile up
        // across frames.
        matrix = MatrixUtils.getOriginalMatrix();
        // These post-multiply, so vertices are mirrored first, then scaled, then turned, then
        // translated. Reordering the calls changes the result.
        Matrix.translateM(matrix, 0, x, y, translateZ);
        if (rotateCurve != null) {
            // Rotation always turns about the pivot, whether or not fixedCenter is set.
            Matrix.translateM(matrix, 0, pivotX, pivotY, 0);
            rotate(matrix, rotation, rotateAngle);
            Matrix.translateM(matrix, 0, -pivotX, -pivotY, 0);
        }
        // A scale of exactly 1 skips the scale step. fixedCenter only decides whether the scale is
        // about the pivot or about the origin.
        if (s != 1f) {
            if (fixedCenter) {
                Matrix.translateM(matrix, 0, pivotX, pivotY, 0);
            }
            Matrix.scaleM(matrix, 0, s, s, 1f);
            if (fixedCenter) {
                Matrix.translateM(matrix, 0, -pivotX, -pivotY, 0);
            }
        }
        if (b.mirrorX || b.mirrorY) {
            Matrix.scaleM(matrix, 0, b.mirrorX ? -1 : 1, b.mirrorY ? -1 : 1, 1);
        }
        // The indices advance after the matrix is built, so each call yields the next frame.
        frameIndex++;
        curveIndex++;
        return matrix;
    }

    /** Turns the matrix by angle degrees about the rotation's axis. */
    public static void rotate(float[] m, ROTATION rotation, float angle) {
        if (rotation == null) return;
        switch (rotation) {
            case X_ANXIS: Matrix.rotateM(m, 0, angle, 1, 0, 0); break;
            case Y_ANXIS: Matrix.rotateM(m, 0, angle, 0, 1, 0); break;
            case Z_ANXIS: Matrix.rotateM(m, 0, angle, 0, 0, 1); break;
            case X_ANXIS_RE: Matrix.rotateM(m, 0, angle, -1, 0, 0); break;
            case Y_ANXIS_RE: Matrix.rotateM(m, 0, angle, 0, -1, 0); break;
            case Z_ANXIS_RE: Matrix.rotateM(m, 0, angle, 0, 0, -1); break;
            // XY_ANXIS turns about the diagonal (1, 1, 0). XY_ANXIS_RE turns about the other
            // diagonal (-1, 1, 0), not the same one reversed.
            case XY_ANXIS: Matrix.rotateM(m, 0, angle, 1, 1, 0); break;
            case XY_ANXIS_RE: Matrix.rotateM(m, 0, angle, -1, 1, 0); break;
            default: break;
        }
    }

    public boolean hasAlpha() {
        return alphaEnabled;
    }

    public boolean isAlphaEnabled() {
        return alphaEnabled;
    }

    public float getAlpha() {
        return alpha;
    }

    /** Fixes the alpha (0..255) for the whole animation. */
    public void setAlpha(int alpha) {
        // For example, 128 gives about 0.502. Dropping the curve keeps this value fixed through
        // computeMatrix.
        this.alpha = alpha / 255f;
        this.alphaEnabled = true;
        this.alphaCurve = null;
    }

    /** With fixedCenter, scales and turns about (centerX, centerY) (GL units). */
    public ActionAnimation withRange(boolean fixedCenter, float centerX, float centerY) {
        // The pivot is always used for rotation. The flag only moves the scale centre onto it.
        this.fixedCenter = fixedCenter;
        this.pivotX = centerX;
        this.pivotY = centerY;
        return this;
    }

    public void setCube(float[] cube) {
        this.cube = cube;
    }

    public float[] getCube() {
        return cube;
    }

    /** Depth of the layer (negative is into the screen). */
    public void setZOffset(float z) {
        translateZ = z;
    }

    public float getZOffset() {
        return translateZ;
    }

    /** Starts the animation frames into its curve. */
    public void setStartOffset(float frames) {
        // Fractions are truncated and negatives become 0. reset then moves both indices to the
        // offset.
        startOffset = Math.max(0, (int) frames);
        reset();
    }

    /** The start offset in frames, as the Kotlin callers' delay property. */
    public float getDelay() {
        return startOffset;
    }

    public int getDuration() {
        return duration;
    }

    public int getStepCount() {
        return stepCount;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public float getAngle() {
        return rotateAngle;
    }

    /** Progress through the animation, 0..1. */
    public float getProgress() {
        // For example, with 36 steps at frame 18 this gives 18 / 35, about 0.51. It caps at 1 once
        // the last frame has passed.
        return stepCount <= 1 ? 1f : Math.min(1f, frameIndex / (float) (stepCount - 1));
    }

    public boolean isFinished() {
        // True once stepCount frames have been computed. Later calls keep returning the last
        // frame.
        return frameIndex >= stepCount;
    }

    public ActionBuilder getActionConfig() {
        return actionConfig;
    }

    @Override
    public ActionAnimation clone() {
        try {
            ActionAnimation copy = (ActionAnimation) super.clone();
            // The matrix arrays are copied so the copy's frames do not share storage with the
            // source. The curves stay shared, and only read here.
            copy.matrix = matrix.clone();
            copy.pivotMatrix = pivotMatrix.clone();
            // The copy starts from the first frame at its own startOffset, whatever frame the
            // source was on.
            copy.reset();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
