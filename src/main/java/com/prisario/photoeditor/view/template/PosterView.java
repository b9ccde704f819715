/*
 * Shows a poster bitmap that the user can move, scale and rotate behind a fixed frame bitmap,
 * snapping to the center and to right angles. Three matrices combine: posterMatrix makes the
 * poster cover the view, gestureMatrix collects the gesture deltas, and drawMatrix is rebuilt
 * after each change as posterMatrix followed by gestureMatrix. contentBounds is drawMatrix applied
 * to the poster's rectangle. Its center is the pivot for scaling and rotation and the anchor for
 * the guide handles. The gesture callbacks read and write fields inherited from GestureView:
 * offset, totalScale, rotation and the per-event deltas.
 */
package com.prisario.photoeditor.view.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.prisario.photoeditor.view.editor.GestureView;

import app.util2.DensityUtil;

import app.resources2.ColorIds;
import app.resources2.ResourceIdTable;

public class PosterView extends GestureView {

    /**
     * Maps the frame bitmap into the view so the whole frame fits; gestures never change it.
     */
    private Matrix frameMatrix = new Matrix();
    private Matrix posterMatrix = new Matrix();
    /**
     * Product of every gesture delta since the last reset; post* calls apply each step in view
     * coordinates after posterMatrix.
     */
    private Matrix gestureMatrix = new Matrix();
    private Matrix drawMatrix = new Matrix();

    private int viewWidth;
    private int viewHeight;
    private Bitmap posterBitmap;
    private Bitmap frameBitmap;
    private Paint bitmapPaint;
    /**
     * Axis-aligned box, in view coordinates, enclosing the transformed poster.
     */
    private RectF contentBounds;
    private Paint guidePaint;
    private Drawable topBottomHandle;
    private Drawable leftRightHandle;

