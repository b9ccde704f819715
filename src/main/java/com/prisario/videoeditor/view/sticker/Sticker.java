/*
 * Abstract base for a placeable sticker: it owns one affine transform, flip flags, a priority and
 * a hide flag, while subclasses supply the unscaled width, height and drawing. Geometry helpers
 * take the local rectangle from (0,0) to (width,height) and map its corners, bounds or center
 * through the transform into view coordinates. Hit testing undoes the rotation so a turned sticker
 * can be checked against an axis-aligned box. Several helpers write into scratch arrays held by
 * the instance, which the next call overwrites.
 */
package com.prisario.videoeditor.view.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisario.videoeditor.utils.BitmapFileUtils;
import com.prisario.videoeditor.utils.LogUtils;

import java.io.Serializable;

public abstract class Sticker implements Serializable {

    private final float[] matrixValues = new float[9];

    private int priority;
    /**
     * Scratch arrays reused by contains so a hit test does not allocate new corner buffers.
     */
    private final float[] unrotatedWrapperCorner = new float[8];
    private final float[] unrotatedPoint = new float[2];
    private final float[] boundPoints = new float[8];
    private final float[] mappedBounds = new float[8];
    private final MyRectF trappedRect = new MyRectF();

    private boolean isFlippedHorizontally = false;
    private boolean isFlippedVertically = false;
    /**
     * Transform from local to view coordinates; setMatrix copies into it and getMatrix hands out
     * this same object, so changes through either affect drawing and hit tests.
     */
    private final MyMatrix matrix = new MyMatrix();
    private boolean hide = false;

    @SuppressWarnings("UnusedReturnValue")
    public abstract Sticker setDrawable(@NonNull Drawable drawable);

    @NonNull
    public abstract Sticker setAlpha(@IntRange(from = 0, to = 255) int alpha);

    @NonNull
    public abstract Drawable getDrawable();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(@NonNull Canvas canvas);

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void release() {

    }

    public boolean contains(float x, float y) {
        return contains(new float[]{ x, y });
    }

    public boolean contains(@NonNull float[] point) {
        Matrix tempMatrix = new Matrix();
        // Rotation about the origin by the negated angle; corners and point turn alike, so their
        // relative position and the test result do not depend on the pivot.
        tempMatrix.setRotate(-getCurrentAngle());

        float[] tempUnrotatedWrapper = unrotatedWrapperCorner;
        float[] tempUnrotatedPoint = unrotatedPoint;
        float[] tempBoundPoints = boundPoints;
        float[] mappedBounds = this.mappedBounds;
        getBoundPoints(tempBoundPoints);
        getMappedPoints(mappedBounds, tempBoundPoints);
        // With the rotation undone, the mapped corners of a rotated, uniformly scaled and moved
        // sticker form an axis-aligned rectangle again, e.g. a square turned 45 degrees becomes a
        // plain square.
        tempMatrix.mapPoints(tempUnrotatedWrapper, mappedBounds);
        tempMatrix.mapPoints(tempUnrotatedPoint, point);
        MyRectF trappedRect = this.trappedRect;
        // computeBounds gets the eight unrotated corner values and fills trappedRect, which is
        // then tested against the unrotated point.
        BitmapFileUtils.computeBounds(trappedRect, tempUnrotatedWrapper);
        return (trappedRect.contains(unrotatedPoint[0], unrotatedPoint[1]));
    }

    @NonNull
    public Sticker setFlippedHorizontally(boolean isFlipHorizontally) {
        this.isFlippedHorizontally = isFlipHorizontally;
        return this;
    }

    @NonNull
    public Sticker setFlippedVertically(boolean isFlippedVertically) {
        this.isFlippedVertically = isFlippedVertically;
        return this;
    }

    /**
     * flip state ,eg : horizontal = 1 ; vertical = 2 ; horizontal + vertical = 3 ; none = 0
     *
     * @return int flip state
     */

    public int getFlipState() {
        return (isFlippedHorizontally ? 1 : 0) + (isFlippedVertically ? 2 : 0);
    }

    /**
     * Bit 1 sets horizontal and bit 2 vertical, so 3 sets both and 0 clears both; other bits are
     * ignored, e.g. 5 means horizontal only.
     */
    public void setFlipState(int state) {
        this.isFlippedHorizontally = (state & 1) == 1;
        this.isFlippedVertically = (state & 2) == 2;
    }

    public boolean isFlippedHorizontally() {
        return isFlippedHorizontally;
    }

    public boolean isFlippedVertically() {
        return isFlippedVertically;
    }

