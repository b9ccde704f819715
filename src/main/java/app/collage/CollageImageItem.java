/*
 * Represents one photo cell of a collage. It keeps the cell rectangle and builds the cell's shape
 * path from the layout type and the view's corner radius. It then draws a bitmap clipped to that
 * path, or draws the filled path with a centred placeholder icon when no bitmap is set. The
 * bitmap's placement, displayMatrix, is rebuilt by updateDisplayMatrix as baseMatrix (the
 * automatic fit), then transformMatrix (committed user edits), then gestureMatrix (edits in
 * progress). After the rect or size changes, refresh must run, and it keeps a fixed order: path,
 * then fit matrices, then display matrix. Each edit method changes one of the two user matrices
 * and then recomputes the display matrix.
 */
package app.collage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.resources2.ResourceIdTable;
import app.svgpath.ShapePaths;
import app.util.FloatUtils;
import app.util.MatrixUtils2;
import app.util2.DensityUtil;

import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.view.collage.CollageView;
import com.prisario.photoeditor.view.collage.template.LayoutInfo;
import com.prisario.photoeditor.view.collage.template.Template;

public class CollageImageItem implements CollageItem {
    private CollageActivity activity;
    /**
     * Rotation accumulated by rotate while the angle sits exactly on a right angle; it is reset to
     * zero once the angle leaves it.
     */
    private float rotationSnapSum;
    private Paint fillPaint;
    /**
     * On-screen bounds of the bitmap under displayMatrix, recomputed by updateDisplayMatrix; it is
     * the pivot for flips, scale steps and gesture rotations.
     */
    private RectF bitmapBounds;
    /**
     * True when toggleMirror has chosen the fit placement; fitBitmapToRect reads it, so a refresh
     * keeps the same mode.
     */
    private boolean flipped;
    /**
     * Placement that scales the whole bitmap to lie inside the cell; it is used as the base
     * instead of fitMatrix while flipped is true.
     */
    private Matrix fitMatrixAlt;
    private Paint bitmapPaint;
    private int index;
    /**
     * Final bitmap-to-canvas matrix used by draw; only updateDisplayMatrix writes it, and only
     * when a bitmap is set.
     */
    private Matrix displayMatrix;
    /**
     * Placement that scales the bitmap to cover the whole cell, centred, cropping the longer side;
     * this is the default base.
     */
    private Matrix fitMatrix;
    private float borderWidth;
    private Path borderPath;
    /**
     * Last absolute angle given to rotateTo, so that each call rotates only by the difference.
     */
    private float lastRotation;
    /**
     * Copy of fitMatrix or fitMatrixAlt, and the first factor of displayMatrix.
     */
    private Matrix baseMatrix;
    private Paint borderPaint;
    private int borderColor;
    private CollageView view;
    /**
     * Committed user edits: moves, flips, snapped rotation and scale, plus the gesture edits
     * folded in by applyRotation.
     */
    private Matrix transformMatrix;
    /**
     * Area of path (not borderPath) as a Region, clipped to the item size; this is what getRegion
     * returns.
     */
    private Region borderRegion;
    /**
     * Clip bounds from 0,0 to width,height, used to turn the path into borderRegion.
     */
    private Region region;
    private Bitmap bitmap;
    /**
     * Edits still in progress (rotateTo, rotate90, scaleUp, scaleDown); they apply after
     * transformMatrix and are later either folded into it or discarded.
     */
    private Matrix gestureMatrix;
    private Path path;
    private Drawable placeholderDrawable;
    private RectF borderRect;
    /**
     * Cell rectangle in canvas coordinates. getRect hands out this same object, and the path, fit
     * matrices and placeholder bounds are derived from it only when refresh or updatePath runs.
     */
    private RectF rect;
    /**
     * Set by translate while the image centre is exactly on the cell centre on that axis.
     */
    private boolean snappedX;
    private boolean snappedY;
    private boolean rotationSnapped;
    private int height;
    private int width;
    /**
     * Movement swallowed while the image is centred on an axis; once its magnitude reaches 40,
     * moves pass through again.
     */
    private float snapOffsetX;
    private float snapOffsetY;
    private LayoutInfo layoutInfo;
    private Template template;

