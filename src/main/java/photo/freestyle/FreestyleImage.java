/*
 * Places one photo in a collage slot, lets gestures move, scale, rotate and flip it, and draws it
 * clipped to the slot's shape. Two matrix chains work together: displayMatrix (baseMatrix then
 * userMatrix) carries crop-rect coordinates into the view and moves the whole slot, while
 * imageMatrix (savedBitmapMatrix then savedUserMatrix) moves the bitmap inside the clipped shape.
 * updateMatrix rebuilds both products and is called after every change to the four source
 * matrices. setBitmap drives setup in order: updateCropRect computes the crop, base placement and
 * paths, updateCornerPoints derives the pivot and corners from that crop, then updateMatrix runs
 * and fitToView optionally follows. The snap methods keep hold state in fields that isSnappedX,
 * isSnappedY and isRotationSnapped report.
 */
package photo.freestyle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import app.svgpath.PathLoader;
import app.svgpath.SvgIcon;
import app.util.FloatUtils;
import app.util.MatrixUtils2;
import app.util2.DensityUtil;
import app.util2.ScreenUtils;

import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.view.freestyle.FreeStyleView;
import com.prisario.photoeditor.view.freestyle.template.LayoutInfo;

import java.util.Random;

public class FreestyleImage {
    private FreeStyleView view;
    private FreestyleActivity activity;
    private LayoutInfo layoutInfo;
    /**
     * Places the crop rect at the layout's centre, size and angle on a square as wide as the
     * screen; rebuilt by updateCropRect and mirrored in place by the flip methods.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * Slot gestures (drag, pinch, rotate, fit) applied after baseMatrix, so their pivots are in
     * view coordinates.
     */
    private final Matrix userMatrix = new Matrix();
    /**
     * Product of baseMatrix then userMatrix; maps crop and bitmap coordinates to view coordinates
     * and is only rebuilt by updateMatrix.
     */
    private final Matrix displayMatrix = new Matrix();
    /**
     * Buffer filled and returned by getInverseMatrix, so each call overwrites what the last caller
     * received.
     */
    private final Matrix inverseMatrix = new Matrix();
    /**
     * In bitmap pixels: the centred part of the bitmap whose aspect ratio matches the slot's
     * shape; hit tests and paths are built on it.
     */
    private final RectF cropRect = new RectF();
    /**
     * Centre of cropRect in bitmap coordinates, pivot for flips and, through imageMatrix, for
     * photo rotation and scaling; stays at (0, 0) until a bitmap is set.
     */
    private final float[] centerPoint = new float[2];
    private final float[] transformedCenter = new float[2];
    /**
     * Corner pairs x, y; the order swaps with the flip flags so that, after baseMatrix mirrors the
     * slot, entry 0 still maps to where the unflipped top-left corner appears.
     */
    private final float[] cornerPoints = new float[8];
    private final float[] transformedCorners = new float[8];
    private final Path clipPath = new Path();
    private final Path borderPath = new Path();
    private boolean flippedHorizontal;
    private boolean flippedVertical;
    private boolean snappedX;
    private boolean snappedY;
    /**
     * Drag added up while the slot centre sits exactly on the view's vertical centre line; cleared
     * once it leaves.
     */
    private float snapOffsetX;
    private float snapOffsetY;
    /**
     * Rotation added up while the slot sits exactly on a multiple of 90 degrees; cleared once it
     * leaves.
     */
    private float rotationAccumulator;
    private boolean rotationSnapped;
    /**
     * Product of savedBitmapMatrix then savedUserMatrix; places the bitmap inside the crop frame
     * before displayMatrix is applied.
     */
    private final Matrix imageMatrix = new Matrix();
    private final Matrix savedBitmapMatrix = new Matrix();
    /**
     * Photo transform of the current gesture; saveTransform folds it into savedBitmapMatrix.
     */
    private final Matrix savedUserMatrix = new Matrix();
    private final Paint bitmapPaint;
    private Bitmap bitmap;
    private final Paint borderPaint;
    private Path previewPath = new Path();
    private Matrix previewMatrix = new Matrix();
    /**
     * Border width as a percentage of maxBorderWidth.
     */
    private int borderPercent = 20;
    private int borderColor = Color.WHITE;
    private int maxBorderWidth;
    /**
     * Border width in pixels from integer math: 24 dp at density 3 is 72 px, and 72 * 20 / 100
     * gives 14.
     */
    private int borderWidth;
    private boolean outlineEnabled;
    private int viewWidth;
    private int viewHeight;
    /**
     * Only stored and returned here; -1 is its starting value.
     */
    private int activeHandle = -1;
    /**
     * Index of the shown photo in the view's photo list; -1 means an empty slot.
     */
    private int photoIndex = -1;

