/*
 * Draws a row of video frame thumbnails between left and right paddings, with a draggable vertical
 * indicator (line plus dot) whose x position is turned into a time shown centred above the strip,
 * and start and end labels at the sides. onSizeChanged sets trackLength to the width minus both
 * paddings and centres the indicator. Touch goes from onTouchEvent to updateTouchState, which
 * hit-tests against rectangles computed in the previous onDraw, and then to handleDrag, which
 * moves the indicator or the play thumb before a redraw. setCurLeftX and setCurRightX divide by
 * totalTime, so setTotalTime must be called before them.
 */
package com.prisario.videoeditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prisario.videoeditor.utils.DecimalUtils;
import app.util2.DensityUtil;
import com.prisario.videoeditor.utils.LogUtils;
import com.prisario.videoeditor.utils.TimeFormatUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import photo.to.video.music.slideshow.R;

public class VideoSplitView extends View {
    // ----------成员变量
    private int viewWidth; // view的宽度，高度
    private int viewHeight;
    private int padding;
    /**
     * Times derived from pixel positions through distanceToProgress; minRange is refreshed on
     * every draw from the indicator position.
     */
    private long maxRange, minRange;

    private List<Bitmap> frames; // 帧图片集合

    // 载入bitmap的单个宽度
    private int frameWidth;

    // ----------以下为控制裁剪的成员变量
    // ---控制滑块坐标值
    private int tickInterval = 10;
    // 左边滑块绘制区域中心所在的X轴坐标(不是滑动是由事件控制的，是由时间推算出来的)
    private int curLeftX;
    // 右边滑块绘制区域中心所在的X轴坐标(不是滑动是由事件控制的，是由时间推算出来的)
    private int curRightX;
    private int thumbWidth;
    // -------start&end文字
    private String startLabel = "";
    private String endLabel = "";
    // ---控制滑块标志的宽度、高度、颜色、指示线颜色
    private Paint textPaint;
    private Paint bitmapPaint;
    private Paint linePaint;
    private Paint circlePaint;
    private Drawable thumbDrawable;
    private int trackLength;
    private int circleRadius;
    private int textBaseline;
    /**
     * Reused for every frame slot so onDraw allocates no rectangle per frame.
     */
    RectF frameRect = new RectF();
    // ----点击拖动
    private float lastY;

    private Rect leftBounds, rightBounds; // 可拖动区域边界
    /**
     * Both are recomputed in each onDraw; touchRect is splitRect widened by 8dp on each side so
     * the thin indicator is easier to grab.
     */
    private Rect splitRect, touchRect; // 制动滑块分界线
    private Rect thumbRect; // 滑块区域
    /**
     * Starts at the view centre on each size change and follows the finger while the indicator is
     * dragged; onDraw clamps the drawn position into [padding, viewWidth - padding] but leaves
     * this value unclamped.
     */
    private float splitX; // 滑块x轴坐标
    private float rawX, rawY; // 当前触摸坐标
    private boolean splitTouched; // 分割线触摸状态
    private boolean thumbTouched; // 中间滑块触摸状态
    float moveDelta = 0;
    int leftEdge = 0, rightEdge = 0;
    // ------带入的参数
    private long startTime; // 开始时间
    private long endTime; // 结束时间
    private long totalTime; // 单位是毫秒

    /**
     * Pixel width that one second of track takes, set by computeOffset and used to pull the
     * indicator back from the edges in handleDrag.
     */
    private float edgeOffset;
    private boolean byUser = false; // 是否以用户触摸屏幕为主体
    // ---------------------播放控制
    private boolean playing = false;
    private float lastX;
    private String currentTime;
    private Rect resetRect;
    /**
     * Horizontal offset of the play thumb from the left padding; handleDrag clamps it to 0 at the
     * left and to viewWidth - 2·padding at the right.
     */
    private float thumbOffset;
    private long currentTimeMs;

    public boolean getPlay() {
        return playing;
    }

    public void setPlay(boolean isPlayer) {
        this.playing = isPlayer;
        invalidate();
    }

    public interface OnSizeReadyListener {

    }

    public interface OnSeekToProgressListener {
    }

