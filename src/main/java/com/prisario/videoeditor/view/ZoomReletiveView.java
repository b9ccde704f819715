/*
 * Hosts a single TextView, centred at first, and lets the user drag it or resize it with a handle
 * drawn at its bottom-right corner, with a delete icon drawn at its top-left corner. onMeasure
 * records the size and rebuilds the four corner points from the child's bounds, and onDraw places
 * both drawables on those corners. onTouch hit-tests on touch-down through checkTouchLocation,
 * which sets one of three flags, and on each move either shifts the TextView by the finger delta
 * or multiplies its scale, then refreshes the corners and redraws. The corner points are null
 * until the first onMeasure, so drawing and moving depend on a measure pass having run.
 */
package com.prisario.videoeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util2.DensityUtil;
import com.prisario.videoeditor.utils.LogUtils;

import photo.to.video.music.slideshow.R;

public class ZoomReletiveView extends RelativeLayout implements View.OnTouchListener {

    private PointF startPoint = new PointF();
    private PointF lastPoint = new PointF();
    private PointF tempPoint = new PointF();
    private Point topLeftPoint;
    private Point topRightPoint;
    private Point bottomLeftPoint;
    private Point bottomRightPoint;
    /**
     * Previous touch position in this view's coordinates, updated on every move so deltas are step
     * by step.
     */
    private Point lastTouch = new Point();
    private int viewWidth;
    private int viewHeight;
    private int childWidth;
    private int childHeight;
    /**
     * After checkTouchLocation at most one of these three flags is true.
     */
    private boolean controlTouched;
    private boolean textTouched;
    private boolean deleteTouched;
    private int controlSize;

    private Drawable controlDrawable;
    private Drawable deleteDrawable;
    private RectF textRect;
    private int whiteColor;
    private Paint borderPaint, textPaint;
    private int controlRadius;
    private TextView textView;
    /**
     * Cumulative factor applied to both scale axes of the TextView, starting at 1.
     */
    private float scale = 1f;

