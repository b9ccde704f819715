/*
 * Shows a photo under a frame overlay and lets gesture hooks move, scale and rotate the photo,
 * snapping it to the centre and to right angles. contentFitMatrix makes the photo cover the view,
 * and userMatrix collects the gesture edits in view coordinates. drawMatrix is rebuilt as the fit
 * followed by the edits, and updateBounds maps the photo through it, so contentBounds serves as
 * the pivot and as the anchor for the guides. The frame bitmap is fitted inside the view through
 * backgroundMatrix and drawn after the photo, so it covers it. Both fit matrices depend on the
 * view size recorded in onSizeChanged.
 */
package com.prisario.photoeditor.view.editor.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.prisario.photoeditor.view.editor.GestureView;
import com.lb.library.DisplayUtils;

import app.res.ids.DrawableRes;
import com.prisario.photoeditor.entity.FrameBean;
import resources.ResourceUtils;

public class FrameView extends GestureView {
    /**
     * Frame image drawn over the photo; null when no frame is set or when the frame's drawable is
     * not a BitmapDrawable.
     */
    private Bitmap backgroundBitmap;
    /**
     * The photo; while null nothing is drawn for it and contentBounds is not updated.
     */
    private Bitmap contentBitmap;
    private Drawable verticalLine;
    private Drawable horizontalLine;
    private Matrix backgroundMatrix = new Matrix();
    /**
     * Maps photo pixels into the view so the photo fills it, centred, with the overflowing
     * dimension cropped.
     */
    private Matrix contentFitMatrix = new Matrix();
    /**
     * Cached by onSizeChanged and read by both fit matrices; both stay 0 until the first size
     * change.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * Movement summed while an axis offset sits at exactly zero; a drag must pass 40 px before the
     * photo leaves the centred position.
     */
    private float accumTranslateX;
    private float accumTranslateY;
    /**
     * The same hold for rotation: 10 degrees must add up at a multiple of 90 before the photo
     * turns again.
     */
    private float accumRotate;
    /**
     * Gesture edits only, applied in view space after contentFitMatrix; identity means the plain
     * fitted placement.
     */
    private Matrix userMatrix = new Matrix();
    /**
     * Final photo matrix, contentFitMatrix followed by userMatrix, rebuilt after each change to
     * either one.
     */
    private Matrix drawMatrix = new Matrix();
    private Paint bitmapPaint;
    private Paint guidePaint;
    private PaintFlagsDrawFilter drawFilter;
    /**
     * Axis-aligned view-space box of the transformed photo; when the photo is rotated the box
     * encloses it, and its centre is still the photo's centre.
     */
    private RectF contentBounds = new RectF();

