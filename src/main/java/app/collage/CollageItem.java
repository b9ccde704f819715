/*
 * Contract for one collage cell, implemented by CollageImageItem. It covers layout queries (rect,
 * path, region, edge midpoints, which edges may be adjusted), drawing and bitmap assignment. It
 * also covers edit commands for moving, scaling, rotating and flipping, and flags for whether
 * translation or rotation is held at a snap point.
 */
package app.collage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

public interface CollageItem {
    PointF getBottomCenter();

    Bitmap getBitmap();

    Matrix getDisplayMatrix();

    Path getPath();

    Region getRegion();

    RectF getRect();

    PointF getRightCenter();

    void refresh();

    void setBitmap(Bitmap bitmap);

    PointF getTopCenter();

    Matrix getTransform();

    int getIndex();

    PointF getLeftCenter();

    float getRotation();

    void setSize(int width, int height);

    void setBorderColor(int color);

    void setBorderWidth(float width);

    void setIndex(int index);

    void translate(float dx, float dy);

    void updatePath();

    void draw(Canvas canvas, boolean drawBorder);

    void flipHorizontal();

    void flipVertical();

    void resetFlip();

    void toggleMirror();

    boolean isSnappedY();

    boolean isSnappedX();

    boolean isRotationSnapped();

    boolean canAdjustTop();

    boolean canAdjustRight();

    boolean canAdjustBottom();

    boolean canAdjustLeft();

    void moveUp();

    void moveRight();

    void moveDown();

    void moveLeft();

    void scale(float factor, float pivotX, float pivotY);

    void scaleDown();

    void scaleUp();

    void rotateTo(float angle);

    void rotate(float degrees, float pivotX, float pivotY);

    void rotate90();

    /**
     * In CollageImageItem, this commits pending gesture edits, whereas resetRotation discards
     * them.
     */
    void applyRotation();

    void resetRotation();
}