    /**
     * Allocates every geometry object once so that later layout and edit calls reuse them. index
     * starts at -1 and borderColor at 0, so draw strokes no border until a colour is set.
     */
    public CollageImageItem(CollageActivity activity, CollageView view, Template template, LayoutInfo layoutInfo, int width, int height) {
        this.bitmapBounds = new RectF();
        this.gestureMatrix = new Matrix();
        this.borderColor = 0;
        this.index = -1;
        this.activity = activity;
        this.view = view;
        this.template = template;
        this.layoutInfo = layoutInfo;
        this.width = width;
        this.height = height;
        this.rect = new RectF();
        this.borderRect = new RectF();
        this.path = new Path();
        this.borderPath = new Path();
        this.region = new Region();
        this.borderRegion = new Region();
        this.displayMatrix = new Matrix();
        this.fitMatrix = new Matrix();
        this.fitMatrixAlt = new Matrix();
        this.baseMatrix = new Matrix();
        this.transformMatrix = new Matrix();
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(-1710619);
        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        // The placeholder has no bounds until updatePath sets them.
        this.placeholderDrawable = VectorDrawableCompat.create(activity.getResources(), ResourceIdTable.collagePlaceholder, null);
    }

    @Override
    public PointF getTopCenter() {
        return new PointF(this.rect.centerX(), this.rect.top);
    }

    @Override
    public PointF getBottomCenter() {
        return new PointF(this.rect.centerX(), this.rect.bottom);
    }

    @Override
    public boolean isSnappedY() {
        return this.snappedY;
    }

    @Override
    public void setBorderWidth(float width) {
        this.borderWidth = width;
        this.borderPaint.setStrokeWidth(this.borderWidth);
    }

    @Override
    public boolean isSnappedX() {
        return this.snappedX;
    }

    @Override
    public boolean canAdjustBottom() {
        return this.layoutInfo.isCanBottomAdjust();
    }

    @Override
    public void flipHorizontal() {
        // Mirrors about the current on-screen centre of the image, so it flips in place; the flip
        // lives in transformMatrix, so toggleMirror and resetFlip clear it.
        this.transformMatrix.postScale(-1.0f, 1.0f, this.bitmapBounds.centerX(), this.bitmapBounds.centerY());
        updateDisplayMatrix();
    }

    @Override
    public boolean isRotationSnapped() {
        return this.rotationSnapped;
    }

    @Override
    public void toggleMirror() {
        // displayMatrix equals fitMatrix only while the cover placement is shown with no edits,
        // and in that case the cell switches to fit. Any other state, including fit or an edited
        // cover, goes back to cover.
        if (this.displayMatrix.equals(this.fitMatrix)) {
            this.baseMatrix.set(this.fitMatrixAlt);
            this.flipped = true;
        } else {
            this.baseMatrix.set(this.fitMatrix);
            this.flipped = false;
        }
        // Both branches clear committed edits, while gestureMatrix is left as it is.
        this.transformMatrix.reset();
        updateDisplayMatrix();
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The fit depends on the bitmap's size, so the base placement is rebuilt before the
        // display matrix.
        fitBitmapToRect();
        updateDisplayMatrix();
    }

    @Override
    public void moveLeft() {
        // Moves transformMatrix by a fixed 10-pixel step, without the centre snapping that
        // translate applies.
        this.transformMatrix.postTranslate(-10.0f, 0.0f);
        updateDisplayMatrix();
    }

    @Override
    public Matrix getDisplayMatrix() {
        return this.displayMatrix;
    }

    @Override
    public void scaleDown() {
        // Shrinks by 10% around the image centre. The change is held in gestureMatrix, so it stays
        // pending until applyRotation or is dropped by resetRotation; unlike scale, it has no 0.1
        // lower limit.
        this.gestureMatrix.postScale(0.9f, 0.9f, this.bitmapBounds.centerX(), this.bitmapBounds.centerY());
        updateDisplayMatrix();
    }