    /**
     * Writes corner pairs in the order top-left, top-right, bottom-left, bottom-right, which is
     * not a loop around the edge; points needs length 8 or more.
     */
    public void getBoundPoints(@NonNull float[] points) {

        points[0] = 0F;
        points[1] = 0F;
        points[2] = getWidth();
        points[3] = 0F;
        points[4] = 0F;
        points[5] = getHeight();
        points[6] = getWidth();
        points[7] = getHeight();
    }

    @NonNull
    public float[] getBoundPoints() {
        float[] points = new float[8];
        getBoundPoints(points);
        return points;
    }

    public void getMappedPoints(@NonNull float[] dst, @NonNull float[] src) {
        getMatrix().mapPoints(dst, src);
    }

    @NonNull
    public float[] getMappedPoints(@NonNull float[] src) {
        float[] dst = new float[src.length];
        matrix.mapPoints(dst, src);
        return dst;
    }

    public void getBound(@NonNull RectF bound) {
        bound.set(0, 0, getWidth(), getHeight());
    }

    @NonNull
    public RectF getBound() {
        RectF bounds = new RectF();
        getBound(bounds);
        return bounds;
    }

    public void getMappedBound(@NonNull RectF dst, @NonNull RectF src) {
        matrix.mapRect(dst, src);
    }

    @NonNull
    public RectF getMappedBound() {
        RectF bound = new RectF();
        getMappedBound(bound, getBound());
        return bound;
    }

    @NonNull
    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * Copies the values instead of keeping the argument; null resets the transform to identity, as
     * Android's Matrix.set does.
     */
    public Sticker setMatrix(@Nullable Matrix matrix) {
        this.matrix.set(matrix);
        return this;
    }

    public float getCurrentScale() {
        return getMatrixScale(matrix);
    }

    public float getCurrentAngle() {
        return getMatrixAngle(matrix);
    }

    /**
     * Uses getMatrixScale, so rotation is ignored and this is the scaled side length, not the
     * on-screen bounding width.
     */
    public float getCurrentWidth() {
        return getMatrixScale(matrix) * getWidth();
    }

    public float getCurrentHeight() {
        return getMatrixScale(matrix) * getHeight();
    }

    /**
     * For uniform scale s and rotation a, MSCALE_X is s·cos a and MSKEW_Y is s·sin a, so the root
     * gives s; e.g. s 2 at 30 degrees gives 1.732 and 1, and sqrt(3 + 1) = 2. Each call also logs
     * both axes.
     */
    public float getMatrixScale(@NonNull Matrix matrix) {
        LogUtils.logDebug("getMatrixScale","getMatrixScaleX=="+getMatrixValue(matrix, Matrix.MSCALE_X)+", getMatrixScaleY=="+getMatrixValue(matrix, Matrix.MSCALE_Y));
        return (float) Math.sqrt(
                Math.pow(getMatrixValue(matrix, Matrix.MSCALE_X), 2)
                        + Math.pow(getMatrixValue(matrix, Matrix.MSKEW_Y), 2));
    }

    /**
     * MSKEW_X holds -s·sin a, so negating atan2 returns a in degrees; a 90-degree turn has MSKEW_X
     * -1 and MSCALE_X 0, atan2 gives -90 and the result is 90.
     */
    public float getMatrixAngle(@NonNull Matrix matrix) {
        return (float) Math.toDegrees(-(Math.atan2(getMatrixValue(matrix, Matrix.MSKEW_X),
                getMatrixValue(matrix, Matrix.MSCALE_X))));
    }

    public float getMatrixValue(@NonNull Matrix matrix, @IntRange(from = 0, to = 9) int valueIndex) {
        matrix.getValues(matrixValues);
        return matrixValues[valueIndex];
    }

    @NonNull
    public PointF getCenterPoint() {
        PointF centerPoint = new PointF();
        getCenterPoint(centerPoint);
        return centerPoint;
    }

    public void getCenterPoint(@NonNull PointF dst) {
        dst.set(getWidth() * 1.0f / 2, getHeight() * 1.0f / 2);
    }

    @NonNull
    public PointF getMappedCenterPoint() {
        PointF point = getCenterPoint();
        getMappedCenterPoint(point, new float[2], new float[2]);
        return point;
    }

    /**
     * Both arrays need length 2 or more; dst is filled with the local center, then replaced by its
     * mapped position.
     */
    public void getMappedCenterPoint(@NonNull PointF dst, @NonNull float[] tempPointResult,
                                     @NonNull float[] tempPoint) {
        getCenterPoint(dst);
        tempPoint[0] = dst.x;
        tempPoint[1] = dst.y;
        getMappedPoints(tempPointResult, tempPoint);
        dst.set(tempPointResult[0], tempPointResult[1]);
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public boolean getHide() {
        return hide;
    }
}
