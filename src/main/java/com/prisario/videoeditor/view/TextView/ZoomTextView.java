/*
 * Text view used as a sticker inside a RelativeLayout that can be dragged, rotated and resized. It
 * is its own touch listener. ACTION_DOWN records the view's bounds, the raw touch point and the
 * rotation, then classifies the touch by corner; ACTION_MOVE hands off to handleMove. handleMove
 * rotates from the bottom-left corner, grows or shrinks the edges from the bottom-right corner, or
 * drags the view from anywhere else. onMeasure places four corner points inset by handlePadding,
 * which onDraw uses to draw a border and three handle icons while drawFocusRect is on.
 */
package com.prisario.videoeditor.view.TextView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.util2.DensityUtil;

import photo.to.video.music.slideshow.R;

public class ZoomTextView extends AppCompatTextView implements View.OnTouchListener {
    private Context context;
    private Paint borderPaint;
    private int borderColor;
    /**
     * Working bounds in parent coordinates, captured at ACTION_DOWN, changed by the adjust methods
     * and applied by handleMove.
     */
    private int left, top, right, bottom;
    private int rootViewWidth;
    private int rootViewHeight;
    /**
     * Minimum pixel change on either axis before a drag moves the view.
     */
    private int touchSlop = 2;
    /**
     * Region code from getTouchRegion (5–8), set to 0 on ACTION_UP.
     */
    private int touchRegion;

    private Drawable deleteDrawable;
    private Drawable controlDrawable;
    private Drawable dragZoomDrawable;
    /**
     * Half an icon width, used as padding on every side so the corner icons, centred on the inset
     * corners, stay inside the view.
     */
    private int handlePadding;
    /**
     * Upper bound on the content size (edge span minus both paddings) shared by all four adjust
     * methods.
     */
    private int maxWidth;
    /**
     * Horizontal pixels per resize step; this lets width grow roughly in proportion to height.
     */
    private int aspectRatio;
    private int screenHeight;
    private int screenWidth;
    /**
     * Rotation in degrees: read from the view at ACTION_DOWN, then each rotate step adds its
     * angle.
     */
    private float mDegree = 0F;
    private boolean drawFocusRect = true;
    private int iconWidth;
    private int iconHeight;
    private float minDp = 20;
    private Matrix matrix = new Matrix();
    private PointF lastTouchPoint = new PointF();
    /**
     * Raw screen coordinates of the previous event; handleMove resets it after each processed
     * move, so dx and dy are per-event deltas.
     */
    private PointF downPoint = new PointF();
    private PointF centerPoint = new PointF();
    Rect textBounds = new Rect();
    /**
     * The four corner points are null until onMeasure first runs, and drawBorder dereferences
     * them.
     */
    private Point topLeft;
    private Point bottomLeft;
    private Point topRight;
    private Point bottomRight;