    @Override
    public void moveDown() {
        this.transformMatrix.postTranslate(0.0f, 10.0f);
        updateDisplayMatrix();
    }

    @Override
    public void rotate90() {
        // Quarter turn clockwise in Android's y-down coordinates, held in gestureMatrix;
        // lastRotation is not changed, so rotateTo deltas are unaffected.
        this.gestureMatrix.postRotate(90.0f, this.bitmapBounds.centerX(), this.bitmapBounds.centerY());
        updateDisplayMatrix();
    }

    @Override
    public void draw(Canvas canvas, boolean drawBorder) {
        // Without a bitmap, the cell shows its filled shape and the placeholder icon at the bounds
        // set by updatePath.
        if (this.bitmap == null) {
            canvas.drawPath(this.path, this.fillPaint);
            this.placeholderDrawable.draw(canvas);
            return;
        }
        // save and restore limit the clip to the bitmap drawing, so later drawing on the canvas is
        // not clipped.
        canvas.save();
        canvas.clipPath(this.path);
        canvas.drawBitmap(this.bitmap, this.displayMatrix, this.bitmapPaint);
        canvas.restore();
        // The border is optional per call (drawBorder) and also needs a set color and positive width.
        if (drawBorder && this.borderColor != 0 && this.borderWidth > 0.0f) {
            canvas.save();
            // Clipping the stroke to its own path hides the outer half of the stroke; for example,
            // a width of 8 shows about 4 pixels inside the edge.
            canvas.clipPath(this.borderPath);
            canvas.drawPath(this.borderPath, this.borderPaint);
            canvas.restore();
        }
    }

