/*
 * Turns touches on a container into translation, uniform scale and rotation of a target view. One
 * finger drags by the motion since the previous event. With two fingers, scale is multiplied by
 * GeometryUtils.segmentRatio and rotation is increased by GeometryUtils.angleBetweenLines, each
 * comparing the stored pointer pair with the current one. Scale is clamped to 0.5–3 and
 * translation to limits derived from the container and target sizes. A press within 250 ms of the
 * last counted one resets everything.
 */
package gesture;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.util.GeometryUtils;

/**
 * 通过手势操作View的变换
 */
public class ViewTransformer {

    /**
     * 移动，缩放，旋转
     */
    private float translateX = 0;
    private float translateY = 0;
    private float scale = 1f;
    private float rotation = 0f;

    /**
     * Each flag enables one gesture and is fixed at construction; double-tap reset works
     * regardless of them.
     */
    private boolean translateEnabled;
    private boolean scaleEnabled;
    private boolean rotateEnabled;
    /**
     * 缩放极限
     */
    private float minScale = 0.5f;
    private float maxScale = 3f;

    /**
     * 限制大小
     */
    private float limitLeft;
    private float limitRight;
    private float limitTop;
    private float limitBottom;

    private View target;
    private ViewGroup container;
    private long lastTapTime;
    private boolean resetOnDoubleTap = true;

    /**
     * Set by a one-finger press and cleared when a second finger goes down. ACTION_POINTER_UP is
     * not handled, so after a pinch the remaining finger cannot drag until a new ACTION_DOWN,
     * which avoids a jump from the stale firstPoint.
     */
    private boolean dragging;

    private ViewTransformer(ViewGroup container, View target, boolean translateEnabled, boolean scaleEnabled, boolean rotateEnabled) {
        this.container = container;
        this.target = target;
        this.translateEnabled = translateEnabled;
        this.scaleEnabled = scaleEnabled;
        this.rotateEnabled = rotateEnabled;
        target.setClickable(false);

        firstPoint = new PointF();
        secondPoint = new PointF();
        // Replaces any touch listener on the container. Returning true keeps the later events of a
        // gesture coming, while the false returned on a double tap stops them for that gesture.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            firstPoint.x = event.getX(0);
                            firstPoint.y = event.getY(0);
                            dragging = true;
                            // 判断是否为双击
                            if (resetOnDoubleTap && System.currentTimeMillis() - lastTapTime < 250) {
                                resetState();
                                return false;
                            }
                            lastTapTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            firstPoint.x = event.getX(0);
                            firstPoint.y = event.getY(0);
                            secondPoint.x = event.getX(1);
                            secondPoint.y = event.getY(1);
                            dragging = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Adds the motion since the previous event, then stores the current
                            // point so the next delta is incremental.
                            if (event.getPointerCount() == 1 && translateEnabled && dragging) {
                                translateX += event.getX(0) - firstPoint.x;
                                translateY += event.getY(0) - firstPoint.y;
                                applyTranslation();
                                firstPoint.x = event.getX(0);
                                firstPoint.y = event.getY(0);
                            } else if (event.getPointerCount() >= 2) {
                                if (scaleEnabled) {
                                    float ds = GeometryUtils.segmentRatio(firstPoint.x, firstPoint.y, secondPoint.x, secondPoint.y, event
                                            .getX(0), event.getY(0), event.getX(1), event.getY(1));
                                    scale *= ds;
                                    applyScale();
                                }
                                if (rotateEnabled) {
                                    float da = GeometryUtils.angleBetweenLines(firstPoint.x, firstPoint.y, secondPoint.x, secondPoint.y, event
                                            .getX(0), event.getY(0), event.getX(1), event.getY(1));
                                    rotation += da;
                                    applyRotation();
                                }
                                // Updating both points after each step makes scale and rotation
                                // change by the ratio and angle since the last event, not since
                                // the pinch began.
                                firstPoint.x = event.getX(0);
                                firstPoint.y = event.getY(0);
                                secondPoint.x = event.getX(1);
                                secondPoint.y = event.getY(1);
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    public static ViewTransformer create(ViewGroup container, View target, boolean translateEnabled,
                                         boolean scaleEnabled, boolean rotateEnabled) {
        return new ViewTransformer(container, target, translateEnabled, scaleEnabled, rotateEnabled);
    }

    /**
     * 上一次的触摸点
     */
    private PointF firstPoint;
    private PointF secondPoint;

    /**
     * Both the stored fields and the view properties are reset; resetting only the view would let
     * the next gesture reapply the old values.
     */
    private void resetState() {
        translateX = 0;
        translateY = 0;
        scale = 1f;
        rotation = 0f;
        target.setTranslationX(0);
        target.setTranslationY(0);
        target.setScaleX(1f);
        target.setScaleY(1f);
        target.setRotation(0);
    }

    private void applyRotation() {
        // Keeps rotation within (-360, 360): 370 becomes 10 and -370 becomes -10.
        rotation %= 360;
        target.setRotation(rotation);
    }


    /**
     * Clamps scale into [minScale, maxScale], so 4 becomes 3, then reapplies translation because
     * its limits depend on scale.
     */
    private void applyScale() {
        // 不能超出限制
        if (scale < minScale) {
            scale = minScale;
        }
        if (scale > maxScale) {
            scale = maxScale;
        }
        target.setScaleX(scale);
        target.setScaleY(scale);
        applyTranslation();
    }

    /**
     * Limits are symmetric per axis. With container width 1000, target width 400 and scale 2, the
     * limit is 500 + 400 - 200 = 700, so translateX stays within [-700, 700].
     */
    private void applyTranslation() {
        // 不能超出限制
        if (scale >= 1) {
            // 移动的范围不能超出
            limitLeft = limitRight = (container.getWidth() / 2f + target.getWidth() / 2f * scale - target
                    .getWidth() / 2f);
            limitTop = limitBottom = (container.getHeight() / 2f + target.getHeight() / 2f * scale - target
                    .getHeight() / 2f);
        } else {
            // 缩小时中心最多移动到容器边缘
            limitLeft = limitRight = container.getWidth() / 2f;
            // Below scale 1 the limit is half the container, such as 500 for width 1000, whatever
            // the target size.
            limitTop = limitBottom = container.getHeight() / 2f;
        }
        // 限制四角
        if (translateX < -limitLeft) {
            translateX = -limitLeft;
        }
        if (translateX > limitRight) {
            translateX = limitRight;
        }
        if (translateY < -limitTop) {
            translateY = -limitTop;
        }
        if (translateY > limitBottom) {
            translateY = limitBottom;
        }
        target.setTranslationX(translateX);
        target.setTranslationY(translateY);
    }

    public void reset() {
        resetState();
    }

}