    // ----构造方法
    public VideoSplitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoSplitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * 计算偏移量
     */
    private void computeOffset() {
        // unit is the parsed one-second span and total is endTime less the parsed zero time, so
        // any fixed base in parseTime cancels out.
        long unitOffset = TimeFormatUtils.parseTime("00:01.0", "mm:ss.S");
        long start = TimeFormatUtils.parseTime("00:00.0", "mm:ss.S");
        BigDecimal unit = new BigDecimal(String.valueOf((unitOffset - start)));
        BigDecimal total = new BigDecimal(String.valueOf(endTime - start));
        // BigDecimal.divide throws on a zero divisor, so edgeOffset keeps its old value while
        // endTime is at the parsed zero.
        if (!total.equals(BigDecimal.ZERO)) {
            // The fraction is rounded up to two places; with unit 1000 and total 60000 it gives
            // 0.0166 → 0.02, and with a trackLength of 600 that is 12 px.
            edgeOffset = unit.divide(total, 2, RoundingMode.UP).floatValue() * trackLength;
        }
    }

    /**
     * 更新触摸状态
     */
    private void updateTouchState(float curX, float curY) {
        // 分割线的触摸区域

        if (curX >= touchRect.left && curX <= touchRect.right && curY >= touchRect.top && curY <= touchRect.bottom) {
            // Uses touchRect from the last draw, so the hit area is one frame behind the
            // indicator; this flag and thumbTouched can both be true.
            splitTouched = true;
        } else {
            splitTouched = false;
        }

        // 滑块的触摸区域

        if (curX >= (thumbRect.left - 20) && curX <= (thumbRect.right + 20) && curY >= thumbRect.top && curY <= thumbRect.bottom) {
            // The thumb's hit area is widened by 20 px on each side horizontally but not
            // vertically.
            thumbTouched = true;

        } else {
            thumbTouched = false;
        }

    }

    /**
     * 将位移偏移量转换为时长偏移量
     */
    private long distanceToProgress(long distance) {
        LogUtils.log("distance2Progress", "distance===" + distance + ", length==" + trackLength);
        // Result is totalTime × distance / trackLength; for distance 300, trackLength 600 and
        // totalTime 60000 it returns 30000.
        return (long) ((totalTime) * (DecimalUtils.divideFloatsFiveDecimals(distance, trackLength)));
    }

