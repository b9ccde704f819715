/*
 * Lets the user edit four tone curves (RGB, red, green and blue) by touching control points on a
 * grid, and reports each curve's lookup table to a CurveChangeListener. Levels 0..255 map onto
 * plotRect through toViewX and toViewY, and back through toLevelX and toLevelY. A touch-down finds
 * or inserts a point on the curve shown, and moves drag it within limits. After every event that
 * curve's table is refreshed, its cubic path is rebuilt and the view redraws. Before each gesture
 * or reset, the shown curve's points are copied onto an undo stack, and copies that end the
 * gesture unchanged are dropped again.
 */
package com.prisario.videoeditor.view.editor.curve;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import app.curve2.AdjustCurve;
import app.curve.CurvePoint;
import app.util2.DensityUtil;

import com.prisario.photoeditor.view.editor.curve.ColorAdjustType;
import com.prisario.videoeditor.model.AdConfig;

import java.util.ArrayList;
import java.util.List;

public class CurveView extends View {
    /**
     * Half the side of the square hit box around each point used by findPointAt, in raw pixels
     * rather than dp.
     */
    private final float touchRadius = 24f;
    /**
     * Plot area inside the paddings. It stays empty until onSizeChanged, so the level/view
     * conversions give no useful positions before layout.
     */
    private RectF plotRect = new RectF();
    /**
     * Field initializers run after the View constructor, so getContext() is available here.
     * topPadding applies above and below the plot, sidePadding to its left and right.
     */
    private float topPadding = DensityUtil.dp2px(getContext(), 50f);
    private float sidePadding = DensityUtil.dp2px(getContext(), 20f);
    private AdjustCurve rgbCurve = new AdjustCurve(ColorAdjustType.RGB);
    private AdjustCurve redCurve = new AdjustCurve(ColorAdjustType.R);
    private AdjustCurve greenCurve = new AdjustCurve(ColorAdjustType.G);
    private AdjustCurve blueCurve = new AdjustCurve(ColorAdjustType.B);
    /**
     * currentPoints is the control-point list of currentCurve, and the two are switched together
     * in initPaints and setColorAdjustType. The touch handlers add to and remove from that list
     * directly.
     */
    private AdjustCurve currentCurve;
    private List<CurvePoint> currentPoints;
    /**
     * The point under the finger in the current gesture, or null. It is drawn with an inner dot.
     */
    private CurvePoint selectedPoint;
    private Paint axisPaint;
    private Paint curvePaint;
    private Paint pointPaint;
    private CurveChangeListener listener;
    private int viewWidth, viewHeight;
    /**
     * For each change that can be undone, newest last: the curve it changed and its points before.
     */
    private final List<AdjustCurve> undoCurves = new ArrayList<>();
    /**
     * Parallel to undoCurves: entry i holds the copied points for curve i, so both lists are
     * pushed and popped together.
     */
    private final List<List<CurvePoint>> undoPoints = new ArrayList<>();

    public CurveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Counts the leading points whose x is smaller than point's, which is its insertion slot in a
     * list sorted by x. Example: with points at x 0, 128 and 255, a new x of 60 gives index 1. On
     * equal x the new point goes before the existing one.
     */
    private int indexFor(CurvePoint point) {
        int index = 0;
        for (CurvePoint cPoint : currentPoints) {
            if (point.getPointX() > cPoint.getPointX()) {
                index++;
                continue;
            }
            break;
        }
        return index;
    }

    /**
     * Returns the first point whose ±touchRadius box around its view position contains (x, y), or
     * null. Where boxes overlap, the earlier point in the list wins.
     */
    private CurvePoint findPointAt(float x, float y) {
        final RectF boundRect = new RectF();
        for (CurvePoint point : currentPoints) {
            boundRect.set(toViewX(point.getPointX()) - touchRadius, toViewY(point.getPointY()) - touchRadius, toViewX(point.getPointX()) + touchRadius, toViewY(point.getPointY()) + touchRadius);
            if (boundRect.contains(x, y)) {
                return point;
            }
        }
        return null;
    }

    /**
     * Refuses a new point outside plotRect, or inside a full-height band 12 levels either side of
     * an existing point. That is the same gap handleTouchMove keeps between neighbors.
     */
    private boolean canAddPointAt(float x, float y) {
        if (!plotRect.contains(x, y)) {
            return false;
        }
        final RectF rect = new RectF();
        for (CurvePoint point : currentPoints) {
            rect.set(toViewX(point.getPointX() - 12), plotRect.top, toViewX(point.getPointX() + 12), plotRect.bottom);
            if (rect.contains(x, y)) {
                return false;
            }
        }
        return true;
    }

