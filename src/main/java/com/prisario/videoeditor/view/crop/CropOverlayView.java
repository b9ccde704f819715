/*
 * Draws the crop window over the image and turns touches into changes of that window. The window
 * rectangle is held twice: windowRect, which onDraw paints, and the CropWindowCalculator's rect,
 * which touch handling reads; setCropWindowRect writes both. setBounds has to supply the image's
 * corners before anything shows, since onDraw skips empty bounds and every fit and move keeps the
 * window inside them. A gesture picks a move handler from the calculator on down, applies it on
 * each move and reports to the listener.
 */
package com.prisario.videoeditor.view.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop window drawn over the image: the area outside it is dimmed, the window has a border
 * and thirds guidelines. Dragging a corner or side resizes it, dragging inside moves it.
 */
public class CropOverlayView extends View {

    /** Told each time the user changes the window; finished is true when the finger lifts. */
    interface CropWindowChangeListener {
        void onCropWindowChanged(boolean finished);
    }

    private final CropWindowCalculator calculator = new CropWindowCalculator();
    private final RectF windowRect = new RectF();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint();
    private final Path path = new Path();
    /**
     * 24 dp: how far from a corner or side a touch may land and still grab it.
     */
    private final float touchRadius;
    /**
     * Set on down when the touch grabs the window and cleared on up or cancel; while it is null,
     * moves are ignored.
     */
    private CropWindowMoveHandler moveHandler;
    private CropWindowChangeListener listener;
    private boolean fixAspectRatio;
    /**
     * The fixed ratio as width:height; it stays 1:1 until setAspectRatio gets two positive values.
     */
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        // Widths scale with density; 2 dp is 6 px at density 3.
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(0xFFFFFFFF);
        guidelinePaint.setStyle(Paint.Style.STROKE);
        guidelinePaint.setStrokeWidth(density);
        guidelinePaint.setColor(0x99FFFFFF);
        backgroundPaint.setColor(0x99000000);
        // The calculator gets options built from the same density.
        calculator.applyOptions(new CropImageOptions(density));
    }

    void setCropWindowChangeListener(CropWindowChangeListener listener) {
        this.listener = listener;
    }

    CropWindowCalculator getCalculator() {
        return calculator;
    }

    public RectF getCropWindowRect() {
        return calculator.getCropRectCopy();
    }

    public void setCropWindowRect(RectF rect) {
        // Both copies are updated so that drawing and hit testing agree.
        windowRect.set(rect);
        calculator.setCropRect(rect);
    }

    /**
     * Sets the displayed image's four corner points (x, y pairs); the window stays inside their
     * bounding rectangle.
     */
    public void setBounds(float[] points, int viewWidth, int viewHeight) {
        // points holds four x, y pairs; the box is clamped to the view, so a corner at x -20 in a
        // 1080 px view gives left 0.
        float left = Math.min(Math.min(points[0], points[2]), Math.min(points[4], points[6]));
        float top = Math.min(Math.min(points[1], points[3]), Math.min(points[5], points[7]));
        float right = Math.max(Math.max(points[0], points[2]), Math.max(points[4], points[6]));
        float bottom = Math.max(Math.max(points[1], points[3]), Math.max(points[5], points[7]));
        bounds.set(Math.max(0, left), Math.max(0, top), Math.min(viewWidth, right), Math.min(viewHeight, bottom));
    }

    RectF getBounds() {
        return bounds;
    }

    /** Pulls the window back inside the bounds after they changed. */
    public void fixCurrentCropWindowRect() {
        RectF rect = getCropWindowRect();
        // RectF.intersect shrinks rect to the overlap when there is one; with no overlap, the
        // window is reset over the bounds.
        if (!rect.intersect(bounds)) {
            resetCropWindow();
            return;
        }
        if (fixAspectRatio) {
            // Trims the longer side evenly around the centre: at 1:1, a 400x300 window is inset by
            // 50 on the left and right, giving 300x300.
            float ratio = (float) aspectRatioX / aspectRatioY;
            if (rect.width() / rect.height() > ratio) {
                rect.inset((rect.width() - rect.height() * ratio) / 2, 0);
            } else {
                rect.inset(0, (rect.height() - rect.width() / ratio) / 2);
            }
        }
        setCropWindowRect(rect);
    }

    public boolean isFixAspectRatio() {
        return fixAspectRatio;
    }

    void setAspectRatio(boolean fixed, int x, int y) {
        fixAspectRatio = fixed;
        // Non-positive values keep the previous ratio, so the divisions by aspectRatioY never see
        // zero.
        if (x > 0 && y > 0) {
            aspectRatioX = x;
            aspectRatioY = y;
        }
    }

    int getAspectRatioX() {
        return aspectRatioX;
    }

    int getAspectRatioY() {
        return aspectRatioY;
    }

    /** The window over the whole image, or the largest centred one of the fixed ratio. */
    void resetCropWindow() {
        RectF rect = new RectF(bounds);
        if (fixAspectRatio) {
            // Takes the full width first and lowers the height when too tall. For bounds of
            // 1000x600, 16:9 gives 1000x562.5 and 1:1 gives 600x600, both centred.
            float ratio = (float) aspectRatioX / aspectRatioY;
            float w = bounds.width();
            float h = w / ratio;
            if (h > bounds.height()) {
                h = bounds.height();
                w = h * ratio;
            }
            rect.set(bounds.centerX() - w / 2, bounds.centerY() - h / 2,
                    bounds.centerX() + w / 2, bounds.centerY() + h / 2);
        }
        setCropWindowRect(rect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No image bounds yet, so nothing is drawn.
        if (bounds.isEmpty()) {
            return;
        }
        path.reset();
        // Even-odd fill: the window lies inside both rectangles, so only the area between the
        // bounds and the window is dimmed.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(bounds, Path.Direction.CW);
        path.addRect(windowRect, Path.Direction.CW);
        canvas.drawPath(path, backgroundPaint);
        float w3 = windowRect.width() / 3;
        float h3 = windowRect.height() / 3;
        // Two vertical and two horizontal lines, at one third and two thirds.
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(windowRect.left + w3 * i, windowRect.top, windowRect.left + w3 * i, windowRect.bottom, guidelinePaint);
            canvas.drawLine(windowRect.left, windowRect.top + h3 * i, windowRect.right, windowRect.top + h3 * i, guidelinePaint);
        }
        // The border is drawn last, so it lies over the guideline ends.
        canvas.drawRect(windowRect, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false when nothing is grabbed lets the rest of the gesture go to other
                // views.
                moveHandler = calculator.getMoveHandler(event.getX(), event.getY(), touchRadius, CropImageView.CropShape.RECTANGLE);
                return moveHandler != null;
            case MotionEvent.ACTION_MOVE:
                if (moveHandler != null) {
                    RectF rect = getCropWindowRect();
                    // The handler moves or resizes the rect inside the bounds, keeping the ratio
                    // when it is fixed; the rect is then stored and redrawn.
                    moveHandler.move(rect, event.getX(), event.getY(), bounds, fixAspectRatio,
                            (float) aspectRatioX / aspectRatioY);
                    setCropWindowRect(rect);
                    invalidate();
                    if (listener != null) {
                        // false means the drag is still going on.
                        listener.onCropWindowChanged(false);
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a gesture that grabbed the window reports finished.
                if (moveHandler != null) {
                    moveHandler = null;
                    if (listener != null) {
                        listener.onCropWindowChanged(true);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
