/*
 * Lets the user cut a region out of a bitmap in one of two modes. In CUTOUT mode, finger strokes
 * are stored as erase or restore paths on an undo stack, in the view space before the user's zoom
 * (the space that baseMatrix fits the image into). onDraw replays them into an offscreen layer and
 * then draws the bitmap with SRC_IN, so only pixels the layer still covers show; two-finger
 * pinches zoom and pan userMatrix. In SHAPE mode a shape path is dragged and scaled over a dimmed
 * image. createResultBitmap maps either result back to bitmap pixels through the inverse of
 * baseMatrix; setBitmap and onSizeChanged must both have run before the matrices mean anything.
 */
package com.prisario.photoeditor.view.editor.cutout;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisario.photoeditor.utils.GeometryUtils;
import com.prisario.photoeditor.utils.MatrixUtils;
import com.lb.library.DensityUtils;
import com.lb.library.LogUtils;

import resource.photo.editor.DrawableRes2;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 自由抠图控件
 */
public class CutoutView extends View {


    /**
     * Selects which of the two behaviours onDraw, the touch handlers and createResultBitmap
     * follow; switch it with toggleModel so the matching matrices are reset too.
     */
    public Model model = Model.CUTOUT;

    private int viewWidth, viewHeight;
    private Bitmap bitmap; // 主图像
    private Action action = Action.CLEAR; // 擦除和还原
    private int pointerCount; // 手指数量
    private boolean zooming, drawing; // 是否处于缩放或绘制中
    private Paint transparentPaint; // 透明背景画笔
    private Paint maskPaint; // 最终遮罩画笔
    private RectF imageRect = new RectF(); // 图片显示区域
    /**
     * baseMatrix fits the bitmap into the view, userMatrix holds pinch zoom and pan in view
     * pixels, displayMatrix is base followed by user, and inverseMatrix is userMatrix inverted at
     * the start of each stroke to map touches back into stroke space.
     */
    private Matrix baseMatrix = new Matrix(), userMatrix = new Matrix(), inverseMatrix = new Matrix(), displayMatrix = new Matrix();
    /**
     * Screen rectangle of the whole bitmap under displayMatrix; onDraw clips to it and the fit
     * animation measures gaps against it.
     */
    private RectF imageBounds = new RectF(); // 图片当前显示区域
    private Path currentPath = new Path(); // 正在手绘的线条
    /**
     * Each entry is a finished stroke and a copy of the paint it was drawn with; entries are
     * replayed bottom to top, so a later stroke overrides an earlier one where they overlap.
     */
    private final Stack<Pair<Path, Paint>> undoStack = new Stack<>(); // 存储撤销手绘的历史记录
    private final Stack<Pair<Path, Paint>> redoStack = new Stack<>(); // 存储重做手绘的历史记录
    /**
     * paintWidth is in screen pixels; startPath divides it by the current zoom so a stroke looks
     * the same width on screen at any zoom.
     */
    private float maxPaintWidth, paintWidth; // 手绘画笔的画笔宽度
    private int paintWidthProgress; // 画笔宽度进度(0-100)
    private float maxPaintBlur, paintBlur; // 手绘画笔的模糊程度
    private int paintBlurProgress; // 模糊程度进度(0-100)
    private Paint clearPaint, whitePaint; // 擦除和还原的画笔
    private PathStackListener pathListener;

