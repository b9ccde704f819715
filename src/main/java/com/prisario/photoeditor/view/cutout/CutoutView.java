/*
 * Shows a bitmap and lets the user paint a cutout over it: one finger draws a stroke through the
 * StrokeRenderer, which renders it into a result bitmap when the finger lifts or a second finger
 * lands, and two fingers pan, rotate and zoom the picture. baseMatrix fits the bitmap into the
 * view, userMatrix holds the gesture transform, and displayMatrix is base followed by user. Stroke
 * points are mapped back through the inverse of userMatrix, and the result is rendered with the
 * inverse of baseMatrix. Set the original bitmap before loading a cached result file, since the
 * result bitmap is sized from it.
 */
package com.prisario.photoeditor.view.cutout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.brush.StrokeRenderer;
import store.CutoutResultStore;
import app.util.BitmapUtil;
import app.util.GeometryUtils;
import app.util.MatrixUtils2;
import app.util2.DensityUtil;

/**
 * 《cutout, matting》.          抠图
 */
public class CutoutView extends View {

    /**
     * Clears no flags and adds anti-aliasing and bitmap filtering, so every draw in onDraw is
     * smoothed.
     */
    private final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);   //抗锯齿和过滤
    private int viewWidth;//View的宽
    private int viewHeight;//View的高
    private int action = 0;
    private Bitmap originalBitmap;                      //原图
    private Matrix baseMatrix = new Matrix();           //原图的Matrix
    private Matrix userMatrix = new Matrix();           //图片移动的Matrix
    private Matrix displayMatrix = new Matrix();        // baseMatrix * userMatrix
    private RectF imageBounds = new RectF();
    /**
     * Inverse of userMatrix, recomputed only in startTouch and reused by the drag and commit steps
     * of that stroke.
     */
    private Matrix inverseMatrix = new Matrix();
    /**
     * Last seen positions of pointer 0 and pointer 1; both the 5 px move threshold and each pinch
     * step are measured from them.
     */
    private final PointF firstTouch = new PointF();
    private final PointF secondTouch = new PointF();
    private final PointF midPoint = new PointF();
    /**
     * Shared x, y buffer that each touch step fills with a view point and then maps in place.
     */
    private final float[] touchCoords = new float[2];
    /**
     * Screen point where the cursor and dot are drawn; starts at the view centre and follows the
     * first finger.
     */
    private final PointF focusPoint = new PointF();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);//画笔
    private Bitmap cacheBitmap;         // 与原图同样大小的抠图结果
    private boolean isTouching;         //是否触摸
    private boolean isMultiTouch;
    /**
     * Time of the last ACTION_DOWN, used to spot a double tap.
     */
    private long lastClickTime;
    public StrokeRenderer processor;                  //抠图处理工具

    public CutoutView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutoutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setDither(true);
        processor = new StrokeRenderer(context);
    }

    public void setOnCutoutViewListener(CutoutView.OnCutoutViewListener onCutoutViewListener) {
    }

    /**
     * Ends the stroke at pointer 0, using the point raised by the brush radius and mapped with the
     * inverse captured at stroke start. If the renderer still holds a stroke, it renders it into
     * cacheBitmap with the inverse of baseMatrix, which takes the fitted view space the strokes
     * are mapped into back to bitmap pixels. It then clears the stroke and saves the new result to
     * the shared store.
     */
    private void commitCutout(MotionEvent event) {
        touchCoords[0] = event.getX();
        // The stroke point sits one brush radius above the finger, as in every touch step.
        touchCoords[1] = event.getY(0) - processor.getSizeRadius();
        MatrixUtils2.mapPointsInPlace(inverseMatrix, touchCoords);
        processor.updateBounds(viewWidth, touchCoords[0], touchCoords[1]);

        processor.onTouchDown(touchCoords[0], touchCoords[1]);

        if (processor.isInStroke()) {
            Matrix matrix = new Matrix();
            MatrixUtils2.invertMatrix(baseMatrix, matrix);
            cacheBitmap = processor.renderLayer(originalBitmap, cacheBitmap, matrix, paint);
            processor.clearStroke();
            CutoutResultStore.getInstance().saveResult(cacheBitmap);
        }

        invalidate();               // 刷新抠图页面
    }

    /**
     * Extends the stroke. Because firstTouch is updated here, the next move's 5 px threshold
     * counts from this point. updateBounds receives the view coordinates before mapping, while
     * startTouch and commitCutout pass mapped ones.
     */
    private void dragCutout(MotionEvent event) {
        firstTouch.x = event.getX(0);
        firstTouch.y = event.getY(0);

        touchCoords[0] = event.getX(0);
        touchCoords[1] = event.getY(0) - processor.getSizeRadius();

        processor.updateBounds(viewWidth, touchCoords[0], touchCoords[1]);

        MatrixUtils2.mapPointsInPlace(inverseMatrix, touchCoords);          // 映射 touchCoords
        processor.continueStroke(touchCoords[0], touchCoords[1]);
        invalidate();
    }

    /**
     * Begins a stroke. The renderer gets the current zoom of userMatrix, and the inverse is
     * refreshed first because every later point of this stroke is mapped with it.
     */
    private void startTouch(MotionEvent event) {

        processor.setZoomScale(MatrixUtils2.getScale(userMatrix));                // X Y 缩放比例
        MatrixUtils2.invertMatrix(userMatrix, inverseMatrix);               // 映射 userMatrix -> inverseMatrix

        touchCoords[0] = event.getX(0);
        touchCoords[1] = event.getY(0) - processor.getSizeRadius();
        MatrixUtils2.mapPointsInPlace(inverseMatrix, touchCoords);          // 映射 touchCoords
        processor.updateBounds(viewWidth, touchCoords[0], touchCoords[1]);
        processor.startStroke(touchCoords[0], touchCoords[1]);      // 抠图 开始

        invalidate();
    }

    /**
     * Applies one pinch step relative to the previous event. firstTouch and secondTouch are
     * overwritten only after all deltas, the scale and the angle have been read from them.
     */
    private void zoomAndRotate(MotionEvent event) {
        float translationX = event.getX(0) - firstTouch.x;      // 初始触摸点 与 当前触摸点  X移动的距离
        float translationY = event.getY(0) - firstTouch.y;

        float translationX2 = event.getX(1) - secondTouch.x;
        float translationY2 = event.getY(1) - secondTouch.y;

        float tx, ty;           // 平移
        // On each axis, when both fingers move the same way the smaller shift wins; otherwise the
        // shifts add. For example, x deltas of -10 and -4 give -4, while +6 and -2 give 4.
        if (translationX < 0 && translationX2 < 0) {
            tx = Math.max(translationX, translationX2);
        } else if (translationX > 0 && translationX2 > 0) {
            tx = Math.min(translationX, translationX2);
        } else {
            tx = translationX + translationX2;
        }

        if (translationY < 0 && translationY2 < 0) {
            ty = Math.max(translationY, translationY2);
        } else if (translationY > 0 && translationY2 > 0) {
            ty = Math.min(translationY, translationY2);
        } else {
            ty = translationY + translationY2;
        }

        midPoint.x = event.getX(0) + (event.getX(1) - event.getX(0)) / 2;
        midPoint.y = event.getY(0) + (event.getY(1) - event.getY(0)) / 2;

        float scale = GeometryUtils.segmentRatio(firstTouch.x, firstTouch.y, secondTouch.x, secondTouch.y,
                event.getX(0), event.getY(0), event.getX(1), event.getY(1));

        float currentScale = MatrixUtils2.getScale(userMatrix);

        // Keeps the total userMatrix scale within 0.3 to 4. At scale 3, a step of 1.5 would reach
        // 4.5, so the step becomes 4/3 and the total lands at 4.
        if (currentScale * scale > 4f) {
            scale = 4f / currentScale;
        } else if (currentScale * scale < 0.3f) {
            scale = 0.3f / currentScale;
        }

        float rotation = GeometryUtils.angleBetweenLines(
                firstTouch.x, firstTouch.y,
                secondTouch.x, secondTouch.y,
                event.getX(0),
                event.getY(0),
                event.getX(1),
                event.getY(1));

        firstTouch.x = event.getX(0);
        firstTouch.y = event.getY(0);

        secondTouch.x = event.getX(1);
        secondTouch.y = event.getY(1);

        // Rotation and scale pivot on the current midpoint of the two fingers and are applied
        // after the translation.
        userMatrix.postTranslate(tx, ty);           // 移动
        userMatrix.postRotate(rotation, midPoint.x, midPoint.y);               // 旋转
        userMatrix.postScale(scale, scale, midPoint.x, midPoint.y);     // 缩放缩放点midPoint不变

        // displayMatrix is rebuilt from baseMatrix each time rather than updated, so it always
        // equals base followed by user.
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(userMatrix);           // 确保transform是在 baseMatrix中的图片发生变换

        mapBounds();
        invalidate();
    }

    /**
     * imageBounds is the bitmap's full rectangle in view coordinates under displayMatrix; nothing
     * happens without a bitmap.
     */
    private void mapBounds() {
        if (originalBitmap == null) {
            return;
        }
        imageBounds.set(0f, 0f, originalBitmap.getWidth(), originalBitmap.getHeight());
        displayMatrix.mapRect(imageBounds);
    }

    /**
     * Drops the gesture transform so the picture returns to its fitted placement; the brush result
     * is kept.
     */
    public void resetTransform() {
        userMatrix.reset();
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(userMatrix);
        mapBounds();
        invalidate();
    }

    /**
     * Fits the bitmap inside the view above a 100 dp bottom band with a 20 dp margin, centring it
     * on the other axis. With a padding of 60 px, a band of 300 px, a 1080x1920 view and a
     * 2000x1000 bitmap, the view aspect is 1080/1620 ≈ 0.67 and the bitmap aspect is 2. So scale =
     * 960/2000 = 0.48, dx = 60 and dy = (1620 - 480)/2 = 570. onSizeChanged calls this again once
     * the size is known. It does not invalidate itself.
     */
    public void fitToView() {
        if (originalBitmap == null)
            return;

        int padding = DensityUtil.dp2px(getContext(), 20f);
        int padding2 = DensityUtil.dp2px(getContext(), 100f);

        int bitmapWidth = originalBitmap.getWidth();
        int bitmapHeight = originalBitmap.getHeight();

        float bitmapAspect = (float) bitmapWidth / bitmapHeight;
        float viewAspect = (float) viewWidth / (viewHeight - padding2);

        float scale;
        float dx = 0, dy = 0;

        if (bitmapAspect > viewAspect) {
            // 图片比 View 宽，根据宽度缩放
            scale = (float) (viewWidth - 2 * padding) / bitmapWidth;
            dx = padding;
            float scaledWidth = bitmapWidth * scale;
            dy = (viewHeight - padding2 - scaledWidth / bitmapAspect) / 2;
        } else {
            // 图片比 View 高，根据高度缩放
            scale = (float) (viewHeight - padding2 - 2 * padding) / bitmapHeight;
            dy = padding;
            float scaledHeight = bitmapHeight * scale;
            dx = (viewWidth - scaledHeight * bitmapAspect) / 2;
        }

        baseMatrix.setScale(scale, scale);
        baseMatrix.postTranslate(dx, dy);
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(userMatrix);
        mapBounds();
    }

    /**
     * Returns the cutout result when one exists, otherwise the untouched original.
     */
    public Bitmap getCurrentBitmap() {
        return cacheBitmap != null ? cacheBitmap : originalBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        if (originalBitmap == null)
            return;

        // Draws the image and result layer under displayMatrix, then the cursor and dot at
        // focusPoint; the preview is drawn only while a single finger is down.
        processor.drawBrushLayer(canvas, getWidth(), getHeight(), originalBitmap, cacheBitmap, displayMatrix, userMatrix, paint);
        processor.drawCursor(canvas, focusPoint.x, focusPoint.y);
        processor.drawDot(canvas, focusPoint.x, focusPoint.y);               // 小点

        if (isTouching)
            processor.drawPreview(canvas, getWidth(), getHeight(), originalBitmap, cacheBitmap, displayMatrix, userMatrix, paint, focusPoint.x, focusPoint.y);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        fitToView();
        // The cursor starts at the view centre until a touch moves it.
        focusPoint.x = viewWidth / 2f;
        focusPoint.y = viewHeight / 2f;           // 抠图小点开始位置
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without a bitmap declines ACTION_DOWN, so the rest of that gesture is
        // not delivered here.
        if (originalBitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                isMultiTouch = false;

                firstTouch.x = event.getX(0);
                firstTouch.y = event.getY(0);

                focusPoint.x = event.getX(0);
                focusPoint.y = event.getY(0);

                // 双击时复位变换
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    // A down within 250 ms of the previous down resets the transform instead of
                    // starting a stroke. lastClickTime is updated on both paths, so a quick third
                    // tap resets again.
                    resetTransform();
                } else {
                    startTouch(event);          // 执行抠图第一步
                }
                // 记录本次点击的时间
                lastClickTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                isTouching = false;
                isMultiTouch = false;
                commitCutout(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves of 5 px or less on both axes from firstTouch are ignored. The pinch path
                // runs only with exactly two pointers, and once a second finger has landed, a lone
                // remaining finger does nothing until ACTION_UP.
                if (Math.abs(event.getX(0) - firstTouch.x) > 5 || Math.abs(event.getY(0) - firstTouch.y) > 5) {
                    if (isMultiTouch) {
                        if (event.getPointerCount() == 2)
                            zoomAndRotate(event);
                    } else {
                        focusPoint.x = event.getX(0);
                        focusPoint.y = event.getY(0);
                        dragCutout(event);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger ends drawing: the preview is hidden, the pinch starts from both
                // finger positions, and the stroke so far is committed at pointer 0.
                isTouching = false;
                isMultiTouch = true;
                firstTouch.x = event.getX(0);
                firstTouch.y = event.getY(0);
                secondTouch.x = event.getX(1);
                secondTouch.y = event.getY(1);
                commitCutout(event);
                break;
        }
        return true;
    }

    /**
     * Only 0 and 1 change the renderer mode; any other value is stored but leaves the mode as it
     * was.
     */
    public void setAction(int action) {
        this.action = action;
        if (action == 0) {
            processor.setMode(0);
        } else if (action == 1) {
            processor.setMode(1);
        }
        invalidate();
    }

    /**
     * A null path drops the result. Otherwise pixels are loaded from the file into cacheBitmap,
     * which is first allocated as ARGB_8888 at the original's size if absent, so originalBitmap
     * must already be set in that case.
     */
    public void setCacheFilePath(String cacheFilePath) {
        if (cacheFilePath == null) {
            cacheBitmap = null;
        } else {
            if (cacheBitmap == null) {
                cacheBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            }
            BitmapUtil.loadPixelsFromFile(cacheBitmap, cacheFilePath);
        }
        invalidate();
    }

    /**
     * A new image discards the previous result and gesture transform and is refitted to the view.
     */
    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
        cacheBitmap = null;
        userMatrix.reset();
        fitToView();
        invalidate();
    }

    public interface OnCutoutViewListener {
    }

}