    // ---方法
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(DensityUtil.dp2px(context, 3));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtil.sp2px(context, 10));
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setColor(getResources().getColor(R.color.rect_color));
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(getResources().getColor(R.color.tabIndicate_color)); // 控制指示器线条颜色
        linePaint.setStrokeWidth(DensityUtil.dp2px(getContext(), 2)); // 控制指示器线条宽度
        linePaint.setStyle(Paint.Style.STROKE);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(getResources().getColor(R.color.tabIndicate_color));
        // Inset of the track from each side; every x-to-time conversion subtracts it first.
        padding = DensityUtil.dp2px(context, 30);
        thumbWidth = DensityUtil.dp2px(getContext(), 16);
        textBaseline = DensityUtil.dp2px(getContext(), 13);

        circleRadius = DensityUtil.dp2px(getContext(), 4);

        thumbDrawable = context.getResources().getDrawable(R.mipmap.indicate);

        leftBounds = new Rect();
        rightBounds = new Rect();

        splitRect = new Rect();
        touchRect = new Rect();
        thumbRect = new Rect();
        resetRect = new Rect();
    }

    public long getMaxRange() {
        return maxRange;
    }

    public void setMaxRange(long maxRange) {
        // The argument is treated as a pixel x, so padding is removed before it becomes a time.
        this.maxRange = distanceToProgress(maxRange - padding);
    }

    public long getMinRange() {
        return minRange;
    }

    public void setMinRange(long minRange) {
        // Called from onDraw with the drawn indicator x, so minRange always holds the time under
        // the indicator.
        this.minRange = distanceToProgress(minRange - padding);
    }

    /**
     * Returns false when the indicator is pushed past a track end; the caller then returns without
     * scheduling a redraw.
     */
    private boolean handleDrag(float lastX2) {
        moveDelta = rawX - lastX2;

        if (splitTouched) {
            // lastX is not updated for an indicator drag, so moveDelta here is the whole
            // displacement since ACTION_DOWN, and splitX follows the finger even past the edges.
            splitX = rawX;
            // splitRect.left sits half a drawable width left of the line, so this fires slightly
            // before the line itself reaches the padding.
            if (moveDelta < 0 && splitRect.left <= padding) {

                moveDelta = padding - lastX2 + edgeOffset;
                return false;
            } else if (moveDelta > 0) {
                LogUtils.log("sc", "splitRect.right==" + splitRect.right + ", end==" + (viewWidth - padding));
                if (splitRect.right >= viewWidth - padding) {
                    moveDelta = viewWidth - padding - lastX2 - edgeOffset;
                    return false;
                }
            }
        }
        if (thumbTouched) {
            byUser = true;

            // For a thumb drag lastX follows the finger, so each move adds only the step since the
            // previous event.
            lastX = rawX;
            lastY = rawY;
            thumbOffset += moveDelta;
            if (moveDelta > 0) {
                if (thumbRect.right >= viewWidth - padding) {

                    // Clamps to trackLength once the thumb's right edge, from the last draw,
                    // reaches the right padding.
                    thumbOffset = viewWidth - padding * 2;
                }
            } else if (moveDelta < 0) {
                if (thumbRect.left <= padding) {
                    thumbOffset = 0;
                }
            }
        }

        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until the view has a measured size and at least one frame.
        if (viewWidth != 0 && viewHeight != 0) {
            if (frames != null && !frames.isEmpty()) {

                // Replaces the rect colour set in initView, so frames are painted with white.
                bitmapPaint.setColor(getResources().getColor(R.color.white));
                for (int i = 0; i < frames.size(); i++) {
                    Bitmap bitmap = frames.get(i);

                    if (bitmap != null && !bitmap.isRecycled()) {
                        resetRect.set(0, 0, 0, 0);
                        // A frame is drawn only while frameWidth·(i+1) fits within trackLength;
                        // each gets an equal slot below the text row, e.g. a trackLength of 600
                        // with 10 frames gives 60 px slots, and frame 3 spans padding+180 to
                        // padding+240; integer division leaves any remainder blank at the right.
                        if (frameWidth * (i + 1) <= trackLength) {
                            int step = trackLength / frames.size();
                            frameRect.set(padding + step * i, textPaint.getTextSize() + textBaseline,
                                    padding + step * (i + 1), viewHeight);
                            canvas.drawBitmap(bitmap, null, frameRect, bitmapPaint);
                        }

                    }
                }
                int thumbMeasure = thumbDrawable.getIntrinsicWidth();

                float left;
                // At or beyond either end the line is pinned to that end and shows endTime or
                // startTime; between them the time is worked out from the position.
                if (splitX >= (viewWidth - padding)) {

                    left = viewWidth - padding;

                    // Times under one hour use the mm:ss.S pattern; longer ones use the long
                    // format.
                    if (endTime < 1 * 60 * 60 * 1000) {
                        currentTime = TimeFormatUtils.formatTime(endTime, "mm:ss.S");
                    } else {
                        currentTime = TimeFormatUtils.formatLongTime(endTime);
                    }

                } else if (splitX <= padding) {

                    left = padding;

                    if (startTime < 1 * 60 * 60 * 1000) {
                        currentTime = TimeFormatUtils.formatTime(startTime, "mm:ss.S");
                    } else {
                        currentTime = TimeFormatUtils.formatLongTime(startTime);
                    }

                } else {
                    left = splitX;
                    // The fraction of the track times the span; with left = padding + 150,
                    // trackLength 600 and endTime - startTime of 40000 it gives 0.25 × 40000 =
                    // 10000 ms.
                    currentTimeMs = (long) ((endTime - startTime) * (DecimalUtils.divideFloatsFiveDecimals(left - padding,
                            trackLength)));
                    if (currentTimeMs < 1 * 60 * 60 * 1000) {
                        currentTime = TimeFormatUtils.formatTime(currentTimeMs, "mm:ss.S");
                    } else {
                        currentTime = TimeFormatUtils.formatLongTime(currentTimeMs);
                    }

                }
                // Cuts the label to 7 characters so the centred text keeps a fixed maximum width.
                if (currentTime.length() > 7) {
                    currentTime = currentTime.substring(0, 7);
                }
                // 绘制指示线和圆点
                float thumbTop = textPaint.getTextSize() + textBaseline - 8;
                // Runs from 8 px above the frame row down to the bottom of the view.
                canvas.drawLine(left, thumbTop, left, viewHeight, linePaint);
                // The y value simplifies to (viewHeight + thumbTop) / 2, the midpoint of the line.
                canvas.drawCircle(left, viewHeight - (viewHeight - textPaint.getTextSize() - textBaseline + 8) / 2, circleRadius, circlePaint);

                // thumbDrawable绘制区域
                splitRect.set((int) (left - thumbMeasure / 2), (int) (thumbTop), (int) (left + thumbMeasure / 2), viewHeight);
                touchRect.set((int) (left - thumbMeasure / 2 - DensityUtil.dp2px(getContext(), 8)), (int) (thumbTop),
                        (int) (left + thumbMeasure / 2 + DensityUtil.dp2px(getContext(), 8)), viewHeight);

                // 记录拖动时最小距离时移动的位置
                this.setMinRange((long) left);
                // The thumb is centred at padding + thumbOffset with the drawable's intrinsic
                // width, and is updated even while the thumb is not drawn.
                thumbRect.set((int) (padding - thumbMeasure / 2 + thumbOffset), (int) (thumbTop), (int) (padding + thumbMeasure / 2 + thumbOffset),
                        viewHeight);

                // The thumb drawable appears only while playing; its vertical extent is taken from
                // touchRect.
                if (playing) {

                    int position = thumbMeasure / 2;
                    thumbDrawable.setBounds((int) (padding - position + thumbOffset), touchRect.top, (int) (padding + position + thumbOffset),
                            touchRect.bottom);

                    thumbDrawable.draw(canvas);
                }
                // 绘制当前时间和两边文字
                canvas.drawText(currentTime, (viewWidth / 2) - (textPaint.measureText(currentTime) / 2), textBaseline, textPaint);
                // Start label is left-aligned at the padding and the end label right-aligned to
                // viewWidth - padding, both on the same baseline as the time.
                canvas.drawText(startLabel, padding, textBaseline, textPaint);
                canvas.drawText(endLabel, viewWidth - (padding) - textPaint.measureText(endLabel), textBaseline, textPaint);

            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        // Reset on every size change, which puts the indicator back in the middle.
        splitX = viewWidth / 2;
        // computeOffset scales by trackLength, so trackLength must be set before the call below;
        // e.g. a 720 px width and 60 px padding give 600.
        trackLength = viewWidth - padding * 2;
        computeOffset();
        LogUtils.log("onSizeChanged", "onSizeChanged");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses getAction, so secondary-pointer actions and cancel match no case and only trigger a
        // redraw.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Both x and y are view-local; ACTION_MOVE reads them the same way, so deltas stay
                // consistent.
                lastX = event.getX();
                lastY = event.getY();
                leftEdge = leftBounds.right;
                rightEdge = rightBounds.left;
                // Hit-testing happens only on touch-down, so the element grabbed stays fixed for
                // the whole gesture.
                updateTouchState(lastX, lastY);

                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getX();
                rawY = event.getY();

                // On false the event is consumed without postInvalidate; splitX has already moved,
                // and the next redraw clamps it.
                if (!handleDrag(lastX)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (splitTouched) {
                    splitTouched = false;
                }
                thumbTouched = false;
                // Resets the reference to the last move position so the next gesture does not
                // inherit an old offset.
                lastX = rawX;
                lastY = rawY;
                leftEdge = leftBounds.right;
                rightEdge = rightBounds.left;

                break;
        }
        // Every handled event schedules a redraw; returning true keeps the rest of the gesture
        // coming to this view.
        postInvalidate();

        return true;
    }

    public void setByUser(boolean byUser) {
        this.byUser = byUser;
    }

    public void setCurLeftX(int curLeftX) {
        // The argument is a time in milliseconds; it becomes startTime and a pixel x, e.g. 15000
        // of 60000 over a trackLength of 600 gives 150.
        this.startTime = curLeftX;
        this.curLeftX = (int) (DecimalUtils.divideFloatsFiveDecimals(curLeftX, totalTime) * trackLength);
        LogUtils.log("VideoTrimView-test",
                "curLeftX==" + this.curLeftX + ", startTime==" + curLeftX + ", length==" + trackLength + ", totalTime==" + totalTime);
        invalidate();
    }

    public void setCurRightX(int curRightX) {
        // Stored as endTime, and edgeOffset is recomputed because it depends on endTime.
        this.endTime = curRightX;
        computeOffset();

        // Measured from the right end: 45000 of 60000 over 600 px gives 0.25 × 600 = 150.
        this.curRightX = (int) (DecimalUtils.divideFloatsFiveDecimals(totalTime - curRightX, totalTime) * trackLength);
        LogUtils.log("VideoTrimView-test",
                "curRightX==" + this.curRightX + ", endtime==" + curRightX + ", length==" + trackLength + ", totalTime==" + totalTime);
        invalidate();
    }

    public void setDatas(List<Bitmap> bitmaps) {
        // The list is held by reference; null or recycled bitmaps in it are skipped when drawing.
        this.frames = bitmaps;

        invalidate();
    }

    public void setOnSeekToProgressListener(OnSeekToProgressListener listener) {
    }

    public void setOnSizeReadyListener(OnSizeReadyListener listener) {
    }

    public void setTotalTime(long totalTime) {
        // No redraw here; later conversions use this value as their divisor.
        this.totalTime = totalTime;
    }

}