    public void fitBitmapToRect() {
        Bitmap bitmap = this.bitmap;
        // With no bitmap, the fit matrices keep their previous values.
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = this.bitmap.getHeight();
            float bitmapWidth = (float) width;
            float bitmapHeight = (float) height;
            // The cell size is truncated to whole pixels before the aspect comparison.
            int rectWidth = (int) this.rect.width();
            int rectHeight = (int) this.rect.height();
            // Translating by left and top centres the unscaled bitmap on the cell centre; the
            // later scale runs about that same centre, so the bitmap stays centred.
            float left = this.rect.centerX() - (bitmapWidth / 2.0f);
            float top = this.rect.centerY() - (bitmapHeight / 2.0f);
            float bitmapAspect = bitmapWidth / bitmapHeight;
            float cellWidth = (float) rectWidth;
            float cellHeight = (float) rectHeight;
            float cellAspect = cellWidth / cellHeight;
            float fitScale;
            float coverScale;
            // A bitmap wider in aspect than the cell is scaled by height to cover and by width to
            // fit. Example: a 200x100 bitmap (aspect 2) in a 100x100 cell gives cover 100/100 =
            // 1.0, so 200x100 is cropped to the cell, and fit 100/200 = 0.5, so 100x50 leaves
            // empty bands.
            if (bitmapAspect > cellAspect) {
                coverScale = cellHeight / bitmapHeight;
                fitScale = cellWidth / bitmapWidth;
            } else {
                fitScale = cellHeight / bitmapHeight;
                coverScale = cellWidth / bitmapWidth;
            }
            this.fitMatrix.setTranslate(left, top);
            this.fitMatrix.postScale(coverScale, coverScale, this.rect.centerX(), this.rect.centerY());
            this.fitMatrixAlt.setTranslate(left, top);
            this.fitMatrixAlt.postScale(fitScale, fitScale, this.rect.centerX(), this.rect.centerY());
            // flipped selects which placement becomes the base, so the toggleMirror choice
            // survives a refresh.
            if (this.flipped) {
                this.baseMatrix.set(this.fitMatrixAlt);
            } else {
                this.baseMatrix.set(this.fitMatrix);
            }
        }
    }

    public void updateDisplayMatrix() {
        if (this.bitmap != null) {
            this.displayMatrix.reset();
            this.displayMatrix.set(this.baseMatrix);
            // The postConcat order applies the base placement first, then committed edits, then
            // the pending gesture, each in canvas coordinates.
            this.displayMatrix.postConcat(this.transformMatrix);
            this.displayMatrix.postConcat(this.gestureMatrix);
            // bitmapBounds becomes the axis-aligned box of the transformed bitmap, so after a
            // rotation it is larger than the image itself.
            this.bitmapBounds.set(0.0f, 0.0f, (float) this.bitmap.getWidth(), (float) this.bitmap.getHeight());
            this.displayMatrix.mapRect(this.bitmapBounds);
        }
    }

    @Override
    public void updatePath() {
        this.path.reset();
        // The shape comes from ShapePaths using the layout type, the rect and the view's current
        // radius; the same call on a rect grown by 1 pixel gives borderPath.
        this.path.addPath(ShapePaths.createShapePath(this.activity, this.layoutInfo.getType(), this.rect, this.view.getRadius()));
        this.borderRect.set(this.rect);
        this.borderRect.inset(-1.0f, -1.0f);
        this.borderPath.reset();
        this.borderPath.addPath(ShapePaths.createShapePath(this.activity, this.layoutInfo.getType(), this.borderRect, this.view.getRadius()));
        // borderRegion is the shape's area clipped to the item size, so any part outside 0..width
        // by 0..height is left out.
        this.region.set(new Rect(0, 0, this.width, this.height));
        this.borderRegion.setPath(this.path, this.region);
        // The placeholder is a 40 dp square (20 dp on each side of the cell centre), truncated to
        // ints.
        int halfSizePx = DensityUtil.dp2px(this.activity, 20.0f);
        float centerX = this.rect.centerX();
        float halfSize = (float) halfSizePx;
        float centerY = this.rect.centerY();
        float centerX2 = this.rect.centerX();
        float centerY2 = this.rect.centerY();
        this.placeholderDrawable.setBounds((int) (centerX - halfSize), (int) (centerY - halfSize), (int) (centerX2 + halfSize), (int) (halfSize + centerY2));
    }

    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        refresh();
    }

    @Override
    public RectF getRect() {
        return this.rect;
    }

    @Override
    public PointF getRightCenter() {
        return new PointF(this.rect.right, this.rect.centerY());
    }

    @Override
    public void rotate(float degrees, float pivotX, float pivotY) {
        // The current rotation of transformMatrix is rounded to 3 decimals so that nearly exact
        // right angles compare equal below.
        float roundFloat = FloatUtils.roundFloat(MatrixUtils2.getRotation(this.transformMatrix), 3);
        float appliedDegrees = 0.0f;
        // Within 5 degrees of 0, ±90 or ±180, the step is replaced by the distance to that angle
        // and keeps the sign of degrees. For example, at 87 with +1 the step becomes 3 and the
        // angle lands on 90. Outside those bands, degrees is used unchanged.
        if (degrees > 0.0f) {
            if (roundFloat > -5.0f && roundFloat < 0.0f) {
                degrees = Math.abs(roundFloat);
            } else if (roundFloat > 0.0f && roundFloat < 5.0f) {
                degrees = Math.abs(roundFloat);
            } else if (roundFloat > 85.0f && roundFloat < 90.0f) {
                degrees = Math.abs(roundFloat - 90.0f);
            } else if (roundFloat > 90.0f && roundFloat < 95.0f) {
                degrees = Math.abs(roundFloat - 90.0f);
            } else if (roundFloat > 175.0f && roundFloat < 180.0f) {
                degrees = Math.abs(roundFloat - 180.0f);
            } else if (roundFloat > -180.0f && roundFloat < -175.0f) {
                degrees = Math.abs(180.0f + roundFloat);
            } else if (roundFloat > -90.0f && roundFloat < -85.0f) {
                degrees = Math.abs(roundFloat + 90.0f);
            } else if (roundFloat > -95.0f && roundFloat < -90.0f) {
                degrees = Math.abs(roundFloat + 90.0f);
            }
        } else if (roundFloat > -5.0f && roundFloat < 0.0f) {
            degrees = -Math.abs(roundFloat);
        } else if (roundFloat > 0.0f && roundFloat < 5.0f) {
            degrees = -Math.abs(roundFloat);
        } else if (roundFloat > 85.0f && roundFloat < 90.0f) {
            degrees = -Math.abs(roundFloat - 90.0f);
        } else if (roundFloat > 90.0f && roundFloat < 95.0f) {
            degrees = -Math.abs(roundFloat - 90.0f);
        } else if (roundFloat > 175.0f && roundFloat < 180.0f) {
            degrees = -Math.abs(roundFloat - 180.0f);
        } else if (roundFloat > -180.0f && roundFloat < -175.0f) {
            degrees = -Math.abs(180.0f + roundFloat);
        } else if (roundFloat > -90.0f && roundFloat < -85.0f) {
            degrees = -Math.abs(roundFloat + 90.0f);
        } else if (roundFloat > -95.0f && roundFloat < -90.0f) {
            degrees = -Math.abs(roundFloat + 90.0f);
        }
        // Hold a right angle until the accumulated rotation reaches 10 degrees
        if (roundFloat % 90.0f == 0.0f) {
            // Example at exactly 90 with steps of 3: the sums 3, 6 and 9 apply nothing. The fourth
            // call reaches 12 and applies only its own 3 degrees, which moves the angle off 90, so
            // the next call resets the sum.
            this.rotationSnapped = true;
            this.rotationSnapSum += degrees;
            if (!(Math.abs(this.rotationSnapSum) < 10.0f)) {
                appliedDegrees = degrees;
            }
        } else {
            this.rotationSnapped = false;
            this.rotationSnapSum = 0.0f;
            appliedDegrees = degrees;
        }
        // The pivot comes from the caller, not from bitmapBounds as in the gesture methods.
        this.transformMatrix.postRotate(appliedDegrees, pivotX, pivotY);
        updateDisplayMatrix();
    }

    @Override
    public PointF getLeftCenter() {
        return new PointF(this.rect.left, this.rect.centerY());
    }

    @Override
    public void rotateTo(float angle) {
        // angle is an absolute gesture angle; only the change since the last call is applied. A
        // gesture from 0 to 30 then 45 applies 30 then 15.
        this.gestureMatrix.postRotate(angle - this.lastRotation, this.bitmapBounds.centerX(), this.bitmapBounds.centerY());
        // The angle is stored as absolute so the next call can compute its own difference;
        // applyRotation and resetRotation set it back to 0 for a new gesture.
        this.lastRotation = angle;
        updateDisplayMatrix();
    }

    @Override
    public Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override
    public Path getPath() {
        return this.path;
    }

    @Override
    public void setBorderColor(int color) {
        // A colour of 0 turns the border off in draw, even when the width is positive.
        this.borderColor = color;
        this.borderPaint.setColor(this.borderColor);
    }

    @Override
    public int getIndex() {
        return this.index;
    }

    @Override
    public void moveRight() {
        this.transformMatrix.postTranslate(10.0f, 0.0f);
        updateDisplayMatrix();
    }

    @Override
    public void resetFlip() {
        // Returns to the cover placement and drops all committed edits, including moves, scale and
        // rotation as well as flips; pending gesture edits stay.
        this.baseMatrix.set(this.fitMatrix);
        this.flipped = false;
        this.transformMatrix.reset();
        updateDisplayMatrix();
    }

    @Override
    public void scaleUp() {
        this.gestureMatrix.postScale(1.1f, 1.1f, this.bitmapBounds.centerX(), this.bitmapBounds.centerY());
        updateDisplayMatrix();
    }

    @Override
    public void refresh() {
        // fitBitmapToRect must run before updateDisplayMatrix, because the display matrix copies
        // baseMatrix.
        updatePath();
        fitBitmapToRect();
        updateDisplayMatrix();
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void resetRotation() {
        // Drops every pending gesture edit, including scaleUp and scaleDown steps, not only
        // rotation.
        this.gestureMatrix.reset();
        this.lastRotation = 0.0f;
        updateDisplayMatrix();
    }

    @Override
    public void applyRotation() {
        // Folds pending edits into transformMatrix; displayMatrix is not recomputed because the
        // product does not change.
        this.transformMatrix.postConcat(this.gestureMatrix);
        this.gestureMatrix.reset();
        this.lastRotation = 0.0f;
    }

    @Override
    public void scale(float factor, float pivotX, float pivotY) {
        // Sets a lower limit on the transform's overall scale, with no upper limit. For example,
        // scale 0.2 with factor 0.4 would give 0.08, so factor becomes 0.5 and the result is
        // exactly 0.1.
        float scale = MatrixUtils2.getScale(this.transformMatrix);

        if (scale * factor < 0.1f) {
            factor = 0.1f / scale;
        }

        this.transformMatrix.postScale(factor, factor, pivotX, pivotY);
        updateDisplayMatrix();
    }

    @Override
    public Region getRegion() {
        // Returns the area of path as a Region, not the outset borderPath.
        return this.borderRegion;
    }

    @Override
    public void flipVertical() {
        this.transformMatrix.postScale(1.0f, -1.0f, this.bitmapBounds.centerX(), this.bitmapBounds.centerY());
        updateDisplayMatrix();
    }

    @Override
    public void moveUp() {
        this.transformMatrix.postTranslate(0.0f, -10.0f);
        updateDisplayMatrix();
    }

    @Override
    public boolean canAdjustTop() {
        return this.layoutInfo.isCanTopAdjust();
    }

    @Override
    public boolean canAdjustLeft() {
        return this.layoutInfo.isCanLeftAdjust();
    }

    @Override
    public Matrix getTransform() {
        return this.transformMatrix;
    }

    @Override
    public boolean canAdjustRight() {
        return this.layoutInfo.isCanRightAdjust();
    }

    @Override
    public float getRotation() {
        return this.lastRotation;
    }

    @Override
    public void translate(float dx, float dy) {
        // Offsets of the image centre from the cell centre under transformMatrix, as computed by
        // MatrixUtils2 and rounded to 3 decimals.
        float roundFloat = FloatUtils.roundFloat(MatrixUtils2.getCenterShiftX(this.transformMatrix, this.rect), 3);
        float roundFloat2 = FloatUtils.roundFloat(MatrixUtils2.getCenterShiftY(this.transformMatrix, this.rect), 3);
        float appliedDy = 0.0f;
        // A move toward the centre from less than 20 pixels away jumps exactly onto it. For
        // example, an offset of -12 with dx +5 makes dx 12, so the offset becomes 0. Moves away
        // from the centre, or with the offset already at 0, are unchanged.
        if (dx > 0.0f ? roundFloat < 0.0f && roundFloat > -20.0f : roundFloat > 0.0f && roundFloat < 20.0f) {
            dx = 0.0f - roundFloat;
        }
        if (dy > 0.0f ? roundFloat2 < 0.0f && roundFloat2 > -20.0f : roundFloat2 > 0.0f && roundFloat2 < 20.0f) {
            dy = 0.0f - roundFloat2;
        }
        // While the image is centred, moves are swallowed until their running total reaches 40 in
        // magnitude. For example, dx of 15, 15, 15 gives totals 15 and 30, which are held, then
        // 45, which applies only the third 15.
        if (roundFloat == 0.0f) {
            this.snappedX = true;
            this.snapOffsetX += dx;
            if (Math.abs(this.snapOffsetX) < 40.0f) {
                dx = 0.0f;
            }
        } else {
            this.snappedX = false;
            this.snapOffsetX = 0.0f;
        }
        // The vertical axis uses the same hold, with the result written through appliedDy.
        if (roundFloat2 == 0.0f) {
            this.snappedY = true;
            this.snapOffsetY += dy;
            if (!(Math.abs(this.snapOffsetY) < 40.0f)) {
                appliedDy = dy;
            }
        } else {
            this.snappedY = false;
            this.snapOffsetY = 0.0f;
            appliedDy = dy;
        }
        this.transformMatrix.postTranslate(dx, appliedDy);
        updateDisplayMatrix();
    }
}