    /**
     * With a zero-width rect, as used for the end points, the result is always that edge.
     */
    private float clampX(RectF rect, float x) {
        float clampX = x;
        if (clampX < rect.left) {
            clampX = rect.left;
        }
        if (clampX > rect.right) {
            clampX = rect.right;
        }
        return clampX;
    }

    private float clampY(RectF rect, float y) {
        float clampY = y;
        if (clampY < rect.top) {
            clampY = rect.top;
        }
        if (clampY > rect.bottom) {
            clampY = rect.bottom;
        }
        return clampY;
    }

    /**
     * Tests against the whole view, not plotRect. A point is removed only when the finger reaches
     * or passes the view's top or bottom edge.
     */
    private boolean isOutsideVertically(float y) {
        return y <= 0 || y >= getHeight();
    }

    private void drawCurve(Canvas canvas, AdjustCurve curve) {
        // The current curve is skipped here and drawn last in onDraw. The other curves are drawn
        // in full color while they are identity, and at alpha 125 once edited.
        if (curve != currentCurve) {
            if (curve.isIdentity()) {
                curvePaint.setColor(curve.getColor());
            } else {
                curvePaint.setColor(ColorUtils.setAlphaComponent(curve.getColor(), 125));
            }
            canvas.drawPath(curve.getPath(), curvePaint);
        }
    }