    private Paint shadowPaint; // 形状抠图阴影区域画笔
    private Paint shapeClearPaint; // 形状抠图清除区域画笔
    private RectF shapeRect = new RectF(); // 形状的基础区域
    private Matrix shapeBaseMatrix = new Matrix(); // 形状基础位置
    private Matrix shapeMatrix = new Matrix(); // 形状额外操作集合
    private Matrix shapeDrawMatrix = new Matrix(); // 形状最终缩放
    private RectF shapeBounds = new RectF(); // 形状当前显示区域
    private Path shapePath = new Path(); // 形状抠图当前选择的形状路径
    private ShapeChangeListener shapeListener; // 形状移动缩放监听
    private ShapeEnum shapeEnum = ShapeEnum.SHAPE_ONE; // 当前选择的形状
    private PointF touchDown = new PointF(), touchSecond = new PointF(), pinchCenter = new PointF(); // 触屏点，主要用于缩放
    private float[] touchPoint = new float[2]; // 触屏点，主要用于手绘点转换
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG); // 防锯齿

    private ValueAnimator animator;
    /**
     * The animator carries absolute targets for scale and translation; each frame works out the
     * ratio or difference still needed from what userMatrix holds now. For example, target scale
     * 1.5 with current 2 gives postScale(0.75). Scale is applied first about pinchCenter, and
     * translation is read afterwards, so the final frame lands exactly on the target translation.
     */
    private final ValueAnimator.AnimatorUpdateListener animatorListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Object currentScale = animation.getAnimatedValue("scale");
            if (currentScale != null) {
                float newScale = (float) currentScale / MatrixUtils.getScale(userMatrix);
                userMatrix.postScale(newScale, newScale, pinchCenter.x, pinchCenter.y);
            }
            // 当前xy偏移量
            float currentX = MatrixUtils.getTranslateX(userMatrix);
            float currentY = MatrixUtils.getTranslateY(userMatrix);
            // x还需要移动的量
            Object targetX = animation.getAnimatedValue("translateX");
            float needPostTranslateX = 0;
            if (targetX != null) {
                needPostTranslateX = (float) targetX - currentX;
            }
            // y还需要移动的量
            Object targetY = animation.getAnimatedValue("translateY");
            float needPostTranslateY = 0;
            if (targetY != null) {
                needPostTranslateY = (float) targetY - currentY;
            }
            // Holders left out by animateFitBounds yield null here, so that axis is not moved.
            if (needPostTranslateX != 0 || needPostTranslateY != 0) {
                userMatrix.postTranslate(needPostTranslateX, needPostTranslateY);
            }
            // displayMatrix and imageBounds are rebuilt every frame so the clip in onDraw follows
            // the animation.
            displayMatrix.set(baseMatrix);
            displayMatrix.postConcat(userMatrix);
            updateImageBounds();
            postInvalidate();
        }
    };

    public CutoutView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutoutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Drawing is done in software, where the BlurMaskFilter on the stroke paints and the CLEAR
        // and DST_OUT xfermodes drawn into saveLayer layers are rendered.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // 透明背景画笔
        transparentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        transparentPaint.setDither(true);
        Bitmap transparentBitmap = BitmapFactory.decodeResource(getResources(), DrawableRes2.transparent_bg);
        // The tiled image is drawn under the cut-out result and also fills the offscreen layer
        // that the strokes erase from.
        transparentPaint.setShader(new BitmapShader(transparentBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));

        // 最终遮罩画笔
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setDither(true);
        // SRC_IN keeps the bitmap's colour only where the layer beneath already has alpha, so
        // erased stroke areas stay transparent.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // 手绘画笔宽度 最大60dp 默认30dp
        maxPaintWidth = DensityUtils.dp2px(getContext(), 60f);
        paintWidthProgress = 50;
        // These defaults equal what setPaintWidthProgress(50) computes: 60dp * 50 / 100 + 5 = 30dp
        // + 5.
        paintWidth = DensityUtils.dp2px(getContext(), 30f) + 5;

        // 手绘画笔模糊 最大20dp 默认4dp
        maxPaintBlur = DensityUtils.dp2px(getContext(), 20f);
        paintBlurProgress = 20;
        // Matches setPaintBlurProgress(20): 20dp * 20 / 100 = 4dp.
        paintBlur = DensityUtils.dp2px(getContext(), 4f);

        // 擦除画笔
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setDither(true);
        clearPaint.setColor(Color.TRANSPARENT);
        // CLEAR removes the layer's pixels under the stroke, so the bitmap drawn later with SRC_IN
        // disappears there.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setStrokeJoin(Paint.Join.ROUND);
        clearPaint.setStyle(Paint.Style.STROKE);
        // userMatrix is still identity here, so the width starts unscaled; startPath recomputes it
        // for each stroke.
        clearPaint.setStrokeWidth(paintWidth / MatrixUtils.getScale(userMatrix));
        clearPaint.setMaskFilter(new BlurMaskFilter(paintBlur, BlurMaskFilter.Blur.NORMAL));

        // 还原画笔
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setDither(true);
        // An opaque white stroke puts coverage back into the layer, so SRC_IN shows the bitmap
        // there again.
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStrokeCap(Paint.Cap.ROUND);
        whitePaint.setStrokeJoin(Paint.Join.ROUND);
        whitePaint.setStyle(Paint.Style.STROKE);
        whitePaint.setStrokeWidth(paintWidth / MatrixUtils.getScale(userMatrix));
        whitePaint.setMaskFilter(new BlurMaskFilter(paintBlur, BlurMaskFilter.Blur.NORMAL));

        // 阴影画笔
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Mostly opaque black laid over the whole image so only the shape hole shows it at full
        // brightness.
        shadowPaint.setColor(0xCC000000);
        // 清除画笔
        shapeClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shapeClearPaint.setColor(0xFFFFFFFF);
        // With an opaque colour, DST_OUT erases the shadow layer wherever the shape path is drawn,
        // punching the hole.
        shapeClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // Created with no values; startAnimation supplies the property holders before each start.
        animator = ValueAnimator.ofFloat();
        animator.setDuration(300);
        animator.addUpdateListener(animatorListener);

    }

    /**
     * Maps the bitmap's full pixel rectangle through displayMatrix to get its current on-screen
     * rectangle; does nothing until a bitmap is set.
     */
    public void updateImageBounds() {
        if (bitmap == null) {
            return;
        }
        imageBounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        displayMatrix.mapRect(imageBounds);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        if (bitmap != null) {
            int count = 0;
            if (model == Model.CUTOUT) { // 处理抠图模式
                // 保留下原地图
                canvas.clipRect(imageBounds);
                canvas.save();
                canvas.concat(userMatrix);
                canvas.drawRect(imageRect, transparentPaint);
                canvas.restore();
                // 存储图层并绘制手绘路线
                count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
                canvas.save();
                canvas.concat(userMatrix);
                // Strokes are stored in pre-zoom coordinates, so the canvas is given userMatrix
                // before the layer fill and the strokes are drawn.
                canvas.drawRect(imageRect, transparentPaint);
                for (Pair<Path, Paint> pair : undoStack) {
                    if (pair.first != null) {
                        canvas.drawPath(pair.first, pair.second);
                    }
                }
                // The in-progress stroke is drawn with the live paint of the current action, so it
                // shows before it is pushed on the stack.
                if (action == Action.CLEAR) {
                    canvas.drawPath(currentPath, clearPaint);
                } else {
                    canvas.drawPath(currentPath, whitePaint);
                }
                canvas.restore();
                // 绘制缩放后的原图
                canvas.drawBitmap(bitmap, displayMatrix, maskPaint);
            } else { // 处理形状模式
                // 原图缩放
                canvas.drawBitmap(bitmap, baseMatrix, null);
                // 存储图层并绘制阴影
                count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
                canvas.drawRect(imageRect, shadowPaint);
                // 清除镂空区域
                canvas.save();
                // shapeDrawMatrix positions the path, which ShapeFactory built in shapeRect's
                // local square, onto the screen.
                canvas.concat(shapeDrawMatrix);
                canvas.drawPath(shapePath, shapeClearPaint);
                canvas.restore();

            }
            // Restores to the layer's save count, which also undoes the earlier save and the clip.
            canvas.restoreToCount(count);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Both the image fit and the shape placement depend on the view size, so both are rebuilt
        // whenever it changes.
        updateBaseMatrix();
        updateShapeMatrix();
    }

    /**
     * Single finger: draws a stroke in CUTOUT mode or drags the shape in SHAPE mode. A second
     * finger starts a pinch only if the first has not yet moved. Always returns true so the whole
     * gesture stream reaches this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pointerCount = 1;
                touchDown.x = event.getX(0);
                touchDown.y = event.getY(0);
                zooming = false;
                drawing = false;
                // Also called in SHAPE mode, where startPath does nothing; the shape drag works
                // from touchDown instead.
                startPath(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerCount++;
                touchDown.x = event.getX(0);
                touchDown.y = event.getY(0);
                touchSecond.x = event.getX(1);
                touchSecond.y = event.getY(1);
                // Once a stroke has begun, extra fingers are ignored until the gesture ends, which
                // keeps inverseMatrix valid for the whole stroke.
                if (!drawing) {
                    zooming = true;
                    onSecondPointerDown(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // After a pinch ends, zooming stays true until the next ACTION_DOWN, so the
                // remaining finger's moves are ignored rather than drawing or dragging.
                if (pointerCount >= 2 && zooming) {
                    onPinchMove(event);
                } else if (!zooming) {
                    drawing = true;
                    movePath(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                pointerCount = 0;
                // A tap without movement never sets drawing, so nothing is pushed on the undo
                // stack.
                if (drawing) {
                    endPath(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerCount--;
                // The pinch ends as soon as fewer than two fingers remain; onPinchEnd only
                // animates in CUTOUT mode.
                if (zooming && pointerCount <= 1) {
                    onPinchEnd(event);
                }
                break;
        }
        postInvalidate();
        return true;
    }

    private void onSecondPointerDown(MotionEvent event) {
    }

    /**
     * Applies one incremental step of a two-finger gesture. Pan is the smaller of the two fingers'
     * displacements on each axis. The scale ratio comes from GeometryUtils using the old and new
     * finger positions and is clamped so the total zoom stays within 0.3 to 4. For example, at
     * zoom 3.5 a ratio of 1.2 would give 4.2, so the ratio becomes 4 / 3.5, about 1.143.
     */
    private void onPinchMove(MotionEvent event) {
        float eventX1 = event.getX(0);
        float eventY1 = event.getY(0);
        float eventX2 = event.getX(1);
        float eventY2 = event.getY(1);

        pinchCenter.x = eventX1 + (eventX2 - eventX1) / 2;
        pinchCenter.y = eventY1 + (eventY2 - eventY1) / 2;

        float distanceMoveX = Math.min(eventX1 - touchDown.x, eventX2 - touchSecond.x); // x移动量
        float distanceMoveY = Math.min(eventY1 - touchDown.y, eventY2 - touchSecond.y); // y移动量
        float scaleX = GeometryUtils.calculateScale(touchDown.x, touchDown.y, touchSecond.x, touchSecond.y, eventX1, eventY1, eventX2, eventY2); // 缩放比例
        float currentScale = MatrixUtils.getScale(userMatrix);
        float nextScale = scaleX * currentScale; // 下一次缩放
        //设置最大最小值
        if (nextScale > 4f) {
            scaleX = 4f / currentScale;
        } else if (nextScale < 0.3f) {
            scaleX = 0.3f / currentScale;
        }
        // 设置新的手势点
        touchDown.x = eventX1;
        touchDown.y = eventY1;
        touchSecond.x = eventX2;
        touchSecond.y = eventY2;

        if (model == Model.CUTOUT) {
            // Zoom is applied about the point between the fingers, so that point stays fixed on
            // screen.
            userMatrix.postTranslate(distanceMoveX, distanceMoveY);
            userMatrix.postScale(scaleX, scaleX, pinchCenter.x, pinchCenter.y);
            displayMatrix.set(baseMatrix);
            displayMatrix.postConcat(userMatrix);
            updateImageBounds();
        } else {
            shapeMatrix.postTranslate(distanceMoveX, distanceMoveY);
            // The shape scales about its own current centre, taken from the shapeBounds of the
            // previous step.
            shapeMatrix.postScale(scaleX, scaleX, shapeBounds.centerX(), shapeBounds.centerY());
            shapeDrawMatrix.set(shapeBaseMatrix);
            shapeDrawMatrix.postConcat(shapeMatrix);
            updateShapeBounds();
        }
    }

    /**
     * On release, a zoomed-in image is slid back to cover the view or to be centred, keeping its
     * scale. A zoom of 1 or less animates back to identity: scale 1 and translation 0.
     */
    private void onPinchEnd(MotionEvent event) {
        if (model == Model.CUTOUT) {
            float currentScale = MatrixUtils.getScale(userMatrix);
            // 还原原图大小
            if (currentScale > 1) {
                animateFitBounds(event, currentScale);
            } else {
                animateReset(event, currentScale);
            }
        }
    }

    /**
     * For each axis, an image larger than the view has any gap at an edge closed; an image smaller
     * than the view is centred. An axis already covered on both sides gets no holder. For example,
     * with view width 1000, image width 800 and left 300, the centred left is 100, so the target
     * translation is currentX - 200. Scale is not animated.
     */
    private void animateFitBounds(MotionEvent event, float currentScale) {
        PropertyValuesHolder x, y;
        float currentX = MatrixUtils.getTranslateX(userMatrix);
        float currentY = MatrixUtils.getTranslateY(userMatrix);
        if (imageBounds.width() > viewWidth) {
            if (imageBounds.right < viewWidth) {
                x = PropertyValuesHolder.ofFloat("translateX", currentX, currentX + viewWidth - imageBounds.right);
            } else if (imageBounds.left > 0) {
                x = PropertyValuesHolder.ofFloat("translateX", currentX, currentX - imageBounds.left);
            } else {
                x = null;
            }
        } else {
            x = PropertyValuesHolder.ofFloat("translateX", currentX, currentX - (imageBounds.left - (viewWidth - imageBounds.width()) / 2));
        }
        if (imageBounds.height() > viewHeight) {
            if (imageBounds.top > 0) {
                y = PropertyValuesHolder.ofFloat("translateY", currentY, currentY - imageBounds.top);
            } else if (imageBounds.bottom < viewHeight) {
                y = PropertyValuesHolder.ofFloat("translateY", currentY, currentY + viewHeight - imageBounds.bottom);
            } else {
                y = null;
            }
        } else {
            y = PropertyValuesHolder.ofFloat("translateY", currentY, currentY - (imageBounds.top - (viewHeight - imageBounds.height()) / 2));
        }
        startAnimation(null, x, y);
    }

    private void animateReset(MotionEvent event, float currentScale) {
        float currentX = MatrixUtils.getTranslateX(userMatrix);
        float currentY = MatrixUtils.getTranslateY(userMatrix);
        PropertyValuesHolder scale = PropertyValuesHolder.ofFloat("scale", currentScale, 1);
        PropertyValuesHolder x = PropertyValuesHolder.ofFloat("translateX", currentX, 0);
        PropertyValuesHolder y = PropertyValuesHolder.ofFloat("translateY", currentY, 0);
        // Scaling about the origin toward 1 together with translation toward 0 ends at the
        // identity matrix.
        pinchCenter.x = 0;
        pinchCenter.y = 0;
        startAnimation(scale, x, y);
    }

    private void startPath(MotionEvent event) {
        if (model == Model.CUTOUT) {
            // Ending the animation jumps userMatrix to its final state before the stroke width and
            // inverse matrix are taken from it.
            if (animator != null && animator.isRunning()) {
                animator.end();
            }
            // For example, a 90px brush at zoom 2 is stored as 45 units, which userMatrix draws
            // back at 90px.
            clearPaint.setStrokeWidth(paintWidth / MatrixUtils.getScale(userMatrix));
            whitePaint.setStrokeWidth(paintWidth / MatrixUtils.getScale(userMatrix));
            MatrixUtils.invert(userMatrix, inverseMatrix);
            touchPoint[0] = event.getX();
            touchPoint[1] = event.getY();
            // Converts the screen touch into the pre-zoom space the strokes are stored in.
            MatrixUtils.mapPoints(inverseMatrix, touchPoint);
            currentPath.moveTo(touchPoint[0], touchPoint[1]);
        }
    }

    private void movePath(MotionEvent event) {
        if (model == Model.CUTOUT) {
            touchPoint[0] = event.getX();
            touchPoint[1] = event.getY();
            // Uses the inverseMatrix captured in startPath; a pinch cannot change userMatrix
            // mid-stroke.
            MatrixUtils.mapPoints(inverseMatrix, touchPoint);
            currentPath.lineTo(touchPoint[0], touchPoint[1]);
        } else {
            // Shape drag: the shape moves by the finger's change since the last event.
            float eventX = event.getX(0);
            float eventY = event.getY(0);
            float distanceX = eventX - touchDown.x;
            float distanceY = eventY - touchDown.y;
            touchDown.x = eventX;
            touchDown.y = eventY;
            shapeMatrix.postTranslate(distanceX, distanceY);
            shapeDrawMatrix.set(shapeBaseMatrix);
            shapeDrawMatrix.postConcat(shapeMatrix);
            updateShapeBounds();
        }
    }

    private void endPath(MotionEvent event) {
        if (model == Model.CUTOUT) {
            // A new stroke invalidates the redo history.
            redoStack.clear();
            touchPoint[0] = event.getX();
            touchPoint[1] = event.getY();
            MatrixUtils.mapPoints(inverseMatrix, touchPoint);
            currentPath.lineTo(touchPoint[0], touchPoint[1]);
            if (action == Action.CLEAR) {
                // The paint is copied so later width, blur or action changes do not alter strokes
                // already saved.
                undoStack.push(new Pair<>(currentPath, new Paint(clearPaint)));
            } else {
                undoStack.push(new Pair<>(currentPath, new Paint(whitePaint)));
            }

            if (pathListener != null) {
                pathListener.onPathStackChanged(undoStack.size(), redoStack.size());
            }
            // A new Path is created instead of resetting the old one, because the stack now holds
            // a reference to that object.
            currentPath = new Path();
        } else {
            if (shapeListener != null) {
                // Notifies only after a single-finger drag; a pinch ends without reaching here.
                shapeListener.onShapeChanged();
            }
        }
    }

    /**
     * Fits the bitmap inside the view at its largest size, centred on the spare axis. For example,
     * a 2000x1000 bitmap in a 1000x1500 view has ratio 2 against 0.667, so scale 0.5 gives a
     * 1000x500 image shifted down by 500. imageRect becomes that fitted rectangle. Uses the size
     * stored by onSizeChanged.
     */
    private void updateBaseMatrix() {
        if (bitmap == null) {
            return;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float bitmapRatio = bitmapWidth / (bitmapHeight * 1.0f);
        float viewRatio = viewWidth / (viewHeight * 1.0f);
        baseMatrix.reset();
        if (bitmapRatio >= viewRatio) {
            float centerHeight = viewWidth / bitmapRatio;
            float deltaY = (viewHeight - centerHeight) / 2;
            float scale = viewWidth / (bitmapWidth * 1.0f);
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate(0, deltaY);
        } else {
            float centerWidth = viewHeight * bitmapRatio;
            float deltaX = (viewWidth - centerWidth) / 2;
            float scale = viewHeight / (bitmapHeight * 1.0f);
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate(deltaX, 0);
        }
        imageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        baseMatrix.mapRect(imageRect);
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(userMatrix);
        updateImageBounds();
    }

    private void updateShapeMatrix() {
        if (bitmap == null) {
            return;
        }
        shapeBaseMatrix.reset();
        // 设置形状的缩放区域为原图的3/4
        float size = Math.min(imageRect.width(), imageRect.height()) / 4f * 3f;
        shapeRect.set(0, 0, size, size);
        // 形状缩放
        ShapeFactory.buildPath(shapeRect, shapePath, shapeEnum);
        // 设置形状缩放的位置在原图的中心
        float x = imageRect.centerX() - shapeRect.centerX();
        float y = imageRect.centerY() - shapeRect.centerY();
        // The base position centres the shape on the image; any user moves in shapeMatrix are kept
        // and applied on top.
        shapeBaseMatrix.postTranslate(x, y);
        shapeDrawMatrix.set(shapeBaseMatrix);
        shapeDrawMatrix.postConcat(shapeMatrix);
        updateShapeBounds();
    }

    /**
     * Replaces any running animation, starting from the current matrix. cancel leaves userMatrix
     * where the animation stopped, and the new holders start from that. If every holder is null,
     * nothing starts.
     */
    private void startAnimation(PropertyValuesHolder scale, PropertyValuesHolder x, PropertyValuesHolder y) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        List<PropertyValuesHolder> valuesList = new ArrayList<>();
        if (scale != null) {
            valuesList.add(scale);
        }
        if (x != null) {
            valuesList.add(x);
        }
        if (y != null) {
            valuesList.add(y);
        }
        if (valuesList.isEmpty()) {
            LogUtils.log("CutoutView", "startAnimation:  no animation");
            return;
        }
        animator.setValues(valuesList.toArray(new PropertyValuesHolder[valuesList.size()]));
        animator.start();
    }

    /**
     * Builds the output at the bitmap's own pixel size; a bitmap must have been set. Both modes
     * map view-space geometry into bitmap pixels through the inverse of baseMatrix.
     */
    @NonNull
    public Bitmap createResultBitmap() {
        Bitmap result;
        Matrix bitmapMatrix = new Matrix();
        MatrixUtils.invert(baseMatrix, bitmapMatrix);
        if (model == Model.CUTOUT) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            // The tiled fill provides the coverage that the strokes then erase from or restore,
            // just as the layer does in onDraw.
            canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), transparentPaint);
            canvas.save();
            // Strokes are stored in pre-zoom view space, so the inverse of baseMatrix alone maps
            // them to bitmap pixels, scaling their widths too.
            canvas.concat(bitmapMatrix);
            for (Pair<Path, Paint> pair : undoStack) {
                if (pair.first != null) {
                    canvas.drawPath(pair.first, pair.second);
                }
            }
            canvas.restore();
            canvas.drawBitmap(bitmap, 0, 0, maskPaint);
        } else {
            // Local fields with the same names as the view's fields are shadowed here; this
            // shapeBounds receives the shape's rectangle in bitmap pixels.
            RectF shapeBounds = new RectF();
            Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            drawPaint.setColor(0xFFFFFFFF);
            Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            Matrix scaleMatrix = new Matrix();
            scaleMatrix.set(shapeBaseMatrix);
            scaleMatrix.postConcat(shapeMatrix);
            // Chains shape placement, user shape moves and view-to-bitmap mapping, so the path
            // lands in bitmap pixels.
            scaleMatrix.postConcat(bitmapMatrix);

            Bitmap maskBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(maskBitmap);
            canvas.save();
            canvas.concat(scaleMatrix);
            canvas.drawPath(shapePath, drawPaint);
            canvas.restore();
            // Keeps bitmap pixels only inside the white shape; everything else stays transparent.
            canvas.drawBitmap(bitmap, 0, 0, maskPaint);
            // Refreshes the field's screen-space bounds before they are mapped to bitmap pixels.
            updateShapeBounds();
            // 将形状的显示区域换算到原图坐标
            bitmapMatrix.mapRect(shapeBounds, this.shapeBounds);
            int targetWidth = bitmap.getWidth();
            int targetHeight = bitmap.getHeight();
            // A shape lying wholly outside the bitmap yields a fully transparent bitmap of the
            // original size.
            if (shapeBounds.left >= targetWidth || shapeBounds.right <= 0 || shapeBounds.top >= targetHeight || shapeBounds.bottom <= 0) {
                result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            } else {
                // Crops to the part of the shape that overlaps the bitmap. For example, bounds
                // from -50 to 300 on a 200-pixel-wide bitmap give x 0 and width 200.
                int x = (int) Math.max(shapeBounds.left, 0);
                int y = (int) Math.max(shapeBounds.top, 0);
                int width = (int) Math.min(shapeBounds.right, bitmap.getWidth()) - x;
                int height = (int) Math.min(shapeBounds.bottom, bitmap.getHeight()) - y;
                result = Bitmap.createBitmap(maskBitmap, x, y, width, height);
            }

        }
        return result;
    }

    public Action getAction() {
        return action;
    }

    public int getPaintBlurProgress() {
        return paintBlurProgress;
    }

    public float getPaintCurrentBlur() {
        return paintBlur;
    }

    public float getPaintCurrentWidth() {
        return paintWidth;
    }

    public int getPaintWidthProgress() {
        return paintWidthProgress;
    }

    public ShapeEnum getShapeEnum() {
        return shapeEnum;
    }

    /**
     * Moves the most recently undone stroke back on top of the undo stack, notifies the listener
     * with both sizes, and redraws; does nothing when the redo stack is empty.
     */
    public void redo() {
        if (redoStack.size() > 0) {
            Pair<Path, Paint> pair = redoStack.pop();
            if (pair != null) {
                undoStack.push(pair);
                if (pathListener != null) {
                    pathListener.onPathStackChanged(undoStack.size(), redoStack.size());
                }
            }
            invalidate();
        }
    }

    /**
     * The bitmap must not be null. Zoom is reset and both the image fit and the shape placement
     * are rebuilt for the new size. The stroke stacks are left as they are.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The bitmap is marked as possibly transparent.
        bitmap.setHasAlpha(true);
        userMatrix.reset();
        updateBaseMatrix();
        updateShapeMatrix();
        invalidate();
    }

    public void setOnPathStackChangeListener(PathStackListener pathStackChangeListener) {
        this.pathListener = pathStackChangeListener;
    }

    public void setOnShapeLocationChangeListener(ShapeChangeListener shapeLocationChangeListener) {
        this.shapeListener = shapeLocationChangeListener;
    }

    /**
     * Progress is taken as a percentage of the 20dp maximum; for example, 50 gives 10dp. A zero
     * radius removes the filter instead of building one. Only later strokes are affected, because
     * saved strokes hold their own paint copies.
     */
    public void setPaintBlurProgress(int paintBlurProgress) {
        this.paintBlurProgress = paintBlurProgress;
        this.paintBlur = maxPaintBlur * paintBlurProgress / 100f;
        clearPaint.setMaskFilter(paintBlur > 0 ? new BlurMaskFilter(paintBlur, BlurMaskFilter.Blur.NORMAL) : null);
        whitePaint.setMaskFilter(paintBlur > 0 ? new BlurMaskFilter(paintBlur, BlurMaskFilter.Blur.NORMAL) : null);
    }


    /**
     * Progress is a percentage of the 60dp maximum plus 5 pixels, so 0 still gives a 5px brush.
     * The live paints pick this up at the next startPath.
     */
    public void setPaintWidthProgress(int paintWidthProgress) {
        this.paintWidthProgress = paintWidthProgress;
        this.paintWidth = maxPaintWidth * paintWidthProgress / 100f + 5f;
    }

    /**
     * Rebuilds the path in the existing shapeRect and drops the user's moves, so the new shape
     * appears centred at its base size.
     */
    public void setShapeEnum(ShapeEnum shapeEnum) {
        this.shapeEnum = shapeEnum;
        // 形状缩放
        ShapeFactory.buildPath(shapeRect, shapePath, shapeEnum);
        shapeMatrix.reset();
        shapeDrawMatrix.set(shapeBaseMatrix);
        shapeDrawMatrix.postConcat(shapeMatrix);
        updateShapeBounds();
        invalidate();
    }

    /**
     * Swaps which paint the next stroke uses: CLEAR uses clearPaint, ERASER uses whitePaint.
     */
    public void toggleAction() {
        if (action == Action.CLEAR) {
            action = Action.ERASER;
        } else {
            action = Action.CLEAR;
        }
    }

    /**
     * Entering SHAPE mode returns the shape to its base position. Returning to CUTOUT mode drops
     * any zoom. Saved strokes are kept either way.
     */
    public void toggleModel() {
        if (model == Model.CUTOUT) {
            model = Model.SHAPE;
            shapeMatrix.reset();
            shapeDrawMatrix.set(shapeBaseMatrix);
            shapeDrawMatrix.postConcat(shapeMatrix);
            updateShapeBounds();
        } else {
            model = Model.CUTOUT;
            userMatrix.reset();
            displayMatrix.set(baseMatrix);
            displayMatrix.postConcat(userMatrix);
            updateImageBounds();
        }
        invalidate();
    }

    /**
     * Moves the newest stroke to the redo stack, notifies the listener, and redraws; does nothing
     * when there is nothing to undo.
     */
    public void undo() {
        if (undoStack.size() > 0) {
            Pair<Path, Paint> pair = undoStack.pop();
            if (pair != null) {
                redoStack.push(pair);
                if (pathListener != null) {
                    pathListener.onPathStackChanged(undoStack.size(), redoStack.size());
                }
            }
            invalidate();
        }
    }

    /**
     * Maps shapeRect through shapeDrawMatrix to get the shape's on-screen rectangle, used as the
     * pinch pivot and for cropping.
     */
    public void updateShapeBounds() {
        if (bitmap == null) {
            return;
        }
        shapeBounds.set(shapeRect);
        shapeDrawMatrix.mapRect(shapeBounds);
    }

    /**
     * CLEAR strokes erase through clearPaint; ERASER strokes restore through whitePaint.
     */
    public enum Action {
        CLEAR, ERASER
    }

    public interface PathStackListener {
        /**
         * Receives the stack sizes after each push, undo or redo, which a caller can use to enable
         * or disable buttons.
         */
        void onPathStackChanged(int undoSize, int redoSize);
    }

    public interface ShapeChangeListener {
        void onShapeChanged();
    }

    public enum Model {
        CUTOUT, SHAPE
    }
}
