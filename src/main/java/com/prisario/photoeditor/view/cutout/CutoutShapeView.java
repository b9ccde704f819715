/*
 * Fits the photo into the view with baseMatrix and derives imageRect, the photo's on-screen rect,
 * and a starting shape square. currentPath gives the cut outline in view space: drawPath when
 * action is 1, otherwise the preset built by ShapeView.buildPath into shapeRect. onDraw dims the
 * photo outside that outline. getCutoutBitmap maps the outline back through the inverse of
 * baseMatrix into photo pixels and clips the photo to it. Touches either trace drawPath or drag
 * shapeRect, and the listener hears about each lifted finger.
 */
package com.prisario.photoeditor.view.cutout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.prisario.photoeditor.view.cutout.shape.ShapeView;

import app.pen.presets.PenOption;

/**
 * The shape page of the cutout screen: the photo fitted in the view with a cut shape over it.
 * Action 2 cuts a preset shape that the finger moves; action 1 cuts the outline the finger draws.
 */
public class CutoutShapeView extends View {

    private Bitmap originalBitmap;
    private final Matrix baseMatrix = new Matrix();
    private final RectF imageRect = new RectF();
    private final RectF shapeRect = new RectF();
    private final Path shapePath = new Path();
    private final Path drawPath = new Path();
    private final PointF lastTouch = new PointF();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    /**
     * 1 means a freehand outline; any other value means the preset shape.
     */
    private int action = 2;
    private PenOption shapeEntity;
    private OnCutoutShapeChangeListener listener;

    public CutoutShapeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 2);
        dimPaint.setColor(0x99000000);
    }

    public void setOnCutoutShapeChangeListener(OnCutoutShapeChangeListener listener) {
        this.listener = listener;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
        fit();
        invalidate();
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
        // Switching modes drops any traced outline.
        drawPath.reset();
        invalidate();
    }

    public PenOption getShapeEntity() {
        return shapeEntity;
    }

    public void setShapeEntity(PenOption shapeEntity) {
        this.shapeEntity = shapeEntity;
        invalidate();
    }

    private void fit() {
        // fit runs from both setOriginalBitmap and onSizeChanged, so whichever of the bitmap and
        // the size arrives last does the work.
        if (originalBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / originalBitmap.getWidth(), (float) getHeight() / originalBitmap.getHeight());
        baseMatrix.setScale(scale, scale);
        baseMatrix.postTranslate((getWidth() - originalBitmap.getWidth() * scale) / 2f, (getHeight() - originalBitmap.getHeight() * scale) / 2f);
        imageRect.set(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
        baseMatrix.mapRect(imageRect);
        // The starting shape is a square of 60% of the photo's shorter on-screen side, centred on
        // the photo. For example, a 1000x600 imageRect gives a 360-pixel square.
        float size = Math.min(imageRect.width(), imageRect.height()) * 0.6f;
        shapeRect.set(imageRect.centerX() - size / 2, imageRect.centerY() - size / 2, imageRect.centerX() + size / 2, imageRect.centerY() + size / 2);
    }

    /**
     * The cut path in view space.
     */
    private Path currentPath() {
        if (action == 1) {
            return drawPath;
        }
        // With no preset the path is empty, which means no cut: onDraw skips the dimming and
        // getCutoutBitmap returns the whole photo.
        if (shapeEntity == null) {
            shapePath.reset();
        } else {
            ShapeView.buildPath(shapeEntity, shapeRect, shapePath);
        }
        return shapePath;
    }

    /**
     * The photo inside the cut path, cropped to the path's bounds; the whole photo when no path is
     * set.
     */
    public Bitmap getCutoutBitmap() {
        // Copies the path so the transform below does not change the outline the view keeps
        // drawing.
        Path path = new Path(currentPath());
        if (path.isEmpty()) {
            return originalBitmap;
        }
        Matrix inverse = new Matrix();
        baseMatrix.invert(inverse);
        path.transform(inverse);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        // Clips the bounds to the photo. If the shape lies wholly off the photo, or the crop
        // truncates below one pixel (a width of 0.7 casts to 0), the whole photo is returned.
        if (!bounds.intersect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight())
                || (int) bounds.width() <= 0 || (int) bounds.height() <= 0) {
            return originalBitmap;
        }
        Bitmap result = Bitmap.createBitmap((int) bounds.width(), (int) bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The translation comes before the clip, so the path stays in photo pixels and the bounds'
        // top-left corner lands at (0, 0) of the result.
        canvas.translate(-bounds.left, -bounds.top);
        canvas.clipPath(path);
        canvas.drawBitmap(originalBitmap, 0, 0, bitmapPaint);
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (originalBitmap == null) {
            return;
        }
        canvas.drawBitmap(originalBitmap, baseMatrix, bitmapPaint);
        Path path = currentPath();
        if (!path.isEmpty()) {
            int save = canvas.save();
            // Only the area outside the outline and inside the photo is dimmed. The outline is
            // then drawn after the restore, without the clip.
            canvas.clipOutPath(path);
            canvas.drawRect(imageRect, dimPaint);
            canvas.restoreToCount(save);
            canvas.drawPath(path, outlinePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (originalBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch in freehand mode replaces the previous outline.
                if (action == 1) {
                    drawPath.reset();
                    drawPath.moveTo(x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (action == 1) {
                    drawPath.lineTo(x, y);
                } else {
                    // Moves the shape by the distance since the last event. lastTouch is set after
                    // every event, DOWN included, so the first MOVE measures from the touch-down
                    // point.
                    shapeRect.offset(x - lastTouch.x, y - lastTouch.y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (action == 1) {
                    // Closing joins the end of the outline back to its start, so it encloses a
                    // region for clipping and dimming.
                    drawPath.close();
                }
                invalidate();
                if (listener != null) {
                    listener.onShapeChanged();
                }
                break;
        }
        lastTouch.set(x, y);
        return true;
    }

    public interface OnCutoutShapeChangeListener {
        void onShapeChanged();
    }
}