    private void initPaints() {
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeCap(Paint.Cap.ROUND);
        axisPaint.setStrokeJoin(Paint.Join.ROUND);
        if (AdConfig.adsEnabled)
            axisPaint.setColor(0xFFEFEFEF);
        else
            axisPaint.setColor(0x4DEBE9E5);
        axisPaint.setStrokeWidth(DensityUtil.dp2px(getContext(), 2f));

        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setDither(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeCap(Paint.Cap.ROUND);
        curvePaint.setStrokeJoin(Paint.Join.ROUND);
        curvePaint.setStrokeWidth(DensityUtil.dp2px(getContext(), 2f));

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(Color.BLACK);
        pointPaint.setStrokeWidth(DensityUtil.dp2px(getContext(), 2f));

        // Starts on the RGB curve. Paths built here use the still-empty plotRect, and
        // onSizeChanged rebuilds them with real coordinates. The listener is still null, so
        // setColorLevels(null) notifies nobody.
        currentCurve = rgbCurve;
        currentPoints = currentCurve.getControlPoints();
        selectedPoint = null;
        setPath(rgbCurve);
        setPath(redCurve);
        setPath(greenCurve);
        setPath(blueCurve);
        setColorLevels(null);
    }

    /**
     * Example: with sidePadding 40 and a plot width of 510, level 128 gives 40 + 128/255 × 510 =
     * 296.
     */
    private float toViewX(int levelX) {
        return sidePadding + levelX / 255f * plotRect.width();
    }

    /**
     * View y grows downward, so level 0 lands on plotRect.bottom and level 255 on plotRect.top.
     */
    private float toViewY(int levelY) {
        return plotRect.bottom - levelY / 255f * plotRect.height();
    }

    /**
     * Inverse of toViewX, truncated toward zero: with the numbers above, x = 296 gives 128. An x
     * outside the plot gives a level below 0 or above 255, so callers check or clamp the view
     * coordinate first.
     */
    private int toLevelX(float x) {
        return (int) ((x - sidePadding) / plotRect.width() * 255);
    }

    /**
     * Inverse of toViewY: because plotRect.bottom equals topPadding + height, the term (height − y
     * + topPadding) is the distance above the bottom edge.
     */
    private int toLevelY(float y) {
        return (int) (255 * ((plotRect.height() - y + topPadding) / plotRect.height()));
    }

    private void handleTouchDown(MotionEvent event) {
        // A snapshot is taken on every touch-down, even one that changes nothing.
        // dropUnchangedUndoState removes it when the gesture ends if the points are unchanged.
        saveUndoState(currentCurve);
        selectedPoint = findPointAt(event.getX(), event.getY());
        // A point is added only when none was hit, the touch is in a free band of the plot and the
        // curve has fewer than 12 points. It goes in at its x position and becomes the dragged
        // point.
        if (selectedPoint == null && canAddPointAt(event.getX(), event.getY()) && currentPoints.size() < 12) {
            CurvePoint point = new CurvePoint(toLevelX(event.getX()), toLevelY(event.getY()));
            selectedPoint = point;
            currentPoints.add(indexFor(point), point);
        }
    }

    private void handleTouchMove(MotionEvent event) {
        if (selectedPoint != null) {
            RectF boundRect = new RectF();
            // The point's index in the sorted list decides its allowed box. The first point is
            // pinned to the left edge and the last to the right edge, both free vertically. Inner
            // points stay 12 levels inside their neighbors.
            int index = currentPoints.indexOf(selectedPoint);
            if (index == 0) {
                boundRect.set(plotRect.left, plotRect.top, plotRect.left, plotRect.bottom);
            } else if (index == currentPoints.size() - 1) {
                boundRect.set(plotRect.right, plotRect.top, plotRect.right, plotRect.bottom);
            } else {
                float leftX = toViewX(currentPoints.get(index - 1).getPointX() + 12);
                float rightX = toViewX(currentPoints.get(index + 1).getPointX() - 12);
                boundRect.set(leftX, plotRect.top, rightX, plotRect.bottom);
            }

            // Dragging an inner point off the top or bottom of the view deletes it and ends the
            // drag. The end points cannot be removed this way.
            if (index != 0 && index != currentPoints.size() - 1 && isOutsideVertically(event.getY())) {
                currentPoints.remove(selectedPoint);
                selectedPoint = null;
                return;
            }

            // The view coordinate is clamped before conversion, so the stored levels stay in range
            // and keep their x order.
            float clampX = clampX(boundRect, event.getX());
            float clampY = clampY(boundRect, event.getY());
            selectedPoint.setPointX(toLevelX(clampX));
            selectedPoint.setPointY(toLevelY(clampY));
        }
    }

    private void handleTouchUp(MotionEvent event) {

    }

    /**
     * Refreshes trigger's lookup table (pass null to only notify). Then it sends all four tables
     * and whether all four curves are identity.
     */
    private void setColorLevels(AdjustCurve trigger) {
        if (trigger != null) {
            trigger.updateLut();
        }
        if (listener != null) {
            listener.onLevelsChanged(rgbCurve.getLut(), redCurve.getLut(), greenCurve.getLut(), blueCurve.getLut());
            listener.onDefaultStateChanged(rgbCurve.isIdentity() && redCurve.isIdentity() && greenCurve.isIdentity() && blueCurve.isIdentity());
        }
    }

    /**
     * Same as setColorLevels but without the default-state callback. During a gesture, that
     * callback is sent only when the gesture ends.
     */
    private void setColorLevelsTouch(AdjustCurve trigger) {
        if (trigger != null) {
            trigger.updateLut();
        }
        if (listener != null) {
            listener.onLevelsChanged(rgbCurve.getLut(), redCurve.getLut(), greenCurve.getLut(), blueCurve.getLut());
        }
    }

    // Builds a smooth cubic path through the curve's points; control points are clamped to the plot area.
    private void setPath(AdjustCurve curve) {
        Path path = curve.getPath();
        List<CurvePoint> pointList = curve.getControlPoints();
        path.reset();
        int size = pointList.size();
        // The loop keeps a sliding window over the points: n1 is two back, c1 one back, c2 the
        // current point and n2 the next one. NaN marks values not yet read, which happens only on
        // the first pass. Each pass then shifts the window forward by one.
        float c2x = Float.NaN, c2y = Float.NaN;
        float p1x = Float.NaN, p1y = Float.NaN;
        float n1x = Float.NaN, n1y = Float.NaN;
        // Tension factor: each segment from c1 to c2 uses control points c1 + f·(c2 − n1) and c2 −
        // f·(n2 − c1).
        float f = .2f;
        for (int i = 0; i < size; i++) {
            if (Float.isNaN(c2x)) {
                CurvePoint point = pointList.get(i);
                c2x = toViewX(point.getPointX());
                c2y = toViewY(point.getPointY());
            }

            float c1x, c1y;
            if (Float.isNaN(p1x)) {
                if (i > 0) {
                    CurvePoint point = pointList.get(i - 1);
                    c1x = toViewX(point.getPointX());
                    c1y = toViewY(point.getPointY());
                } else {
                    // At the first and last points the missing neighbor is replaced by the point
                    // itself, which shortens the end tangents.
                    c1x = c2x;
                    c1y = c2y;
                }
            } else {
                c1x = p1x;
                c1y = p1y;
            }

            if (Float.isNaN(n1x)) {
                if (i > 1) {
                    CurvePoint point = pointList.get(i - 2);
                    n1x = toViewX(point.getPointX());
                    n1y = toViewY(point.getPointY());
                } else {
                    n1x = c1x;
                    n1y = c1y;
                }
            }

            float n2x, n2y;
            if (i < size - 1) {
                CurvePoint point = pointList.get(i + 1);
                n2x = toViewX(point.getPointX());
                n2y = toViewY(point.getPointY());
            } else {
                n2x = c2x;
                n2y = c2y;
            }

            // The first point only moves the pen, so a single point yields no segment and an empty
            // list leaves the path empty.
            if (i == 0) {
                path.moveTo(c2x, c2y);
            } else {
                // Example: c1 = (100, 300), c2 = (200, 200), n1 = (0, 400) and n2 = (300, 100)
                // give control points (140, 260) and (160, 240).
                float coordC1x = c1x + f * (c2x - n1x);
                float coordC1y = c1y + f * (c2y - n1y);
                float coordC2x = c2x - f * (n2x - c1x);
                float coordC2y = c2y - f * (n2y - c1y);
                // A cubic stays inside the hull of its four points, so clamping the control points
                // keeps the drawn curve inside plotRect.
                if (coordC1x < plotRect.left) {
                    coordC1x = plotRect.left;
                }
                if (coordC1x > plotRect.right) {
                    coordC1x = plotRect.right;
                }
                if (coordC1y < plotRect.top) {
                    coordC1y = plotRect.top;
                }
                if (coordC1y > plotRect.bottom) {
                    coordC1y = plotRect.bottom;
                }
                if (coordC2x < plotRect.left) {
                    coordC2x = plotRect.left;
                }
                if (coordC2x > plotRect.right) {
                    coordC2x = plotRect.right;
                }
                if (coordC2y < plotRect.top) {
                    coordC2y = plotRect.top;
                }
                if (coordC2y > plotRect.bottom) {
                    coordC2y = plotRect.bottom;
                }
                path.cubicTo(coordC1x, coordC1y, coordC2x, coordC2y, c2x, c2y);
            }

            p1x = c2x;
            p1y = c2y;
            n1x = c1x;
            n1y = c1y;
            c2x = n2x;
            c2y = n2y;
        }
    }

    public boolean getCurrentAdjustIsDefault() {
        return currentCurve.isIdentity();
    }

    /**
     * Leaves the undo stack untouched; reset() wraps this call with a snapshot.
     */
    public void resetCurrentAdjust() {
        currentCurve.reset();
        selectedPoint = null;
        setColorLevels(currentCurve);
        setPath(currentCurve);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws the frame, the identity diagonal from bottom-left to top-right, and three lines
        // each way at the quarters.
        canvas.drawRect(plotRect, axisPaint);
        canvas.drawLine(plotRect.left, plotRect.bottom, plotRect.right, plotRect.top, axisPaint);
        for (int i = 0; i < 3; i++) {
            canvas.drawLine(plotRect.left + plotRect.width() / 4f * (i + 1), plotRect.top, plotRect.left + plotRect.width() / 4f * (i + 1),
                    plotRect.bottom, axisPaint);
            canvas.drawLine(plotRect.left, plotRect.top + plotRect.height() / 4f * (i + 1), plotRect.right,
                    plotRect.top + plotRect.height() / 4f * (i + 1), axisPaint);
        }
        // The other curves are drawn first, so the current curve drawn after them lies on top.
        drawCurve(canvas, blueCurve);
        drawCurve(canvas, greenCurve);
        drawCurve(canvas, redCurve);
        drawCurve(canvas, rgbCurve);
        curvePaint.setColor(currentCurve.getColor());
        canvas.drawPath(currentCurve.getPath(), curvePaint);
        for (CurvePoint point : currentPoints) {
            pointPaint.setColor(currentCurve.getColor());
            canvas.drawCircle(toViewX(point.getPointX()), toViewY(point.getPointY()), DensityUtil.dp2px(getContext(), 6f), pointPaint);
            // The selected point gets a smaller inner dot, white when AdConfig.adsEnabled is set
            // and black otherwise.
            if (point == selectedPoint) {
                if (AdConfig.adsEnabled)
                    pointPaint.setColor(Color.WHITE);
                else
                    pointPaint.setColor(Color.BLACK);
                canvas.drawCircle(toViewX(point.getPointX()), toViewY(point.getPointY()), DensityUtil.dp2px(getContext(), 4f), pointPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Every path's coordinates depend on plotRect, so all four paths are rebuilt whenever it
        // changes.
        plotRect.set(sidePadding, topPadding, w - sidePadding, h - topPadding);
        setPath(rgbCurve);
        setPath(redCurve);
        setPath(greenCurve);
        setPath(blueCurve);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction() is compared whole, so pointer actions such as a second finger going down
        // match no case. They only refresh the curve below.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                handleTouchUp(event);
                break;
        }
        // Every event, even one that changed nothing, recomputes the current curve's table and
        // sends all four tables.
        setColorLevelsTouch(currentCurve);

        // At gesture end, the undo entry is dropped if nothing changed, and the default state is
        // sent once.
        if (event.getAction() == MotionEvent.ACTION_UP ||
            event.getAction() == MotionEvent.ACTION_CANCEL ||
            event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            dropUnchangedUndoState();
            if (listener != null) {
                listener.onDefaultStateChanged(rgbCurve.isIdentity() && redCurve.isIdentity() && greenCurve.isIdentity() && blueCurve.isIdentity());
            }
        }

        setPath(currentCurve);
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setColorAdjustType(ColorAdjustType type) {
        // An unmatched type keeps the current curve but still reloads its points and clears the
        // selection.
        switch (type) {
            case RGB:
                currentCurve = rgbCurve;
                break;
            case R:
                currentCurve = redCurve;
                break;
            case G:
                currentCurve = greenCurve;
                break;
            case B:
                currentCurve = blueCurve;
                break;
            default:
                break;
        }
        currentPoints = currentCurve.getControlPoints();
        selectedPoint = null;
        // Passing null sends the levels without rebuilding any table, since switching curves
        // changes none of them.
        setColorLevels(null);
        invalidate();
    }

    /**
     * Keeps a copy of the curve's points so undo can bring them back; a gesture that leaves them
     * as they were is dropped again when it ends (see dropUnchangedUndoState).
     */
    private void saveUndoState(AdjustCurve curve) {
        // Each point is copied into a new CurvePoint, so later drags on the live objects do not
        // alter the snapshot.
        List<CurvePoint> copy = new ArrayList<>();
        for (CurvePoint point : curve.getControlPoints()) {
            copy.add(new CurvePoint(point.getPointX(), point.getPointY()));
        }
        undoCurves.add(curve);
        undoPoints.add(copy);
    }

    private void dropUnchangedUndoState() {
        // Compares the newest snapshot with its curve's live points by size, then by each x and y
        // in order. Only an exact match is removed.
        int last = undoCurves.size() - 1;
        if (last < 0) {
            return;
        }
        List<CurvePoint> before = undoPoints.get(last);
        List<CurvePoint> now = undoCurves.get(last).getControlPoints();
        if (before.size() != now.size()) {
            return;
        }
        for (int i = 0; i < before.size(); i++) {
            if (before.get(i).getPointX() != now.get(i).getPointX() || before.get(i).getPointY() != now.get(i).getPointY()) {
                return;
            }
        }
        undoCurves.remove(last);
        undoPoints.remove(last);
    }

    public boolean canUndo() {
        return !undoCurves.isEmpty();
    }

    /**
     * Brings back the points of the curve changed last, before that change.
     */
    public void undo() {
        // The restored curve may differ from the one shown; only that curve's table and path are
        // rebuilt.
        int last = undoCurves.size() - 1;
        if (last < 0) {
            return;
        }
        AdjustCurve curve = undoCurves.remove(last);
        List<CurvePoint> points = undoPoints.remove(last);
        curve.getControlPoints().clear();
        curve.getControlPoints().addAll(points);
        selectedPoint = null;
        setColorLevels(curve);
        setPath(curve);
        invalidate();
    }

    /**
     * Resets the curve shown to the identity; undo brings it back.
     */
    public void reset() {
        // Snapshot, reset, then drop the snapshot if the points did not change, so resetting an
        // unchanged curve adds no undo step.
        saveUndoState(currentCurve);
        resetCurrentAdjust();
        dropUnchangedUndoState();
    }

    public void setOnCurveChangeListener(CurveChangeListener listener) {
        this.listener = listener;
    }

    public interface CurveChangeListener {
        void onLevelsChanged(float[] rgb, float[] r, float[] g, float[] b);
        void onDefaultStateChanged(boolean isDefault);
    }
}
