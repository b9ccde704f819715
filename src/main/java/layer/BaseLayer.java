package layer;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base of the layers shown by StickerView. It holds the layer matrix, the flip flags, the local
 * bounds and the mapped corners; subclasses supply the size, the alpha and the drawing.
 */
public abstract class BaseLayer {

    /**
     * Smallest and largest mapped width a gesture may scale the layer to.
     */
    protected float minSize;
    protected float maxSize;

    private final Matrix matrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();
    /**
     * Empty until updateBounds runs, so the corners and centre start at 0,0.
     */
    private final Rect layerBounds = new Rect();
    /**
     * Local corners as x,y pairs: top-left, top-right, bottom-left, bottom-right.
     */
    private final float[] localCorners = new float[8];
    /**
     * Current only after updateCorners; getCornerPoints refreshes it.
     */
    private final float[] mappedCorners = new float[8];
    /**
     * Scratch buffer shared by getCurrentScale and getCurrentAngle; each call overwrites it.
     */
    private final float[] matrixValues = new float[9];

    private boolean flippedHorizontally;
    private boolean flippedVertically;

    public abstract void draw(@NonNull Canvas canvas, int width, int height);

    public abstract void setAlpha(int alpha);

    public abstract int getAlpha();

    public Object getSource() {
        return null;
    }

    public Object getDrawable() {
        return getSource();
    }

    public int getIntrinsicWidth() {
        return 0;
    }

    public int getIntrinsicHeight() {
        return 0;
    }

    public int getWidth() {
        // The bounds use these; both are 0 here, so a subclass must override them to get a
        // non-empty layer.
        return getIntrinsicWidth();
    }

    public int getHeight() {
        return getIntrinsicHeight();
    }

    public float getMinSize() {
        return minSize;
    }

    public float getMaxSize() {
        return maxSize;
    }

    public void release() {
    }

    @NonNull
    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * Copies the values, so later changes to the argument do not move the layer. A null argument
     * resets it to identity.
     */
    public void setMatrix(@Nullable Matrix matrix) {
        this.matrix.set(matrix);
        updateMatrix();
    }

    /**
     * Maps view coordinates back to layer coordinates.
     */
    @NonNull
    public Matrix getInverseMatrix() {
        // Inverted on each call, because the matrix can change through getMatrix without
        // updateMatrix. A matrix that cannot be inverted, such as zero scale, leaves the last
        // inverse in place.
        matrix.invert(inverseMatrix);
        return inverseMatrix;
    }

    @NonNull
    public Rect getBounds() {
        return layerBounds;
    }

    /**
     * Reads the size again; call after the content changed its size.
     */
    public void updateBounds() {
        layerBounds.set(0, 0, getWidth(), getHeight());
        localCorners[0] = 0;
        localCorners[1] = 0;
        // For a 200x100 layer the corners are (0,0), (200,0), (0,100), (200,100).
        localCorners[2] = layerBounds.right;
        localCorners[3] = 0;
        localCorners[4] = 0;
        localCorners[5] = layerBounds.bottom;
        localCorners[6] = layerBounds.right;
        localCorners[7] = layerBounds.bottom;
    }

    /**
     * Maps the local corners through the current matrix.
     */
    public void updateCorners() {
        // The local corners are the source and are never changed by the mapping.
        matrix.mapPoints(mappedCorners, localCorners);
    }

    public void updateMatrix() {
        matrix.invert(inverseMatrix);
        updateCorners();
    }

    /**
     * Fills the mapped corners in the order top-left, top-right, bottom-left, bottom-right. The
     * array needs at least 8 slots.
     */
    public void getCornerPoints(@NonNull float[] points) {
        // Mapped again so that changes made through getMatrix are seen.
        updateCorners();
        // Only the first 8 slots are written; a shorter array throws.
        System.arraycopy(mappedCorners, 0, points, 0, 8);
    }

    @NonNull
    public float[] getCornerPoints() {
        float[] points = new float[8];
        getCornerPoints(points);
        return points;
    }

    /**
     * Centre of the bounds, mapped to view coordinates.
     */
    @NonNull
    public PointF getCenterPoint() {
        PointF point = new PointF();
        getCenterPoint(point);
        return point;
    }

    public void getCenterPoint(@NonNull PointF dst) {
        float[] center = new float[]{layerBounds.exactCenterX(), layerBounds.exactCenterY()};
        matrix.mapPoints(center);
        dst.set(center[0], center[1]);
    }

    /**
     * Hit test in view coordinates: the point is mapped back into the layer and tested against
     * the bounds.
     */
    public boolean contains(float x, float y) {
        float[] point = new float[]{x, y};
        // Edges count as inside. The test runs in layer units, so a scaled layer responds over its
        // scaled area.
        getInverseMatrix().mapPoints(point);
        return point[0] >= layerBounds.left && point[0] <= layerBounds.right
                && point[1] >= layerBounds.top && point[1] <= layerBounds.bottom;
    }

    /**
     * Assumes uniform scale plus rotation.
     */
    public float getCurrentScale() {
        matrix.getValues(matrixValues);
        // This is the length of the first column: scale 2 rotated 90 degrees gives MSCALE_X 0 and
        // MSKEW_Y 2, so 2. Neither flip changes it.
        return (float) Math.hypot(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSKEW_Y]);
    }

    public float getCurrentAngle() {
        matrix.getValues(matrixValues);
        // The angle is in degrees from -180 to 180. A horizontal flip negates the first column and
        // so turns the angle by 180.
        return (float) Math.toDegrees(Math.atan2(matrixValues[Matrix.MSKEW_Y], matrixValues[Matrix.MSCALE_X]));
    }

    public float getCurrentWidth() {
        // This is the scaled width, not the width of the rotated bounding box.
        return getCurrentScale() * getWidth();
    }

    public float getCurrentHeight() {
        return getCurrentScale() * getHeight();
    }

    public boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    public boolean isFlippedVertically() {
        return flippedVertically;
    }

    /**
     * Sets the flag only; the matrix is left as it is (a copied matrix already holds the flip).
     */
    public void setFlippedHorizontally(boolean flippedHorizontally) {
        this.flippedHorizontally = flippedHorizontally;
    }

    public void setFlippedVertically(boolean flippedVertically) {
        this.flippedVertically = flippedVertically;
    }

    /**
     * Mirrors the layer about its own vertical axis and toggles the flag.
     */
    public void flipHorizontal() {
        // Pre-scaling mirrors about the bounds centre in layer coordinates, so the layer keeps its
        // place on screen.
        matrix.preScale(-1, 1, layerBounds.exactCenterX(), layerBounds.exactCenterY());
        flippedHorizontally = !flippedHorizontally;
        // Refreshes the inverse and the corners after the change.
        updateMatrix();
    }

    public void flipVertical() {
        matrix.preScale(1, -1, layerBounds.exactCenterX(), layerBounds.exactCenterY());
        flippedVertically = !flippedVertically;
        updateMatrix();
    }
}
