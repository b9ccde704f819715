/*
 * A drawing layer that turns touch gestures into strokes and shapes, each kept as a DrawItem on an
 * undo stack. A second stack holds undone items for redo, and a third holds items archived by
 * archiveAndClear. Two stacked child views do the painting. HistoryView draws the archived items
 * and then the current items inside one offscreen layer, so eraser strokes cut holes only in those
 * strokes. CurrentPathView draws just the item being dragged, so a move repaints one item rather
 * than the whole history. One shared Paint serves every item, and PathStackListener receives both
 * stack sizes after each change to the stacks.
 */
package com.prisario.photoeditor.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.util2.DensityUtil;

import java.util.Stack;

public class DrawView extends FrameLayout {
    /**
     * Holds pixels, not the value passed in: setPenSize stores the result of DensityUtil.dp2px.
     * drawArrow reads it live to size the arrow barbs.
     */
    public int penSize;// 画笔粗细
    private int penColor;// 画笔颜色
    /**
     * Opacity as a percentage from 0 to 100; DrawItem.draw scales it to the 0 to 255 range.
     */
    private int penAlpha = 100;// 画笔透明度
    /**
     * While false, onTouchEvent ignores every event and returns false, so the gesture goes to
     * views beneath.
     */
    private boolean drawEnable;
    public PenStyle penStyle;
    /**
     * Oldest item first, with the item being drawn on top, where every MOVE and UP edits
     * paths.peek(). HistoryView draws them in this order, so later items cover earlier ones.
     */
    private Stack<DrawItem> paths = new Stack<>();
    /**
     * Filled by undo; emptied by every touch-down, clear() and archiveAndClear(), so redo can only
     * replay an unbroken run of undos.
     */
    private Stack<DrawItem> redoPaths = new Stack<>();
    /**
     * Still drawn beneath paths but out of reach of undo and redo; clear() leaves it untouched.
     */
    private Stack<DrawItem> lastPaths = new Stack<>();// 上次的保存
    /**
     * Shared by both child views and all items, so each DrawItem.draw sets color, width, alpha,
     * xfermode and path effect again rather than inheriting the previous item's settings.
     */
    private Paint paint = new Paint();
    /**
     * DST_OUT removes existing pixels wherever the source is drawn, which is how eraser items take
     * away earlier strokes.
     */
    private PorterDuffXfermode eraserXfermode;
    private HistoryView historyView;
    private CurrentPathView currentPathView;
    private TouchDownListener touchDownListener;

    private PathStackListener pathStackListener;

    public DrawView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        eraserXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        setPenColor(0xFF00FFFF);
        // Runs after super(), so getContext() is available for the dp conversion; the default is
        // therefore 10 dp, not 10 px.
        setPenSize(10);
        setPenStyle(PenStyle.PEN);

        // Added before CurrentPathView, so the live item is drawn above the history.
        historyView = new HistoryView(context);
        historyView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(historyView);