    public ZoomReletiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomReletiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTextView();
        initPaints(attrs, defStyleAttr);
    }

    /**
     * 初始化TextView
     */
    private void initTextView() {
        textView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setText("1231");
        // setTextSize treats the value as sp.
        textView.setTextSize(18);

        textView.setBackground(getResources().getDrawable(R.drawable.border));
        // Added with CENTER_IN_PARENT, so the first layout centres the text in this view.
        addView(textView, params);
    }

    /**
     * Hit test in priority order: control, then delete, then text. Returns true only for the first
     * three branches; the fourth, strict-bounds text check is covered by the third.
     */
    private boolean checkTouchLocation(Point point) {
        // 如果是在可点区
        Rect control = controlDrawable.getBounds();
        Rect delete = deleteDrawable.getBounds();
        LogUtils.log("checkDownLocation", "checkDownLocation.x" + point.x + ", left=" + textView.getLeft() + ", right=" + textView.getRight());
        LogUtils.log("checkDownLocation", "checkDownLocation.y" + point.y + ", top=" + textView.getTop() + ", bottom=" + textView.getBottom());

        LogUtils.log("checkDownLocation", "checkDownLocation.x" + point.x + ", control.left=" + control.left + ", control.right=" + control.right);
        LogUtils.log("checkDownLocation", "checkDownLocation.y" + point.y + ", control.top=" + control.top + ", control.bottom=" + control.bottom);

        // The control is tested before delete, so a point inside both bounds counts as the
        // control; bounds are those set in the last onDraw.
        if (point.x >= control.left && point.x <= control.right && point.y >= control.top && point.y <= control.bottom) {
            controlTouched = true;
            deleteTouched = false;
            textTouched = false;
            return true;
        } else if (point.x >= (delete.left) && point.x <= (delete.right) && point.y >= delete.top && point.y <= delete.bottom) {
            deleteTouched = true;
            controlTouched = false;
            textTouched = false;
            return true;
        } else if (point.x >= textView.getLeft() && point.x <= textView.getRight() && point.y >= textView.getTop() && point.y <= textView.getBottom()) {
            textTouched = true;
            controlTouched = false;
            deleteTouched = false;
            return true;
        } else if (point.x > textView.getLeft() && point.x < textView.getRight() && point.y > textView.getTop() && point.y < textView.getBottom()) {
            textTouched = true;
            controlTouched = false;
            deleteTouched = false;
        } else {
            controlTouched = false;
            deleteTouched = false;
            textTouched = false;
        }

        // Reached when nothing is hit and for the fourth branch, so onTouch then does not return
        // early.
        return false;
    }

    private void initPaints(AttributeSet attrs, int defStyleAttr) {

        // ViewGroups skip onDraw by default, and the handles are drawn there, so drawing has to be
        // enabled.
        setWillNotDraw(false);
        // Registered as its own touch listener, so onTouch gets events before onTouchEvent would.
        setOnTouchListener(this);

        // 初始化绘制
        // 初始化图片控制器位置
        controlSize = DensityUtil.dp2px(getContext(), 24);
        // Each handle is a controlSize square centred on its corner point.
        controlRadius = controlSize / 2;
        // 初始化图片
        controlDrawable = getResources().getDrawable(R.drawable.vector_control);
        deleteDrawable = getResources().getDrawable(R.drawable.ic_ctl_delete);
        whiteColor = getResources().getColor(R.color.white);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(5);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(DensityUtil.sp2px(getContext(), 18));
        textPaint.setColor(Color.WHITE);

        textRect = new RectF();

    }

    boolean rotating;

    /**
     * 移动view
     */
    private void moveView(View view, int dx, int dy) {
        int left = view.getLeft();
        int right = view.getRight();
        int top = view.getTop();
        int bottom = view.getBottom();
        LogUtils.log("moveTextView", "left==" + left);
        // Changes the child's bounds without touching its LayoutParams, so the offset holds only
        // until this layout's next layout pass.
        view.layout(left + dx, top + dy, right + dx, bottom + dy);
        // Keeps the handle corners on the moved bounds.
        updateCorners(view);
    }

    private void rotateView() {
        // Scaling is about the view's pivot and does not change getLeft/getRight, so updateCorners
        // keeps the handles on the unscaled layout bounds.
        textView.setScaleX(scale);
        textView.setScaleY(scale);

        // The window position is read only for the log line below.
        textView.getLocationInWindow(location);
        LogUtils.log("gc", "out[0]===" + location[0] + ", out[1]==" + location[1]);
        updateCorners(textView);
    }

    private void updateCorners(View view) {
        // Needs the Point objects created in onMeasure.
        topLeftPoint.x = view.getLeft();
        topLeftPoint.y = view.getTop();

        topRightPoint.x = view.getRight();
        topRightPoint.y = view.getTop();

        bottomLeftPoint.x = view.getLeft();
        bottomLeftPoint.y = view.getBottom();

        bottomRightPoint.x = view.getRight();
        bottomRightPoint.y = view.getBottom();
    }

    boolean showCircle = false;

    int[] location = new int[2];

    @Override
    protected void onDraw(Canvas canvas) {

        borderPaint.setColor(whiteColor);

        LogUtils.log("point---", "ltpoint==" + topLeftPoint.x + ", rtPoint.x" + topRightPoint.x);

        textRect.set((viewWidth / 2 - textPaint.measureText("132654") / 2) - controlRadius / 4, viewHeight / 2 - (textPaint.getTextSize() / 2), viewWidth / 2 + textPaint.measureText("132654") / 2 + controlRadius / 4, viewHeight / 2 + (textPaint.getTextSize() / 2) + controlRadius / 4);

        LogUtils.log("myBouds", ", left==" + controlDrawable.getBounds().left + ", right==" + controlDrawable.getBounds().right + ", width==" + viewWidth);

        // Set on the first ACTION_UP; from then on a fixed circle at (100, 100) with radius 30 is
        // drawn.
        if (showCircle) {
            canvas.drawCircle(100, 100, 30, borderPaint);
        }

        // 绘制删除按钮
        deleteDrawable.setBounds(topLeftPoint.x - controlRadius, topLeftPoint.y - controlRadius, topLeftPoint.x + controlRadius, topLeftPoint.y + controlRadius);
        // Drawn on the top-left corner of the text view.
        deleteDrawable.draw(canvas);
        // 绘制改变大小旋转按钮
        controlDrawable.setBounds(bottomRightPoint.x - controlRadius, bottomRightPoint.y - controlRadius, bottomRightPoint.x + controlRadius, bottomRightPoint.y + controlRadius);
        // Drawn centred on the bottom-right corner; its bounds are what checkTouchLocation tests
        // against.
        controlDrawable.draw(canvas);

        // Children are drawn after onDraw, so the TextView appears over the handles where they
        // overlap.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // childWidth and childHeight below come from the last layout, not from this measure, so
        // they are 0 before the first layout.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        childWidth = textView.getWidth();
        childHeight = textView.getHeight();

        // New points are built on each measure from the current layout bounds, replacing any
        // corners updated by moveView.
        topLeftPoint = new Point(textView.getLeft(), textView.getTop());

        topRightPoint = new Point(textView.getRight(), textView.getTop());

        bottomLeftPoint = new Point(textView.getLeft(), textView.getBottom());

        bottomRightPoint = new Point(textView.getRight(), textView.getBottom());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouch.x = (int) event.getX();
                lastTouch.y = (int) event.getY();
                // On a hit the event is consumed at once; on a miss it still falls through to
                // invalidate and returns true, so every gesture stays with this view.
                if (checkTouchLocation(lastTouch)) {
                    LogUtils.log("ZoomReletiveView", "isControlTouch==" + controlTouched + ", isDeleteTouch==" + deleteTouched + ", isTextViewTouch==" + textTouched);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                rotating = false;

                LogUtils.log("move", "efee");

                // Deltas are truncated to whole pixels, because lastTouch stores ints.
                int dx = (int) (event.getX() - lastTouch.x);
                int dy = (int) (event.getY() - lastTouch.y);

                lastTouch.x = (int) event.getX();
                lastTouch.y = (int) event.getY();

                if (textTouched) {
                    moveView(textView, dx, dy);

                } else if (controlTouched) {

                    rotating = true;

                    // Each move while the control is held scales by the change in the finger's
                    // distance from the text centre. The scale starts at 1.
                    float cx = (textView.getLeft() + textView.getRight()) / 2f;
                    float cy = (textView.getTop() + textView.getBottom()) / 2f;
                    // lastTouch has already been moved to the new point, so subtracting the delta
                    // rebuilds the previous finger position; with the centre at (100, 100) and the
                    // finger going from (160, 100) to (190, 100), prevDist is 60 and newDist 90,
                    // so scale is multiplied by 1.5.
                    float prevDist = (float) Math.hypot(lastTouch.x - dx - cx, lastTouch.y - dy - cy);
                    float newDist = (float) Math.hypot(lastTouch.x - cx, lastTouch.y - cy);
                    // Skips the update when either distance is zero, so a finger on the centre
                    // cannot divide by zero or set the scale to 0.
                    if (prevDist > 0 && newDist > 0) {
                        scale *= newDist / prevDist;
                    }

                    rotateView();
                    LogUtils.log("rotate--", "rotate==" + textView.getLeft());

                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Turns on the fixed circle in onDraw after the first release.
                showCircle = true;

                break;
            }

            default:
                break;
        }

        invalidate();

        return true;
    }
}