    /**
     * The border starts at 20 percent of 24 dp; the matrices stay identity until setBitmap
     * computes the placement.
     */
    public FreestyleImage(FreestyleActivity activity, FreeStyleView view, LayoutInfo layoutInfo, int viewWidth, int viewHeight) {
        this.activity = activity;
        this.view = view;
        this.layoutInfo = layoutInfo;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        maxBorderWidth = DensityUtil.dpToPx(activity, 24);
        borderWidth = maxBorderWidth * borderPercent / 100;
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
    }

    /**
     * Uses the displayMatrix from the last updateMatrix, so results lag any matrix change not yet
     * followed by that call.
     */
    private void mapDisplayPoints(@NonNull float[] dst, @NonNull float[] src) {
        displayMatrix.mapPoints(dst, src);
    }

    /**
     * postConcat applies the first matrix, then the second; any method that edits the base, user
     * or saved matrices must end here or drawing and hit tests use stale products.
     */
    public void updateMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(this.userMatrix);
        imageMatrix.set(this.savedBitmapMatrix);
        imageMatrix.postConcat(this.savedUserMatrix);
    }

    public void setActiveHandle(int handle) {
        activeHandle = handle;
    }

    /**
     * The pivot is the crop centre carried through the current imageMatrix, that is, where that
     * point of the photo now sits in the frame, so it stays put while the photo turns around it.
     */
    public void rotateImage(float degrees) {
        float[] point = new float[]{centerPoint[0], centerPoint[1]};
        imageMatrix.mapPoints(point);
        savedUserMatrix.postRotate(degrees, point[0], point[1]);
        updateMatrix();
    }

    /**
     * The product of image and display scales is kept at or above 0.1: at 0.2 a factor of 0.25
     * would give 0.05, so the factor becomes 0.5 and the result is 0.1.
     */
    public void scaleImage(float scaleFactor) {
        float currentScale = MatrixUtils2.getScale(imageMatrix) * MatrixUtils2.getScale(displayMatrix);
        if (currentScale * scaleFactor < 0.1f) {
            scaleFactor = 0.1f / currentScale;
        }
        float[] point = new float[]{centerPoint[0], centerPoint[1]};
        imageMatrix.mapPoints(point);
        savedUserMatrix.postScale(scaleFactor, scaleFactor, point[0], point[1]);
        updateMatrix();
    }

    /**
     * Turns a view-space drag into frame space: the photo origin is carried to the view, shifted
     * by the drag, carried back through the inverse displayMatrix, and the difference is applied.
     * With the slot shown at scale 2 and no rotation, a 10 px drag moves the photo 5 units in the
     * frame, which is 10 px on screen.
     */
    public void translateImage(float deltaX, float deltaY) {
        float[] src = new float[2];
        float[] dst = new float[2];
        imageMatrix.mapPoints(src, new float[]{0, 0});
        displayMatrix.mapPoints(dst, src);
        dst[0] += deltaX;
        dst[1] += deltaY;
        Matrix inverse = new Matrix();
        MatrixUtils2.invertMatrix(this.displayMatrix, inverse);
        inverse.mapPoints(dst);
        savedUserMatrix.postTranslate(dst[0] - src[0], dst[1] - src[1]);
        updateMatrix();
    }

    /**
     * The current angle comes from displayMatrix, rounded to 3 decimals. Within 5 degrees of 0,
     * 90, -90 or 180 the step is replaced by the distance to that angle, positive when degrees is
     * positive and negative otherwise; at 87 with a step of 2 the step becomes 3. Exact right
     * angles fall outside every range, so they keep the requested step.
     */
    public void rotateWithSnap(float degrees, float pivotX, float pivotY) {
        float rotation = FloatUtils.roundFloat(MatrixUtils2.getRotation(displayMatrix), 3);
        float delta;
        // Within 5 degrees of a right angle, rotate exactly onto it
        if (degrees > 0) {
            if (rotation > -5f && rotation < 0f) {
                delta = Math.abs(rotation);
            } else if (rotation > 0f && rotation < 5f) {
                delta = Math.abs(rotation);
            } else if (rotation > 85f && rotation < 90f) {
                delta = Math.abs(rotation - 90f);
            } else if (rotation > 90f && rotation < 95f) {
                delta = Math.abs(rotation - 90f);
            } else if (rotation > 175f && rotation < 180f) {
                delta = Math.abs(rotation - 180f);
            } else if (rotation > -180f && rotation < -175f) {
                delta = Math.abs(180f + rotation);
            } else if (rotation > -90f && rotation < -85f) {
                delta = Math.abs(rotation + 90f);
            } else if (rotation > -95f && rotation < -90f) {
                delta = Math.abs(rotation + 90f);
            } else {
                delta = degrees;
            }
        } else if (rotation > -5f && rotation < 0f) {
            delta = -Math.abs(rotation);
        } else if (rotation > 0f && rotation < 5f) {
            delta = -Math.abs(rotation);
        } else if (rotation > 85f && rotation < 90f) {
            delta = -Math.abs(rotation - 90f);
        } else if (rotation > 90f && rotation < 95f) {
            delta = -Math.abs(rotation - 90f);
        } else if (rotation > 175f && rotation < 180f) {
            delta = -Math.abs(rotation - 180f);
        } else if (rotation > -180f && rotation < -175f) {
            delta = -Math.abs(180f + rotation);
        } else if (rotation > -90f && rotation < -85f) {
            delta = -Math.abs(rotation + 90f);
        } else if (rotation > -95f && rotation < -90f) {
            delta = -Math.abs(rotation + 90f);
        } else {
            delta = degrees;
        }
        // Hold a snapped angle until the accumulated rotation reaches 10 degrees
        if (rotation % 90f == 0) {
            rotationSnapped = true;
            // At 90 degrees with steps of 4, the sum reads 4 and 8 (both held back), then 12, and
            // only that last 4-degree step is applied; the sum resets on the next call that sees
            // another angle.
            rotationAccumulator += delta;
            if (Math.abs(rotationAccumulator) < 10f) {
                delta = 0.0F;
            }
        } else {
            rotationSnapped = false;
            rotationAccumulator = 0.0F;
        }
        userMatrix.postRotate(delta, pivotX, pivotY);
        updateMatrix();
    }

    /**
     * The pivot is in view coordinates because userMatrix is applied last; the slot's display
     * scale is kept at or above 0.1, so at 0.12 a factor of 0.5 becomes 0.1 / 0.12, about 0.83.
     */
    public void scaleAt(float scaleFactor, float pivotX, float pivotY) {
        float currentScale = MatrixUtils2.getScale(displayMatrix);
        if (currentScale * scaleFactor < 0.1f) {
            scaleFactor = 0.1f / currentScale;
        }
        userMatrix.postScale(scaleFactor, scaleFactor, pivotX, pivotY);
        updateMatrix();
    }

    /**
     * preScale mirrors in crop coordinates about the crop centre before the layout placement, so
     * the slot and its clip shape mirror in place; calling it twice cancels out.
     */
    public void flipHorizontal() {
        baseMatrix.preScale(-1, 1, centerPoint[0], centerPoint[1]);
        flippedHorizontal = !flippedHorizontal;
        updateCornerPoints();
        updateMatrix();
    }

    public void flipVertical() {
        baseMatrix.preScale(1, -1, centerPoint[0], centerPoint[1]);
        flippedVertical = !flippedVertical;
        updateCornerPoints();
        updateMatrix();
    }

    /**
     * Turns the whole slot a quarter turn about its current on-screen centre without touching the
     * rotation snap state.
     */
    public void rotate90() {
        getTransformedCenter();
        userMatrix.postRotate(90, transformedCenter[0], transformedCenter[1]);
        updateMatrix();
    }

    /**
     * The slot centre, rounded to 3 decimals, is compared with the view centre. In a 1080 px wide
     * view, a centre at 530 moving right by 6 has its step changed to 10, while a centre at 545
     * moving right keeps its step, because the pull only acts toward the centre. A zero step takes
     * the else branch, so it is pulled in from the right side.
     */
    public void translateWithSnap(float deltaX, float deltaY) {
        getTransformedCenter();
        float x = FloatUtils.roundFloat(transformedCenter[0], 3);
        float y = FloatUtils.roundFloat(transformedCenter[1], 3);
        float halfWidth = viewWidth / 2f;
        float halfHeight = viewHeight / 2f;
        // Within 20 pixels of the view center, move exactly onto it
        if (deltaX > 0) {
            if (x < halfWidth && x > halfWidth - 20f) {
                deltaX = halfWidth - x;
            }
        } else if (x > halfWidth && x < halfWidth + 20f) {
            deltaX = halfWidth - x;
        }
        if (deltaY > 0) {
            if (y < halfHeight && y > halfHeight - 20f) {
                deltaY = halfHeight - y;
            }
        } else if (y > halfHeight && y < halfHeight + 20f) {
            deltaY = halfHeight - y;
        }
        // Hold a snapped position until the accumulated drag reaches 40 pixels
        if (x == halfWidth) {
            snappedX = true;
            // Drags of 15, 15 and 15 px while centred sum to 15, 30 (both held back) and 45, so
            // only the third 15 px step moves the slot.
            snapOffsetX += deltaX;
            if (Math.abs(snapOffsetX) < 40f) {
                deltaX = 0f;
            }
        } else {
            snappedX = false;
            snapOffsetX = 0f;
        }
        if (y == halfHeight) {
            snappedY = true;
            snapOffsetY += deltaY;
            if (Math.abs(snapOffsetY) < 40f) {
                deltaY = 0f;
            }
        } else {
            snappedY = false;
            snapOffsetY = 0f;
        }
        userMatrix.postTranslate(deltaX, deltaY);
        updateMatrix();
    }

    /**
     * Clears slot gestures and refits the screen-width square into the view. It then picks scale
     * 0.9, 1 or 1.1, angle -10, 0 or 10, and each offset -24, 0 or 24 dp, each independently from
     * nextInt(3) - 1. The photo transforms inside the frame are kept.
     */
    public void applyRandomTransform(Random random) {
        userMatrix.reset();
        updateMatrix();
        int size = ScreenUtils.getScreenWidth(activity);
        fitToView(viewWidth, viewHeight, size, size);
        Matrix transform = new Matrix();
        float scale = 1f + (random.nextInt(3) - 1) / 10f;
        float rotation = (random.nextInt(3) - 1) * 10f;
        float offsetX = (random.nextInt(3) - 1) * DensityUtil.dpToPx(activity, 24);
        float offsetY = (random.nextInt(3) - 1) * DensityUtil.dpToPx(activity, 24);
        // The pivot is the slot centre after the fit, so scale and turn happen in place before the
        // offset.
        float[] center = getTransformedCenter();
        transform.setScale(scale, scale, center[0], center[1]);
        transform.postRotate(rotation, center[0], center[1]);
        transform.postTranslate(offsetX, offsetY);
        userMatrix.postConcat(transform);
        updateMatrix();
    }

    public boolean containsPoint(float x, float y) {
        return this.containsPoint(new float[]{x, y});
    }

    /**
     * Maps the view point back into bitmap coordinates and tests it against cropRect, so the
     * rectangle counts, not the clip shape; the mapped values are truncated to int first.
     */
    public boolean containsPoint(@NonNull float[] point) {
        Matrix inverse = getInverseMatrix();
        float[] mapped = new float[2];
        inverse.mapPoints(mapped, point);
        return cropRect.contains((int) mapped[0], (int) mapped[1]);
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderPercent() {
        return borderPercent;
    }

    /**
     * Returns the shared inverseMatrix field, refilled from the current displayMatrix on every
     * call.
     */
    public Matrix getInverseMatrix() {
        MatrixUtils2.invertMatrix(this.displayMatrix, inverseMatrix);
        return inverseMatrix;
    }

    public LayoutInfo getLayoutInfo() {
        return layoutInfo;
    }

    /**
     * Returns the shared array, overwritten on each call; the corners come from the last
     * updateCornerPoints.
     */
    public float[] getTransformedCorners() {
        mapDisplayPoints(transformedCorners, cornerPoints);
        return transformedCorners;
    }

    /**
     * Returns the shared array; rotate90, translateWithSnap, applyRandomTransform and fitToView
     * refill it, so a kept reference changes under the caller.
     */
    public float[] getTransformedCenter() {
        mapDisplayPoints(transformedCenter, centerPoint);
        return transformedCenter;
    }

    public int getActiveHandle() {
        return activeHandle;
    }

    /**
     * Type 0 keeps the whole bitmap; other types crop the centre to the icon's aspect ratio, so a
     * 4000 x 3000 bitmap under a square icon gets offset 500 and a crop of 500..3500 by 0..3000.
     * Because the crop is centred, its centre equals the bitmap centre, which the translate below
     * relies on.
     */
    public void updateCropRect() {
        if (bitmap == null) {
            return;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float bitmapRatio = bitmapWidth / (float) bitmapHeight;
        if (layoutInfo.getType() == 0) {
            cropRect.set(0f, 0f, bitmapWidth, bitmapHeight);
        } else {
            SvgIcon svgIcon = PathLoader.parseSvg(activity, layoutInfo.getType());
            float iconRatio = svgIcon.getWidth() / svgIcon.getHeight();
            if (bitmapRatio > iconRatio) {
                float offset = (bitmapWidth - bitmapHeight * iconRatio) / 2f;
                cropRect.set(offset, 0f, bitmapWidth - offset, bitmapHeight);
            } else {
                float offset = (bitmapHeight - bitmapWidth / iconRatio) / 2f;
                cropRect.set(0f, offset, bitmapWidth, bitmapHeight - offset);
            }
        }
        float size = ScreenUtils.getScreenWidth(activity);
        // Layout size, centre and rotation refer to a square as wide as the screen, centre y
        // included; with a 1080 px screen and size 0.5, the 3000-wide crop above scales by 540 /
        // 3000 = 0.18.
        float scale = size * layoutInfo.getSize() / cropRect.width();
        float centerX = layoutInfo.getCenterX() * size;
        float centerY = layoutInfo.getCenterY() * size;
        baseMatrix.setTranslate(centerX - bitmapWidth / 2f, centerY - bitmapHeight / 2f);
        baseMatrix.postScale(scale, scale, centerX, centerY);
        baseMatrix.postRotate(layoutInfo.getRotate(), centerX, centerY);
        clipPath.reset();
        clipPath.addPath(PathLoader.createClipPath(activity, layoutInfo.getType(), cropRect, layoutInfo.getRadius()));
        // The border path is built on the crop grown by one unit per side, so it lies just outside
        // the clip path's edge.
        RectF inflatedRect = new RectF();
        inflatedRect.set(cropRect);
        inflatedRect.inset(-1f, -1f);
        borderPath.reset();
        borderPath.addPath(PathLoader.createClipPath(activity, layoutInfo.getType(), inflatedRect, layoutInfo.getRadius()));
    }

    /**
     * Needs cropRect from updateCropRect; the bitmap check only skips the call before any photo is
     * set.
     */
    public void updateCornerPoints() {
        if (bitmap == null) {
            return;
        }
        centerPoint[0] = cropRect.centerX();
        centerPoint[1] = cropRect.centerY();
        if (!flippedHorizontal) {
            if (!flippedVertical) {
                cornerPoints[0] = cropRect.left;
                cornerPoints[1] = cropRect.top;
                cornerPoints[2] = cropRect.right;
                cornerPoints[3] = cropRect.top;
                cornerPoints[4] = cropRect.left;
                cornerPoints[5] = cropRect.bottom;
                cornerPoints[6] = cropRect.right;
                cornerPoints[7] = cropRect.bottom;
            } else {
                cornerPoints[0] = cropRect.left;
                cornerPoints[1] = cropRect.bottom;
                cornerPoints[2] = cropRect.right;
                cornerPoints[3] = cropRect.bottom;
                cornerPoints[4] = cropRect.left;
                cornerPoints[5] = cropRect.top;
                cornerPoints[6] = cropRect.right;
                cornerPoints[7] = cropRect.top;
            }
        } else if (!flippedVertical) {
            cornerPoints[0] = cropRect.right;
            cornerPoints[1] = cropRect.top;
            cornerPoints[2] = cropRect.left;
            cornerPoints[3] = cropRect.top;
            cornerPoints[4] = cropRect.right;
            cornerPoints[5] = cropRect.bottom;
            cornerPoints[6] = cropRect.left;
            cornerPoints[7] = cropRect.bottom;
        } else {
            cornerPoints[0] = cropRect.right;
            cornerPoints[1] = cropRect.bottom;
            cornerPoints[2] = cropRect.left;
            cornerPoints[3] = cropRect.bottom;
            cornerPoints[4] = cropRect.right;
            cornerPoints[5] = cropRect.top;
            cornerPoints[6] = cropRect.left;
            cornerPoints[7] = cropRect.top;
        }
    }

    public boolean isRotationSnapped() {
        return rotationSnapped;
    }

    public boolean isSnappedX() {
        return snappedX;
    }

    public boolean isSnappedY() {
        return snappedY;
    }

    public boolean isOutlineEnabled() {
        return outlineEnabled;
    }

    /**
     * Draws in crop coordinates: displayMatrix is concatenated, the canvas is clipped to the slot
     * shape, then the photo is drawn through imageMatrix; save and restore keep these out of later
     * drawing.
     */
    public void drawWithBorder(Canvas canvas, boolean withBorder) {
        if (bitmap != null) {
            canvas.save();
            canvas.concat(displayMatrix);
            canvas.clipPath(clipPath);
            canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
            if (withBorder && borderColor != 0 && borderWidth > 0) {
                // The stroke is divided by the display scale so it is borderWidth pixels wide on
                // screen, so 14 / 0.18 gives about 78 crop units; a colour of 0 or a zero width
                // draws no border.
                float scale = MatrixUtils2.getScale(displayMatrix);
                borderPaint.setStrokeWidth(borderWidth / scale);
                canvas.drawPath(borderPath, borderPaint);
            }
            canvas.restore();
        }
    }

    /**
     * Like drawWithBorder with the border always allowed, but the shape is first filled white.
     * After the canvas is restored, the caller's paint outlines the full bitmap rectangle in view
     * coordinates, showing the part of the photo cut off by the clip.
     */
    public void drawPreview(Canvas canvas, Paint paint) {
        if (bitmap != null) {
            canvas.save();
            canvas.concat(displayMatrix);
            canvas.clipPath(clipPath);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
            if (borderColor != 0 && borderWidth > 0) {
                float scale = MatrixUtils2.getScale(displayMatrix);
                borderPaint.setStrokeWidth(borderWidth / scale);
                canvas.drawPath(borderPath, borderPaint);
            }
            canvas.restore();
            // imageMatrix then displayMatrix takes bitmap pixels straight to the view, since the
            // canvas is no longer transformed here.
            previewMatrix.set(imageMatrix);
            previewMatrix.postConcat(displayMatrix);
            previewPath.reset();
            previewPath.addRect(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight(), Path.Direction.CW);
            previewPath.transform(previewMatrix);
            canvas.drawPath(previewPath, paint);
        }
    }

    /** The caller saves the canvas first (FreeStyleView.onDraw); this restores it. */
    public void drawBitmapOnly(Canvas canvas) {
        if (bitmap != null) {
            // No clip and no border: the whole bitmap is drawn. The restore below runs even
            // without a bitmap, matching the caller's save in every case.
            canvas.concat(displayMatrix);
            canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
        }
        canvas.restore();
    }

    /**
     * Scales the current slot placement by the shorter view side over the shorter reference side,
     * then translates so the reference area's centre lands on the view centre. With a 1080 x 1080
     * reference in a 900 x 1200 view, the scale is 0.833 and the reference point (540, 540) ends
     * at (450, 600). It adds to userMatrix rather than replacing it.
     */
    public void fitToView(int viewWidth, int viewHeight, int width, int height) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        float[] center = getTransformedCenter();
        float scale = Math.min(viewWidth, viewHeight) / (float) Math.min(width, height);
        userMatrix.postScale(scale, scale, center[0], center[1]);
        // Shift the scaled layout so that it is centered in the view
        float offsetX = (center[0] - width / 2f) * (scale - 1f) + (viewWidth - width) / 2f;
        float offsetY = (center[1] - height / 2f) * (scale - 1f) + (viewHeight - height) / 2f;
        userMatrix.postTranslate(offsetX, offsetY);
        updateMatrix();
    }

    /**
     * Drops the committed photo transform but keeps the pending one in savedUserMatrix.
     */
    public void resetSavedMatrix() {
        savedBitmapMatrix.reset();
        updateMatrix();
    }

    /**
     * Clears savedUserMatrix, the pending photo transform; the slot's userMatrix is untouched.
     */
    public void resetUserMatrix() {
        savedUserMatrix.reset();
        updateMatrix();
    }

    /**
     * imageMatrix stays the same because the product of the two matrices is unchanged; only the
     * split moves into savedBitmapMatrix.
     */
    public void saveTransform() {
        savedBitmapMatrix.postConcat(savedUserMatrix);
        savedUserMatrix.reset();
        updateMatrix();
    }

    /**
     * Order matters: cornerPoints read cropRect, and updateMatrix needs the new baseMatrix. With a
     * null bitmap the first two steps return early and the old crop and placement remain. With fit
     * set, the screen-width square is the reference for fitToView.
     */
    public void setBitmap(Bitmap bitmap, boolean fit) {
        this.bitmap = bitmap;
        updateCropRect();
        updateCornerPoints();
        updateMatrix();
        if (fit) {
            int size = ScreenUtils.getScreenWidth(activity);
            fitToView(viewWidth, viewHeight, size, size);
        }
    }

    /**
     * outlineEnabled is only stored and reported by isOutlineEnabled; the colour alone controls
     * drawing, and 0 turns the border off.
     */
    public void setBorderColor(int color, boolean outlineEnabled) {
        borderColor = color;
        this.outlineEnabled = outlineEnabled;
        borderPaint.setColor(color);
    }

    /**
     * Integer math again: 72 px at 50 percent gives 36.
     */
    public void setBorderPercent(int percent) {
        borderPercent = percent;
        borderWidth = maxBorderWidth * percent / 100;
        borderPaint.setStrokeWidth(borderWidth);
    }

    public int getPhotoIndex() {
        return photoIndex;
    }

    public void setPhotoIndex(int photoIndex) {
        this.photoIndex = photoIndex;
    }

    /**
     * Keeps the placement when the view is resized: the old view is scaled into the new one and
     * centred. Before the first layout only the size is stored.
     */
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The old size is the reference, so fitToView scales by min(w, h) / min(oldw, oldh) on top
        // of the current placement.
        if (oldw > 0 && oldh > 0 && bitmap != null) {
            fitToView(w, h, oldw, oldh);
        } else {
            viewWidth = w;
            viewHeight = h;
        }
    }
}
