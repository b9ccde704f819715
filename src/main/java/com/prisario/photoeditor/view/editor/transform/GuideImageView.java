/*
 * Touch input becomes angle steps: a second finger sets the starting angle of the line between the
 * two fingers, each move reports only the change since the previous move, and any finger lifting
 * ends the twist. Drawing and export share the image matrix set by the host. onDraw adds the grid
 * on screen when setShowGuide turned it on. createTransformedBitmap repeats only the image part
 * into an offscreen bitmap at a chosen scale.
 */
package com.prisario.photoeditor.view.editor.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.util2.DensityUtil;

/**
 * The image of the transform tool: drawn through the image matrix its host sets, with an optional
 * three by three guide grid on top. A two-finger twist reports each step of the angle to the
 * rotate listener; the host turns it into the matrix.
 */
public class GuideImageView extends AppCompatImageView {

    public interface OnRotateListener {
        void onRotate(float angle);
    }

    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showGuide;
    private OnRotateListener onRotateListener;
    private float lastAngle;
    private boolean twisting;

    public GuideImageView(@NonNull Context context) {
        this(context, null);
    }

    public GuideImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // MATRIX makes the view draw through the matrix the host sets instead of fitting the image
        // itself, so the screen and createTransformedBitmap use the same getImageMatrix().
        setScaleType(ScaleType.MATRIX);
        guidePaint.setStyle(Paint.Style.STROKE);
        // Semi-transparent white, so the grid stays visible over both light and dark photos.
        guidePaint.setColor(0x99ffffff);
        // One dp is converted to pixels so the grid line keeps the same physical width on every
        // screen density.
        guidePaint.setStrokeWidth(DensityUtil.dp2px(context, 1));
    }

    public void setShowGuide(boolean showGuide) {
        this.showGuide = showGuide;
        invalidate();
    }

    public void setOnRotateListener(OnRotateListener onRotateListener) {
        this.onRotateListener = onRotateListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Returning true claims the gesture; without it no POINTER_DOWN or MOVE would follow.
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the arrival of the second finger starts a twist. A third finger does not
                // reset the baseline angle.
                if (event.getPointerCount() == 2) {
                    twisting = true;
                    // The baseline is taken here so the first MOVE reports only the turn since the
                    // second finger landed.
                    lastAngle = angle(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Two pointers are needed because angle() reads pointer indices 0 and 1.
                if (twisting && event.getPointerCount() >= 2) {
                    float angle = angle(event);
                    float delta = angle - lastAngle;
                    // Crossing the -180/180 line is a small turn.
                    if (delta > 180) {
                        // Example: lastAngle -175 and angle 170 give 345, which becomes -15, a 15
                        // degree turn the other way.
                        delta -= 360;
                    } else if (delta < -180) {
                        delta += 360;
                    }
                    // Updating the baseline on every move makes each report a step, and the host
                    // adds the steps up.
                    lastAngle = angle;
                    if (delta != 0 && onRotateListener != null) {
                        onRotateListener.onRotate(delta);
                    }
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any lifting finger stops the twist, even one of three. It restarts only when a
                // later POINTER_DOWN brings the count to exactly two.
                twisting = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private static float angle(MotionEvent event) {
        // atan2 gives -180..180 degrees for the line from finger 0 to finger 1. Screen y grows
        // downward, so a rising angle is a clockwise turn.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showGuide) {
            float w = getWidth();
            float h = getHeight();
            // i = 1 and 2 draw two vertical and two horizontal lines at the thirds. For a width of
            // 900 the vertical lines fall at x 300 and 600.
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(w * i / 3f, 0, w * i / 3f, h, guidePaint);
                canvas.drawLine(0, h * i / 3f, w, h * i / 3f, guidePaint);
            }
        }
    }

    /**
     * The image as shown (through the image matrix, clipped to the view) scaled by scale into a
     * new width by height bitmap, without the guides.
     */
    public Bitmap createTransformedBitmap(float scale, int width, int height) {
        // The bitmap is made before the drawable check, so a view without a drawable still yields
        // a blank bitmap of the requested size.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return result;
        }
        Canvas canvas = new Canvas(result);
        // Order matters: the scale maps view space to the output size, the clip drops what lies
        // outside the view, and then the image matrix places the image. For example, a 1080 wide
        // view with scale 2 fills 2160 pixels.
        canvas.scale(scale, scale);
        canvas.clipRect(0, 0, getWidth(), getHeight());
        canvas.concat(getImageMatrix());
        drawable.draw(canvas);
        return result;
    }
}