        currentPathView = new CurrentPathView(context);
        currentPathView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(currentPathView);
    }

    /**
     * Drops the undo and redo items and repaints; archived items in lastPaths stay visible.
     */
    public void clear() {
        paths.clear();
        redoPaths.clear();
        refreshViews(true);

        if (pathStackListener != null) pathStackListener.onPathStackChanged(
                paths.size(), redoPaths.size());
    }

    /**
     * Pass true after the item set changes so both layers repaint. Pass false during a gesture to
     * repaint only the live layer. That is HistoryView for the eraser, because DST_OUT only shows
     * against the committed strokes in that layer; for every other style it is CurrentPathView.
     */
    public void refreshViews(boolean isHistoryViewRefresh) {
        if (isHistoryViewRefresh) {
            historyView.invalidate();
            currentPathView.invalidate();
        } else {
            (penStyle == PenStyle.ERASER ? historyView : currentPathView).invalidate();
        }
    }

    /**
     * Requires a non-empty redoPaths, since Stack.pop throws EmptyStackException; callers can
     * track this through the redoSize passed to onPathStackChanged.
     */
    public void redo() {
        DrawItem s = redoPaths.pop();
        paths.add(s);
        if (pathStackListener != null) pathStackListener.onPathStackChanged(
                paths.size(), redoPaths.size());

        refreshViews(true);
    }

    public int getPenSize() {
        return penSize;
    }

    public PenStyle getPenStyle() {
        return penStyle;
    }

    /**
     * Nothing is invalidated here, since the same items are still drawn, now from lastPaths.
     */
    public void archiveAndClear() {
        lastPaths.addAll(paths);
        paths.clear();
        redoPaths.clear();
        if (pathStackListener != null) pathStackListener.onPathStackChanged(
                paths.size(), redoPaths.size());
    }

    /**
     * Requires a non-empty paths stack, for the same reason as redo.
     */
    public void undo() {
        DrawItem s = paths.pop();
        redoPaths.add(s);
        if (pathStackListener != null) pathStackListener.onPathStackChanged(
                paths.size(), redoPaths.size());

        refreshViews(true);
    }

    /**
     * The anchor point: for shapes it stays at touch-down, and for freehand styles it is the last
     * point accepted into the curve.
     */
    private float lastX = 0;
    private float lastY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawEnable) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (touchDownListener != null) touchDownListener.onTouchDown();
                    lastX = event.getX();
                    lastY = event.getY();
                    DrawItem item = new DrawItem();
                    item.configure(penSize, penColor, penAlpha, penStyle);
                    // Pushed at touch-down so that later MOVE and UP events reach this item
                    // through peek().
                    paths.push(item);
                    currentPathView.setPath(item);
                    // Only the freehand styles begin a subpath here; shape styles rebuild their
                    // whole path on each move.
                    if (penStyle == PenStyle.ERASER
                            || penStyle == PenStyle.PEN
                            || penStyle == PenStyle.DASH
                            || penStyle == PenStyle.BLUR)
                        paths.peek().moveTo(lastX, lastY);
                    refreshViews(false);
                    // Starting a new item discards the redo history.
                    redoPaths.clear();
                    if (pathStackListener != null)
                        pathStackListener.onPathStackChanged(paths.size(), redoPaths.size());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // For shapes the anchor never moves, so each move replaces the shape spanned
                    // by the touch-down point and the finger.
                    if (penStyle == PenStyle.LINE) {
                        paths.peek().drawLine(lastX, lastY, event.getX(), event.getY());
                    } else if (penStyle == PenStyle.RECT) {
                        paths.peek().drawRoundRect(lastX, lastY, event.getX(), event.getY());
                    } else if (penStyle == PenStyle.OVAL) {
                        paths.peek().drawOval(lastX, lastY, event.getX(), event.getY());
                    } else if (penStyle == PenStyle.ARROW) {
                        paths.peek().drawArrow(lastX, lastY, event.getX(), event.getY());
                    } else if (Math.abs(event.getX() - lastX) >= 4
                            || Math.abs(event.getY() - lastY) >= 4) {
                        paths.peek().quadTo(lastX, lastY, (event.getX() + lastX) / 2,
                                (event.getY() + lastY) / 2);
                        lastX = event.getX();
                        lastY = event.getY();
                    }
                    refreshViews(false);
                    break;
                case MotionEvent.ACTION_UP:
                    if (penStyle == PenStyle.LINE) {
                        paths.peek().drawLine(lastX, lastY, event.getX(), event.getY());
                    } else if (penStyle == PenStyle.RECT) {
                        paths.peek().drawRoundRect(lastX, lastY, event.getX(), event.getY());
                    } else if (penStyle == PenStyle.OVAL) {
                        paths.peek().drawOval(lastX, lastY, event.getX(), event.getY());
                    } else if (penStyle == PenStyle.ARROW) {
                        paths.peek().drawArrow(lastX, lastY, event.getX(), event.getY());
                    } else {
                        // The stroke ends at the midpoint between the anchor and the lift point,
                        // not at the lift point itself.
                        paths.peek().quadTo(lastX, lastY, (event.getX() + lastX) / 2, (event.getY() + lastY) / 2);
                    }
                    // With the live item cleared, the finished item is drawn only by HistoryView
                    // after the full refresh.
                    currentPathView.setPath(null);
                    refreshViews(true);
                    break;
            }
        }
        // Returning true on ACTION_DOWN is what brings the following MOVE and UP events to this
        // view.
        return drawEnable;
    }

    public void setDrawEnable(boolean drawEnable) {
        this.drawEnable = drawEnable;
    }

    public void setOnPathStackChanged(PathStackListener pathStackListener) {
        this.pathStackListener = pathStackListener;
    }

    public void setOnTouchDownListener(TouchDownListener touchDownListener) {
        this.touchDownListener = touchDownListener;
    }

    public void setPenAlpha(int penAlpha) {
        this.penAlpha = penAlpha;
    }

    public void setPenColor(int penColor) {
        this.penColor = penColor;
    }

    public void setPenSize(int penSize) {
        this.penSize = DensityUtil.dp2px(getContext(), penSize);
    }

    public void setPenStyle(PenStyle penStyle) {
        this.penStyle = penStyle;
    }

    public interface PathStackListener {
        void onPathStackChanged(int size, int redoSize);
    }

    public interface TouchDownListener {
        void onTouchDown();
    }

    public enum PenStyle {
        ERASER, PEN, DASH, BLUR, LINE, RECT, OVAL, ARROW
    }


    /**
     * Draws every archived and current item. The software layer type makes BlurMaskFilter and the
     * xfermode render through the software pipeline.
     */
    public class HistoryView extends View {

        public HistoryView(Context context) {
            super(context);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The saved layer is a buffer holding only strokes. Eraser items clear pixels in it,
            // and restoreToCount then composites it, so erasing never reaches the content behind
            // DrawView.
            final int verifyCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
            {
                for (DrawItem item : lastPaths) {
                    item.draw(canvas, paint);
                }
                for (DrawItem item : paths) {
                    item.draw(canvas, paint);
                }
            }
            canvas.restoreToCount(verifyCount);
        }

    }

    /**
     * Draws only the item set through setPath, which is the item of the gesture in progress, or
     * nothing between gestures.
     */
    public class CurrentPathView extends View {
        private DrawItem path;

        public CurrentPathView(Context context) {
            super(context);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (path != null) {
                path.draw(canvas, paint);
            }
        }

        public void setPath(DrawItem path) {
            this.path = path;
        }

    }

    /**
     * One stroke or shape with its own size, color, alpha and style, copied by configure at
     * touch-down, so later pen changes leave existing items as they are.
     */
    public class DrawItem {
        private PenStyle style;
        /**
         * Shared by rectangle and oval and reused on every move to avoid a new allocation per
         * event.
         */
        private RectF bounds;
        private Path path = new Path();
        private int strokeWidth;
        private int color;
        private int alpha;

        public void draw(Canvas canvas, Paint paint) {
            paint.setColor(color);
            paint.setStrokeWidth(strokeWidth);
            if (style == PenStyle.ERASER) {
                paint.setAlpha(0xFF);
                paint.setXfermode(eraserXfermode);
            } else {
                // Maps a percentage to a paint alpha: 50 gives (int)(0.5 × 255) = 127.
                paint.setAlpha((int) (alpha / 100f * 0xFF));
                paint.setXfermode(null);
            }
            if (style == PenStyle.DASH) {
                // Dash and gap are each twice the stroke width; a width of 10 px gives 20 px on,
                // 20 px off.
                paint.setPathEffect(new DashPathEffect(new float[]{strokeWidth * 2, strokeWidth * 2}, 0));
            } else {
                paint.setPathEffect(null);
            }
            // Blur draws the path twice. First comes a pass 4× as wide in the item color with a
            // blur radius of 2× width. Then the paint is reset to a plain white stroke at normal
            // width, which the final drawPath lays on top. Resetting the mask filter here keeps it
            // off every other item.
            if (style == PenStyle.BLUR) {
                paint.setStrokeWidth(strokeWidth * 4);
                paint.setColor(color);
                paint.setMaskFilter(new BlurMaskFilter(strokeWidth * 2, BlurMaskFilter.Blur.NORMAL));
                paint.setAlpha((int) (alpha / 100f * 0xFF));
                canvas.drawPath(path, paint);

                paint.setStrokeWidth(strokeWidth);
                paint.setColor(0xFFFFFFFF);
                paint.setMaskFilter(null);
                paint.setAlpha((int) (alpha / 100f * 0xFF));
            }

            canvas.drawPath(path, paint);
        }

        public void moveTo(float x, float y) {
            path.moveTo(x, y);
        }

        public void drawLine(float x1, float y1, float x2, float y2) {
            // rewind empties the path but keeps its storage, which suits a rebuild on every move.
            path.rewind();
            path.moveTo(x1, y1);
            path.lineTo(x2, y2);
        }

        public void drawRoundRect(float x1, float y1, float x2, float y2) {
            path.rewind();
            if (bounds == null) {
                bounds = new RectF(x1, y1, x2, y2);
            } else {
                bounds.set(x1, y1, x2, y2);
            }
            // Corners use a fixed 3 px radius.
            path.addRoundRect(bounds, 3, 3, Path.Direction.CCW);
        }

        public void drawOval(float x1, float y1, float x2, float y2) {
            path.rewind();
            if (bounds == null) {
                bounds = new RectF(x1, y1, x2, y2);
            } else {
                bounds.set(x1, y1, x2, y2);
            }
            path.addOval(bounds, Path.Direction.CCW);
        }

        public void drawArrow(float x1, float y1, float x2, float y2) {
            path.rewind();
            // The barbs follow the view's current penSize, not the item's strokeWidth.
            final float lenX = DrawView.this.penSize * 1.0f;
            final float lenY = lenX / 2.0f;
            // The angle is atan(0.5) whatever the pen size, and len is penSize × √1.25; a penSize
            // of 20 gives a len of about 22.4.
            final double angle = Math.atan((double) lenY / lenX);
            final double len = Math.hypot(lenY, lenX);

            path.moveTo(x1, y1);
            path.lineTo(x2, y2);
            // Each result is subtracted from the tip (x2, y2) to place a barb end; angle and
            // -angle give the two sides of the shaft.
            double[] startArrow = app.drawing.Geometry.rotateAndScale(x2 - x1, y2 - y1, angle, true, len);
            double[] endArrow = app.drawing.Geometry.rotateAndScale(x2 - x1, y2 - y1, -angle, true, len);
            float startX = (float) (x2 - startArrow[0]);
            float startY = (float) (y2 - startArrow[1]);
            float endX = (float) (x2 - endArrow[0]);
            float endY = (float) (y2 - endArrow[1]);

            // Closes a triangle from tip to end to start, which the STROKE paint draws as an
            // outline.
            path.moveTo(x2, y2);
            path.lineTo(endX, endY);
            path.lineTo(startX, startY);
            path.close();
        }

        public void quadTo(float lastX, float lastY, float x, float y) {
            path.quadTo(lastX, lastY, x, y);
        }

        public void configure(int size, int color, int alpha, PenStyle style) {
            // Eraser strokes are twice the pen size: a 10 px pen erases 20 px wide.
            this.strokeWidth = style == PenStyle.ERASER ? (2 * size) : size;
            this.color = color;
            this.alpha = alpha;
            this.style = style;
        }
    }
}