    /**
     * Turns on anti-aliasing and bitmap filtering for the canvas in onDraw, so rotated and scaled
     * bitmaps are smoothed.
     */
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public PosterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PosterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contentBounds = new RectF();
        setBackgroundColor(Color.WHITE);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        guidePaint.setColor(ContextCompat.getColor(context, ColorIds.guideLine));
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(DensityUtil.dp2px(context, 1.5f));
        // Dash pattern of 10 pixels drawn and 5 skipped, used for the right-angle guide lines.
        guidePaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));

        topBottomHandle = ContextCompat.getDrawable(context, ResourceIdTable.guideLineVertical);
        leftRightHandle = ContextCompat.getDrawable(context, ResourceIdTable.guideLineHorizontal);
    }

    /**
     * Sums of deltas swallowed while the poster is held at a snapped position; each one returns to
     * 0 once that position is left.
     */
    private float accumulatedX;
    private float accumulatedY;
    private float accumulatedRotation;

    /**
     * Renders the view into a new bitmap of the given size. The canvas is scaled first, so a scale
     * of 2 with a 1080x1920 view needs a 2160x3840 bitmap to hold the whole content. draw()
     * includes the white background and, when showGuides is set, the guides.
     */
    @NonNull
    public Bitmap createSnapshot(float scale, int bitmapWidth, int bitmapHeight) {
        Bitmap bitmap = Bitmap.createBitmap(
                bitmapWidth,
                bitmapHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        draw(canvas);
        return bitmap;
    }

    /**
     * Returns to the initial placement: with gestureMatrix set to identity, drawMatrix equals
     * posterMatrix. The accumulated hold sums are left as they are.
     */
    @Override
    protected void reset() {
        offset[0] = 0f;
        offset[1] = 0f;
        totalScale = 1f;
        rotation = 0f;
        gestureMatrix.reset();
        drawMatrix.set(posterMatrix);
        updateContentBounds();
        invalidate();
    }

    /**
     * Applies the inherited rotateDelta around the content center after adjusting it for snapping.
     * Java's % keeps the sign of the dividend, so rotation % 90 is negative for negative angles,
     * which is why each branch checks the sign of rotation. Example: rotation 87 with delta +1
     * gives 87 % 90 = 87, above 85, so delta becomes 3 and rotation lands on 90.
     */
    @Override
    protected void onRotate(float originRotate, float increaseRotate) {
        // Snap to the nearest multiple of 90 degrees when within 5 degrees of it
        if (rotateDelta > 0) {
            if (rotation < 0 && 0 < Math.abs(rotation % 90) && Math.abs(rotation % 90) < 5) {
                rotateDelta = Math.abs(rotation % 90);
            }
            if (rotation > 0 && 85 < Math.abs(rotation % 90)) {
                rotateDelta = 90 - Math.abs(rotation % 90);
            }
        } else {
            if (rotation > 0 && 0 < Math.abs(rotation % 90) && Math.abs(rotation % 90) < 5) {
                rotateDelta = -Math.abs(rotation % 90);
            }
            if (rotation < 0 && 85 < Math.abs(rotation % 90)) {
                rotateDelta = Math.abs(rotation % 90) - 90;
            }
        }
        // Hold a snapped angle until the accumulated rotation leaves it
        float preAccumulatedRotation;
        // This tests the angle from before this step, so the snapping step itself is not held. At
        // a multiple of 90, deltas are summed and dropped until the sum reaches 10; then only the
        // current delta applies. Example: deltas 4, 4, 3 keep the angle at 90 twice, then move it
        // by 3.
        if (rotation % 90 == 0) {
            preAccumulatedRotation = accumulatedRotation + rotateDelta;
            if (Math.abs(preAccumulatedRotation) < 10) {
                rotateDelta = 0;
            }
        } else {
            preAccumulatedRotation = 0;
        }
        // Keeps the angle within (-360, 360) and keeps its sign.
        rotation = (rotation + rotateDelta) % 360;
        gestureMatrix.postRotate(rotateDelta, contentBounds.centerX(), contentBounds.centerY());
        drawMatrix.set(posterMatrix);
        drawMatrix.postConcat(gestureMatrix);
        updateContentBounds();
        accumulatedRotation = preAccumulatedRotation;
    }

    /**
     * Clamps the inherited scaleFactor so totalScale stays between 0.1 and 10. Example: totalScale
     * 8 with factor 1.5 would give 12, so the factor becomes 10 / 8 = 1.25 and totalScale ends at
     * 10.
     */
    @Override
    protected void onScale(float scaleX, float scaleY) {
        if (totalScale * scaleFactor > 10) {
            scaleFactor = 10 / totalScale;
        } else if (totalScale * scaleFactor < 0.1F) {
            scaleFactor = 0.1F / totalScale;
        }
        totalScale *= scaleFactor;
        gestureMatrix.postScale(scaleFactor, scaleFactor, contentBounds.centerX(), contentBounds.centerY());
        drawMatrix.set(posterMatrix);
        drawMatrix.postConcat(gestureMatrix);
        updateContentBounds();
    }

    /**
     * Applies the same snap-and-hold scheme as onRotate, per axis, to offset and deltaX/deltaY. An
     * offset within 20 pixels of 0 that moves toward it is pulled exactly to 0. At 0, movement is
     * swallowed until 40 pixels accumulate. Example: offset[0] = -15 with deltaX = 6 sets deltaX
     * to 15, so offset[0] becomes 0.
     */
    @Override
    protected void onTranslate() {
        // Snap back to the center when within 20 pixels of it
        if (deltaX > 0) {
            if (offset[0] < 0 && offset[0] > -20) {
                deltaX = 0 - offset[0];
            }
        } else {
            if (offset[0] > 0 && offset[0] < 20) {
                deltaX = 0 - offset[0];
            }
        }
        if (deltaY > 0) {
            if (offset[1] < 0 && offset[1] > -20) {
                deltaY = 0 - offset[1];
            }
        } else {
            if (offset[1] > 0 && offset[1] < 20) {
                deltaY = 0 - offset[1];
            }
        }

        float preAccumulatedX;
        float preAccumulatedY;

        // Hold a centered position until the accumulated movement leaves it
        if (offset[0] == 0) {
            preAccumulatedX = accumulatedX + deltaX;
            if (Math.abs(preAccumulatedX) < 40) {
                deltaX = 0;
            }
        } else {
            preAccumulatedX = 0;
        }
        if (offset[1] == 0) {
            preAccumulatedY = accumulatedY + deltaY;
            if (Math.abs(preAccumulatedY) < 40) {
                deltaY = 0;
            }
        } else {
            preAccumulatedY = 0;
        }

        offset[0] += deltaX;
        offset[1] += deltaY;
        // Post-applied, so the move is in view pixels whatever the current rotation or scale.
        gestureMatrix.postTranslate(deltaX, deltaY);
        drawMatrix.set(posterMatrix);
        drawMatrix.postConcat(gestureMatrix);
        updateContentBounds();

        accumulatedX = preAccumulatedX;
        accumulatedY = preAccumulatedY;
    }

    /**
     * Maps the poster's own rectangle through drawMatrix. Under rotation the result is the
     * bounding box of the rotated poster, whose center is still the poster's center. Does nothing
     * until a poster is set.
     */
    public void updateContentBounds() {
        if (posterBitmap == null) {
            return;
        }
        contentBounds.set(0, 0, posterBitmap.getWidth(), posterBitmap.getHeight());
        drawMatrix.mapRect(contentBounds);
    }

    /**
     * Replaces both bitmaps and clears the inherited gesture state. The frame matrix is computed
     * first; computePosterMatrix then rebuilds drawMatrix and the bounds. A null bitmap is skipped
     * when drawing.
     */
    public void setBitmaps(Bitmap bitmap, Bitmap frameBitmap) {
        this.posterBitmap = bitmap;
        this.frameBitmap = frameBitmap;
        offset[0] = 0;
        offset[1] = 0;
        totalScale = 1;
        rotation = 0;
        gestureMatrix.reset();
        computeFrameMatrix();
        computePosterMatrix();
        invalidate();
    }

    public Bitmap getFrameBitmap() {
        return frameBitmap;
    }

    /**
     * Fits the whole frame in the view and centers it along the spare axis. Example: a 1000x500
     * frame (ratio 2) in a 1080x1920 view scales by 1080 / 1000 = 1.08 to 1080x540 and moves down
     * (1920 - 540) / 2 = 690.
     */
    public void computeFrameMatrix() {
        if (frameBitmap == null) {
            return;
        }
        int bw = frameBitmap.getWidth();
        int bh = frameBitmap.getHeight();
        float ratio = bw / (float) bh;
        float viewRatio = viewWidth / (float) viewHeight;
        frameMatrix.reset();
        if (ratio >= viewRatio) {
            float scale = viewWidth / (float) bw;
            float offset = (viewHeight - (viewWidth / ratio)) / 2;
            frameMatrix.postScale(scale, scale);
            frameMatrix.postTranslate(0, offset);
        } else {
            float scale = viewHeight / (float) bh;
            float offset = (viewWidth - (viewHeight * ratio)) / 2;
            frameMatrix.postScale(scale, scale);
            frameMatrix.postTranslate(offset, 0);
        }
    }

    /**
     * Unlike the frame, the poster is scaled to cover the whole view, centered, so the overflowing
     * axis is cropped. Example: a 2000x1000 poster in a 1080x1920 view scales by 1920 / 1000 =
     * 1.92 to 3840 wide and shifts by (1080 - 3840) / 2 = -1380. The current gestureMatrix stays
     * applied on top.
     */
    public void computePosterMatrix() {
        if (posterBitmap == null) {
            return;
        }
        int bw = posterBitmap.getWidth();
        int bh = posterBitmap.getHeight();
        float ratio = bw / (float) bh;
        float viewRatio = viewWidth / (float) viewHeight;
        posterMatrix.reset();
        if (ratio >= viewRatio) {
            float scale = viewHeight / (float) bh;
            float offset = (viewWidth - (viewHeight * ratio)) / 2;
            posterMatrix.postScale(scale, scale);
            posterMatrix.postTranslate(offset, 0);
        } else {
            float scale = viewWidth / (float) bw;
            float offset = (viewHeight - (viewWidth / ratio)) / 2;
            posterMatrix.postScale(scale, scale);
            posterMatrix.postTranslate(0, offset);
        }
        drawMatrix.set(posterMatrix);
        drawMatrix.postConcat(gestureMatrix);
        updateContentBounds();
        invalidate();
    }

    /**
     * Draws the poster beneath the frame. With guides on, handle pairs at the view edges mark the
     * content center on each axis whose offset is exactly 0. When rotation is a multiple of 90, a
     * dashed cross is drawn with arms reaching a quarter of the view's size from the view center.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        if (posterBitmap != null) {
            canvas.drawBitmap(posterBitmap, drawMatrix, bitmapPaint);
        }
        if (frameBitmap != null) {
            canvas.drawBitmap(frameBitmap, frameMatrix, bitmapPaint);
        }
        if (showGuides) {
            if (offset[0] == 0) {
                topBottomHandle.setBounds((int) contentBounds.centerX() - 5, 0, (int) contentBounds.centerX() + 5, 100);
                topBottomHandle.draw(canvas);
                topBottomHandle.setBounds((int) contentBounds.centerX() - 5, getHeight() - 100, (int) contentBounds.centerX() + 5, getHeight());
                topBottomHandle.draw(canvas);
            }
            if (offset[1] == 0) {
                leftRightHandle.setBounds(0, (int) contentBounds.centerY() - 5, 100, (int) contentBounds.centerY() + 5);
                leftRightHandle.draw(canvas);
                leftRightHandle.setBounds(getWidth() - 100, (int) contentBounds.centerY() - 5, getWidth(), (int) contentBounds.centerY() + 5);
                leftRightHandle.draw(canvas);
            }
            if (rotation % 90 == 0) {
                canvas.drawLine(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f, getHeight() / 4f, guidePaint);
                canvas.drawLine(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f, getHeight() * 3 / 4f, guidePaint);
                canvas.drawLine(getWidth() / 2f, getHeight() / 2f, getWidth() / 4f, getHeight() / 2f, guidePaint);
                canvas.drawLine(getWidth() / 2f, getHeight() / 2f, getWidth() * 3 / 4f, getHeight() / 2f, guidePaint);
            }
        }
    }

    /**
     * Both placement matrices depend on the view size, so they are recomputed here; before the
     * first call viewWidth and viewHeight are 0.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        computeFrameMatrix();
        computePosterMatrix();
    }
}