    public FrameView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clears no flags and sets anti-aliasing and bitmap filtering on every draw to the canvas,
        // so scaled or rotated bitmaps are smoothed.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        setBackgroundColor(Color.WHITE);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        guidePaint.setColor(0xffffffff);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(DisplayUtils.dp2px(context, 1));
        // Dashes 10 px long with 5 px gaps, used for the crosshair shown at right angles.
        guidePaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
        // Short marker drawables shown at the view edges while the photo is centred on an axis.
        verticalLine = ContextCompat.getDrawable(context, DrawableRes.line_v);
        horizontalLine = ContextCompat.getDrawable(context, DrawableRes.line_h);
    }

    /**
     * Renders at another resolution by scaling the canvas before the normal draw pass, so the
     * white background, photo, frame and any visible guides all land in the bitmap. Example: a
     * 1080x1080 view with scale 2 needs w and h of 2160 to hold the whole picture. The returned
     * bitmap is new and belongs to the caller.
     */
    @NonNull
    public Bitmap renderToBitmap(float scale, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        draw(canvas);
        return bitmap;
    }

    /**
     * Drops the gesture edits but keeps the fit, and zeroes offset and rotation so the centring
     * markers and snapping apply again.
     */
    @Override
    protected void reset() {
        offset[0] = 0;
        offset[1] = 0;
        totalScale = 1;
        rotation = 0;
        userMatrix.reset();
        // With userMatrix at identity, the fitted matrix alone is the draw matrix.
        drawMatrix.set(contentFitMatrix);
        updateBounds();
        invalidate();
    }

    /**
     * Within 5 degrees of a right angle, and turning toward it, the delta is replaced so the photo
     * lands exactly on that angle. Example: rotation 87 with a positive delta gives 90 - 87 = 3,
     * so rotation becomes 90; rotation -3 with a positive delta gives 3, reaching 0. Java's %
     * keeps the sign of rotation, which is why negative and positive angles are tested apart.
     */
    @Override
    protected void onRotate(float centerX, float centerY) {
        // Snap towards the nearest multiple of 90 degrees when close to it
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

        // At an exact right angle small deltas are swallowed until their sum reaches 10. For
        // example, deltas of 4 and 4 keep the photo at 90, and a third delta of 4 (sum 12) turns
        // it by 4. Any other angle clears the sum.
        if (rotation % 90 == 0) {
            accumRotate += rotateDelta;
            if (Math.abs(accumRotate) < 10) {
                rotateDelta = 0;
            }
        } else {
            accumRotate = 0;
        }
        // Keeps rotation within one turn; the sign is kept.
        rotation = (rotation + rotateDelta) % 360;

        // Pivots on the photo's current on-screen centre rather than the gesture point, so the
        // photo turns in place.
        userMatrix.postRotate(rotateDelta, contentBounds.centerX(), contentBounds.centerY());
        drawMatrix.set(contentFitMatrix);
        drawMatrix.postConcat(userMatrix);
        updateBounds();
    }

    /**
     * Caps the total zoom at 10x by shrinking the last factor. Example: totalScale 8 and factor
     * 1.5 would give 12, so the factor becomes 1.25 and totalScale ends at exactly 10.
     */
    @Override
    protected void onScale(float centerX, float centerY) {
        if (totalScale * scaleFactor > 10) {
            scaleFactor = 10 / totalScale;
        }
        totalScale *= scaleFactor;
        // Scales about the photo's on-screen centre, as rotation does.
        userMatrix.postScale(scaleFactor, scaleFactor, contentBounds.centerX(), contentBounds.centerY());
        drawMatrix.set(contentFitMatrix);
        drawMatrix.postConcat(userMatrix);
        updateBounds();
    }

    /**
     * The pull toward the centre works inside 20 px. For example, offset[0] of -12 with deltaX 5
     * makes deltaX 12 and offset[0] 0.
     */
    @Override
    protected void onTranslate() {
        // Snap the offset to zero when it gets close to the center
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

        // Once centred, the axis holds until the drag totals 40 px. Drags of 15 and 15 are
        // ignored, and a third drag of 15 (sum 45) moves the photo by 15. The photo then leaves
        // zero, which clears the sum on the next call.
        if (offset[0] == 0) {
            accumTranslateX += deltaX;
            if (Math.abs(accumTranslateX) < 40) {
                deltaX = 0;
            }
        } else {
            accumTranslateX = 0;
        }
        if (offset[1] == 0) {
            accumTranslateY += deltaY;
            if (Math.abs(accumTranslateY) < 40) {
                deltaY = 0;
            }
        } else {
            accumTranslateY = 0;
        }
        offset[0] += deltaX;
        offset[1] += deltaY;
        // Post-applied, so the photo moves in screen pixels whatever its current scale or
        // rotation.
        userMatrix.postTranslate(deltaX, deltaY);
        drawMatrix.set(contentFitMatrix);
        drawMatrix.postConcat(userMatrix);
        updateBounds();
    }

    /**
     * Maps the whole photo rectangle through drawMatrix; with no photo the previous bounds are
     * kept.
     */
    public void updateBounds() {
        if (contentBitmap == null) return;
        contentBounds.set(0, 0, contentBitmap.getWidth(), contentBitmap.getHeight());
        drawMatrix.mapRect(contentBounds);
    }

    /**
     * Replaces both images and discards all gesture edits. userMatrix must be reset before
     * updateContentMatrix, because that method builds drawMatrix from it.
     */
    public void setBitmaps(Bitmap content, Bitmap background) {
        contentBitmap = content;
        backgroundBitmap = background;

        offset[0] = 0;
        offset[1] = 0;
        totalScale = 1;
        rotation = 0;
        userMatrix.reset();
        updateBackgroundMatrix();
        updateContentMatrix();
        invalidate();
    }

    /**
     * Fits the frame inside the view, centred, leaving bands on the short side. Example: a
     * 500x1000 frame in a 1000x1000 view has ratio 0.5 < 1, so scale is 1000 / 1000 = 1 and tx is
     * (1000 - 500) / 2 = 250.
     */
    public void updateBackgroundMatrix() {
        if (backgroundBitmap == null) return;

        int bitmapWidth = backgroundBitmap.getWidth();
        int bitmapHeight = backgroundBitmap.getHeight();

        float bitmapRatio = (float) bitmapWidth / bitmapHeight;
        float viewRatio = (float) viewWidth / viewHeight;

        backgroundMatrix.reset();
        // The frame is wider than the view, so its width fills the view and the spare height is
        // split above and below.
        if (bitmapRatio >= viewRatio) {
            float scale = viewWidth / (float) bitmapWidth;
            float ty = (viewHeight - (viewWidth / bitmapRatio)) / 2;
            backgroundMatrix.postScale(scale, scale);
            backgroundMatrix.postTranslate(0, ty);
        } else {
            float scale = viewHeight / (float) bitmapHeight;
            float tx = (viewWidth - (viewHeight * bitmapRatio)) / 2;
            backgroundMatrix.postScale(scale, scale);
            backgroundMatrix.postTranslate(tx, 0);
        }
    }

    /**
     * Makes the photo cover the view, the opposite choice to the frame: the relatively shorter
     * side fills the view and the other side overflows, centred by a negative offset. Example: a
     * 2000x1000 photo in a 1000x1000 view has ratio 2 >= 1, so scale is 1 and tx is (1000 - 2000)
     * / 2 = -500. userMatrix is kept, so gesture edits survive a resize.
     */
    public void updateContentMatrix() {
        if (contentBitmap == null) return;

        int bitmapWidth = contentBitmap.getWidth();
        int bitmapHeight = contentBitmap.getHeight();

        float bitmapRatio = (float) bitmapWidth / bitmapHeight;
        float viewRatio = (float) viewWidth / viewHeight;

        contentFitMatrix.reset();
        if (bitmapRatio >= viewRatio) {
            float scale = viewHeight / (float) bitmapHeight;
            float tx = (viewWidth - (viewHeight * bitmapRatio)) / 2;
            contentFitMatrix.postScale(scale, scale);
            contentFitMatrix.postTranslate(tx, 0);
        } else {
            float scale = viewWidth / (float) bitmapWidth;
            float ty = (viewHeight - (viewWidth / bitmapRatio)) / 2;
            contentFitMatrix.postScale(scale, scale);
            contentFitMatrix.postTranslate(0, ty);
        }

        drawMatrix.set(contentFitMatrix);
        drawMatrix.postConcat(userMatrix);
        updateBounds();
        invalidate();
    }

    /**
     * The draw order sets the layering: photo first, then the frame over it, then the guides on
     * top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        if (contentBitmap != null) {
            canvas.drawBitmap(contentBitmap, drawMatrix, bitmapPaint);
        }
        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, backgroundMatrix, bitmapPaint);
        }
        if (showGuides) {
            // Markers at the photo's centre x appear only while the horizontal offset is exactly
            // zero, that is after snapping; each is 10 px wide and 100 px long, at the top and
            // bottom edges.
            if (offset[0] == 0) {
                verticalLine.setBounds((int) contentBounds.centerX() - 5, 0, (int) contentBounds.centerX() + 5, 100);
                verticalLine.draw(canvas);
                verticalLine.setBounds((int) contentBounds.centerX() - 5, getHeight() - 100, (int) contentBounds.centerX() + 5, getHeight());
                verticalLine.draw(canvas);
            }
            if (offset[1] == 0) {
                horizontalLine.setBounds(0, (int) contentBounds.centerY() - 5, 100, (int) contentBounds.centerY() + 5);
                horizontalLine.draw(canvas);
                horizontalLine.setBounds(getWidth() - 100, (int) contentBounds.centerY() - 5, getWidth(), (int) contentBounds.centerY() + 5);
                horizontalLine.draw(canvas);
            }
            // Crosshair from the photo centre, each arm a quarter of the bounding box's width or
            // height.
            if (rotation % 90 == 0) {
                canvas.drawLine(contentBounds.centerX(), contentBounds.centerY(), contentBounds.centerX(), contentBounds.centerY() - contentBounds.height() / 4, guidePaint);
                canvas.drawLine(contentBounds.centerX(), contentBounds.centerY(), contentBounds.centerX(), contentBounds.centerY() + contentBounds.height() / 4, guidePaint);
                canvas.drawLine(contentBounds.centerX(), contentBounds.centerY(), contentBounds.centerX() - contentBounds.width() / 4, contentBounds.centerY(), guidePaint);
                canvas.drawLine(contentBounds.centerX(), contentBounds.centerY(), contentBounds.centerX() + contentBounds.width() / 4, contentBounds.centerY(), guidePaint);
            }
        }
    }

    /**
     * Both fit matrices need the new size, so a bitmap set before layout gets its real placement
     * here.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        updateBackgroundMatrix();
        updateContentMatrix();
    }

    private FrameBean.Frame frame;

    /**
     * Swaps only the photo, keeps the current frame bitmap and discards the gesture edits.
     */
    public void setImageBitmap(Bitmap bitmap) {
        setBitmaps(bitmap, backgroundBitmap);
    }

    /** Shows the frame's image over the photo; null takes the frame away. */
    public void setFrame(FrameBean.Frame frame) {
        this.frame = frame;
        Drawable drawable = frame == null ? null : ResourceUtils.getFrameDrawable(getContext(), frame);
        // Only a BitmapDrawable's bitmap can be drawn through backgroundMatrix; any other drawable
        // leaves no frame image, though frame itself is still stored.
        backgroundBitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        updateBackgroundMatrix();
        invalidate();
    }

    public FrameBean.Frame getFrame() {
        return frame;
    }
}