    public ZoomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        setWillNotDraw(false);
        setClickable(true);
        setOnTouchListener(this);
        screenHeight = getResources().getDisplayMetrics().heightPixels - 40;
        screenWidth = getResources().getDisplayMetrics().heightPixels;
        Log.d("height==", "height===" + screenHeight + ", WIDTH =" + screenWidth);
        rootViewWidth = screenWidth;
        // Twice minDp is 40 dp, converted to pixels; the two root sizes appear only in the move
        // log.
        rootViewHeight = screenHeight - DensityUtil.dp2px(context, minDp * 2f);
        controlDrawable = getResources().getDrawable(R.drawable.vector_control);
        deleteDrawable = getResources().getDrawable(R.drawable.ic_ctl_delete);
        dragZoomDrawable = getResources().getDrawable(R.drawable.vector_drag_zoom);
        iconWidth = DensityUtil.dp2px(getContext(), 24f);
        iconHeight = DensityUtil.dp2px(getContext(), 24f);
        // Example: at density 2, icons are 48 px and handlePadding is 24 px.
        handlePadding = iconWidth / 2;
        borderColor = getResources().getColor(R.color.white);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(5);
        maxWidth = screenWidth;
        setPadding(handlePadding, handlePadding, handlePadding, handlePadding);

    }

    /**
     * 移动view
     * v     将移动的view
     * dx    x轴移动的距离
     * dy    y轴移动的距离
     */
    private void moveView(View v, int dx, int dy) {
        // All four edges shift by the same delta, so the size is kept; layout is applied directly,
        // and centerPoint is stored in parent coordinates.
        int left = v.getLeft() + dx;
        int top = v.getTop() + dy;
        int right = v.getRight() + dx;
        int bottom = v.getBottom() + dy;
        Log.d("center", "left==" + left + ", top=" + top + ", right==" + right + ", bottom==" + bottom + ", padding==" + handlePadding + ", rootViewWidth==" + rootViewWidth + ", rootViewHeight==" + rootViewHeight);

        v.layout(left, top, right, bottom);
        centerPoint.x = v.getLeft() + (v.getWidth() / 2);
        centerPoint.y = v.getTop() + (v.getHeight() / 2);
    }

    /**
     * 调整View的上边界,手势作用于v的上边界
     * dis 手势在y轴的移动距离
     */
    private void adjustTop(int dis) {
        // The edge moves one pixel per move event whatever the distance. A downward finger (dis >
        // 0) moves top up, so a downward drag grows the view from both the top and the bottom.
        if (dis > 0) {
            top--;
        } else if (dis < 0) {
            top++;
        }
        int maxWidth = this.maxWidth;
        // Caps the content height at maxWidth by moving top back. Example: bottom 500, padding 24,
        // maxWidth 1000 stops top at -548.
        if (bottom - top - handlePadding * 2 > maxWidth) {
            top = bottom - handlePadding * 2 - maxWidth;
        }
    }

    /**
     * 调整View的下边界,手势作用于v的下边界
     *
     * y轴的移动距离
     */
    private void adjustBottom(int dis) {
        // Mirrors adjustTop: a downward finger lowers bottom by one pixel, and the cap is enforced
        // by pulling bottom back toward top.
        if (dis > 0) {
            bottom++;
        } else if (dis < 0) {
            bottom--;
        }
        int maxWidth = this.maxWidth;
        if (bottom - top - handlePadding * 2 > maxWidth) {
            bottom = top + maxWidth + handlePadding * 2;
        }
    }

    /**
     * 调整左边界
     * dis x轴移动的距离
     */
    private void adjustLeft(int dis) {
        // The horizontal step is aspectRatio, an integer width/height of at least 1, so a view
        // taller than it is wide still resizes horizontally.
        if (dis > 0) {
            left -= aspectRatio;
        } else if (dis < 0) {
            left += aspectRatio;
        }
        int maxWidth = this.maxWidth;
        // Same cap as the vertical case, anchored on right.
        if (right - left - handlePadding * 2 > maxWidth) {
            left = right - handlePadding * 2 - maxWidth;
        }

    }

    /**
     * 调整右边界
     * dis x轴移动的距离
     */
    private void adjustRight(int dis) {
        if (dis > 0) {
            right += aspectRatio;
        } else if (dis < 0) {
            right -= aspectRatio;
        }
        int maxWidth = this.maxWidth;
        if (right - left - handlePadding * 2 > maxWidth) {
            // Here the cap is anchored on left.
            right = left + handlePadding * 2 + maxWidth;
        }
    }

    /**
     * 绘制边框
     * color 边框颜色
     */
    private void drawBorder(Canvas canvas, int color) {
        // Borders run between the inset corner points in view coordinates. Each icon is a
        // 2·handlePadding square centred on a corner: delete at top-left, control at bottom-left
        // (the rotate region) and drag-zoom at bottom-right (the resize region).
        borderPaint.setColor(color);
        Log.d("point---", "ltpoint==" + topLeft.x + ", rtPoint.x" + topRight.x + ", getleft==" + getPaddingLeft());
        canvas.drawLine(topLeft.x, topLeft.y, topRight.x, topRight.y, borderPaint);
        canvas.drawLine(bottomLeft.x, bottomLeft.y, bottomRight.x, bottomRight.y, borderPaint);
        canvas.drawLine(topLeft.x, topLeft.y, bottomLeft.x, bottomLeft.y, borderPaint);
        canvas.drawLine(topRight.x, topRight.y, bottomRight.x, bottomRight.y, borderPaint);

        deleteDrawable.setBounds(topLeft.x - handlePadding,
            topLeft.y - handlePadding,
            topLeft.x + handlePadding,
            topLeft.y + handlePadding);
        deleteDrawable.draw(canvas);

        controlDrawable.setBounds(bottomLeft.x - handlePadding,
            bottomLeft.y - handlePadding,
            bottomLeft.x + handlePadding,
            bottomLeft.y + handlePadding);
        controlDrawable.draw(canvas);

        dragZoomDrawable.setBounds(bottomRight.x - handlePadding,
            bottomRight.y - handlePadding,
            bottomRight.x + handlePadding,
            bottomRight.y + handlePadding);
        dragZoomDrawable.draw(canvas);
    }

    /**
     * 绘制边框和控制点
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Log.d("viewon", "onDraw");
        // Border and handles are drawn before super.onDraw, so the text paints over them.
        if (drawFocusRect) {
            drawBorder(canvas, borderColor);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        borderPaint.measureText(getText().toString());
        borderPaint.getTextBounds(getText().toString(), 0, getText().length(), textBounds);
        Log.d("jsklasklkla", "left==" + textBounds.centerX());

        // Corner points use getWidth and getHeight, the size from the last layout pass, not the
        // dimensions just measured.
        topLeft = new Point(handlePadding, handlePadding);
        topRight = new Point(getWidth() - handlePadding, handlePadding);
        bottomLeft = new Point(handlePadding, getHeight() - handlePadding);
        bottomRight = new Point(getWidth() - handlePadding, getHeight() - handlePadding);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Here centerPoint is in view-local coordinates, unlike moveView and handleMove, which use
        // parent coordinates.
        centerPoint.x = w / 2;
        centerPoint.y = h / 2;
        // Integer division; the divisor is kept at least 1.
        aspectRatio = Math.max(1, w / Math.max(1, h));

    }

    /**
     * 点击位置所处于的区域,5:左上角,6:左下角,7:右下角,8:其他区域
     */
    protected int getTouchRegion(View v, int x, int y) {
        // x and y are view-local. The bounds are used only for width and height, with a fixed 50
        // px square at each corner. Top-left is checked first, then bottom-left, then
        // bottom-right; a top-right touch falls through to 8. Example: on a 200×100 view, (180,
        // 90) gives 20 < 50 and 10 < 50, so region 7.
        int left = v.getLeft();
        int right = v.getRight();
        int bottom = v.getBottom();
        int top = v.getTop();
        if (x < 50 && y < 50) {
            return 5;
        }
        if (x < 50 && (bottom - top - y) < 50) {
            return 6;
        }
        if ((right - left - x) < 50 && (bottom - top - y) < 50) {
            return 7;
        }
        return 8;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                left = v.getLeft();
                right = v.getRight();
                top = v.getTop();
                bottom = v.getBottom();
                downPoint.x = event.getRawX();
                downPoint.y = event.getRawY();
                mDegree = v.getRotation();
                touchRegion = getTouchRegion(v, (int) event.getX(), (int) event.getY());
                Log.d("downLocation", "downLocation==" + touchRegion);
                // Regions 5, 6 and 8 consume the down event. Region 7 falls through and returns
                // false; the clickable view's default onTouchEvent then still takes the gesture,
                // so move events keep arriving.
                if (touchRegion == 5) {
                    return true;
                } else if (touchRegion == 8) {
                    return true;
                } else if (touchRegion == 6) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(v, event);
                break;
            case MotionEvent.ACTION_UP:
                touchRegion = 0;
                break;
            default:
                break;
        }
        // Redraw after every event that was not returned early, so the border follows size and
        // position changes.
        invalidate();
        return false;
    }

    public void setIsFocusableDrawRect(boolean bRight) {
        drawFocusRect = bRight;
        invalidate();
    }


    protected void handleMove(View v, MotionEvent event) {
        lastTouchPoint.x = event.getRawX();
        lastTouchPoint.y = event.getRawY();

        // Deltas are truncated to whole pixels.
        int dx = (int) (lastTouchPoint.x - downPoint.x);
        int dy = (int) (lastTouchPoint.y - downPoint.y);
        Log.d("actionMove", "move==" + dx + ", bottom==" + getPaddingBottom());

        switch (touchRegion) {
            case 6:
                Log.d("mDegree", "mDegree===" + mDegree);
                int[] parentLocation = new int[2];
                ((View) v.getParent()).getLocationOnScreen(parentLocation);
                // The rotation centre is in screen coordinates: the parent's screen position plus
                // the view's x and y (translation included) plus half its size, matching the raw
                // touch points.
                PointF screenCenter = new PointF(parentLocation[0] + v.getX() + v.getWidth() / 2f,
                    parentLocation[1] + v.getY() + v.getHeight() / 2f);
                // Adds the angle swept between the previous and current finger positions around
                // that centre.
                float degree = calculateAngle(screenCenter, downPoint, lastTouchPoint);
                mDegree += degree;
                setRotation(mDegree);
                break;
            case 7:
                // Both horizontal and both vertical edges move at once. Example: a 300×100 view
                // has aspectRatio 3, so a right-and-down move grows it by 6 px wide and 2 px tall
                // per event.
                adjustRight(dx);
                adjustLeft(dx);
                adjustBottom(dy);
                adjustTop(dy);
                break;
            case 8:
                // Below the slop the method returns before resetting downPoint, so small moves
                // build up until they pass the threshold.
                if (Math.abs(dx) >= touchSlop || Math.abs(dy) >= touchSlop) {
                    moveView(v, dx, dy);
                    RelativeLayout.LayoutParams dragParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    // Margins are set to the new position so the next layout pass from the parent
                    // keeps the dragged spot.
                    dragParams.leftMargin = v.getLeft();
                    dragParams.topMargin = v.getTop();
                    v.setLayoutParams(dragParams);
                } else {
                    return;
                }
                break;
            default:
                break;
        }

        downPoint.x = event.getRawX();
        downPoint.y = event.getRawY();
        // Rotate, resize and the top-left region apply the working bounds; rotation leaves them as
        // captured at ACTION_DOWN, so layout keeps the same box.
        if (touchRegion != 8) {
            v.layout(left, top, right, bottom);
            Log.d("lastLeft", "lastLeft==" + left);
            applyLayoutParams();
            centerPoint.x = v.getLeft() + (v.getWidth() / 2);
            centerPoint.y = v.getTop() + (v.getHeight() / 2);
            // Integer division again; the divisor is kept at least 1.
            aspectRatio = Math.max(1, v.getWidth() / Math.max(1, v.getHeight()));
            // These text measurements are only logged; textBounds is replaced with a fresh Rect.
            float measureText = getPaint().measureText(getText().toString());
            textBounds = new Rect();
            getPaint().getTextBounds(getText().toString(), 0, getText().length(), textBounds);
            Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();

            Log.d("jsklasklkla", "left==" + textBounds.left + ", width===" + measureText + ", textsize==" + getTextSize() + ", top==" + fontMetrics.top + ", bottom==" + fontMetrics.bottom);
        }
    }


    /**
     * 计算图片中心点到两个触摸点之间的夹角
     */
    public float calculateAngle(PointF midPoint, PointF previousPointerPos, PointF currentPointerPos) {
        // Law of cosines on the triangle (centre, previous, current): cos θ = (a² + b² − c²) /
        // (2ab), where c is the distance between the two pointers.
        float previousLengthSquare = (previousPointerPos.x - midPoint.x) * (previousPointerPos.x - midPoint.x) + (previousPointerPos.y - midPoint.y) * (previousPointerPos.y - midPoint.y);
        float currentLengthSquare = (currentPointerPos.x - midPoint.x) * (currentPointerPos.x - midPoint.x) + (currentPointerPos.y - midPoint.y) * (currentPointerPos.y - midPoint.y);
        float degree;
        //向量的积大于零表示顺时旋转，否则反之
        boolean isClockwise = ((previousPointerPos.x - midPoint.x) * (currentPointerPos.y - midPoint.y) - (previousPointerPos.y - midPoint.y) * (currentPointerPos.x - midPoint.x)) > 0;
        //夹角的三角函数值,对应大边的长的平方
        double cosValue = (previousLengthSquare + currentLengthSquare - ((currentPointerPos.x - previousPointerPos.x) * (currentPointerPos.x - previousPointerPos.x) + (currentPointerPos.y - previousPointerPos.y) * (currentPointerPos.y - previousPointerPos.y))) / (Math.sqrt(previousLengthSquare) * 2 * Math.sqrt(currentLengthSquare));
        // Clamping keeps rounding error from pushing the value outside acos's domain. Example:
        // centre (0,0), previous (10,0), current (0,10) gives cos 0, so 90°; the cross product is
        // 100 > 0, so +90.
        cosValue = cosValue > 1 ? 1 : cosValue < -1 ? -1 : cosValue;
        double d = Math.acos(cosValue);
        degree = (float) (isClockwise ? Math.toDegrees(d) : -Math.toDegrees(d));
        return degree;
    }


    private void applyLayoutParams() {
        // The parent must be a RelativeLayout for this cast. Width and height are read after
        // handleMove's layout call, so the parameters match the new bounds.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.leftMargin = left;
        params.topMargin = top;
        params.width = getWidth();
        params.height = getHeight();
        setLayoutParams(params);

        setBackgroundColor(getResources().getColor(R.color.rect_color));
        // Text auto-sizes uniformly from 8 to 2000 in steps of 5; unit 2 is
        // TypedValue.COMPLEX_UNIT_SP.
        setAutoSizeTextTypeUniformWithConfiguration(8, 2000, 5, 2);
        setMaxLines(1);
    }


    /**
     * The empty body means max-height requests from code or XML have no effect on this view.
     */
    @Override
    public void setMaxHeight(int maxHeight) {
    }

    public ZoomTextViewInterface getZoomTextViewInterface() {
        return null;
    }

    public void setZoomTextViewInterface(ZoomTextViewInterface zoomTextViewInterface) {
    }

    public interface ZoomTextViewInterface {

    }

}
