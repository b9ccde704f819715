/*
 * A SeekBar that, while enabled, draws its progress value as text inside a circle above the bar,
 * at the position matching the progress. Both colors come from attributes but start fully
 * transparent. fade drives one shared ValueAnimator, whose updates rewrite the alpha of both
 * colors and repaint, so the bubble fades in or out. onDraw reads whatever alpha the colors hold
 * at that moment.
 */
package com.prisario.photoeditor.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.graphics.ColorUtils;

import com.lb.library.DisplayUtils;

import photo.to.video.music.slideshow.R;

public class NumberSeekBar extends AppCompatSeekBar implements ValueAnimator.AnimatorUpdateListener {
    private int circleColor;
    private int textColor;
    private int circleRadius;
    private Rect textBounds;
    private Paint paint;
    private ValueAnimator animator;

    public NumberSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // 拿到自定义样式
        TypedArray t = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NumberSeekBar, 0, 0);
        circleColor = t.getColor(R.styleable.NumberSeekBar_circleColor, 0xFF414141);
        textColor = t.getColor(R.styleable.NumberSeekBar_textColor, 0xFFFFFFFF);
        // Alpha is set to zero, so the bubble stays invisible until fade(true) runs.
        circleColor = ColorUtils.setAlphaComponent(circleColor, 0);
        textColor = ColorUtils.setAlphaComponent(textColor, 0);
        t.recycle();

        paint = new Paint();
        paint.setTextSize(DisplayUtils.sp2px(context, 12f));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF00FFFF);
        paint.setAntiAlias(true);
        textBounds = new Rect();
        // No target object or property: animated values reach the view only through
        // onAnimationUpdate.
        animator = ObjectAnimator.ofInt();
        animator.addUpdateListener(this);
        circleRadius = DisplayUtils.dp2px(context, 14f);
    }

    public NumberSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Both directions restart the same animator from a fixed endpoint, not from the current alpha.
     */
    public void fade(boolean show) {
        if (show) {
            animator.setIntValues(0x00, 0xFF);
        } else {
            animator.setIntValues(0xFF, 0x00);
        }
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int newAlpha = (int) animation.getAnimatedValue();
        // Keeps the attribute's RGB and replaces only the alpha.
        textColor = Color.argb(newAlpha, Color.red(textColor), Color.green(textColor), Color.blue(textColor));
        circleColor = Color.argb(newAlpha, Color.red(circleColor), Color.green(circleColor), Color.blue(circleColor));
        if (!isPressed()) invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEnabled()) {
            String text = getProgress() + "";
            paint.getTextBounds(text, 0, text.length(), textBounds);
            paint.setColor(circleColor);
            // Maps progress across the width less twice the left padding. Example: width 300,
            // padding 20, progress 50 of 100 gives 20 + 260 × 0.5 = 150.
            float x = getPaddingLeft() + (float) ((getWidth() - getPaddingLeft() * 2) * getProgress()) / getMax();
            // A negative y places the bubble above the bar's top edge, so it shows only where the
            // parent does not clip to this view's bounds.
            float y = -circleRadius * 3 / 2f;
            // The circle is centered half a text height above the baseline, which puts the number
            // roughly in its middle.
            canvas.drawCircle(x, y - textBounds.height() / 2f, circleRadius, paint);
            paint.setColor(textColor);
            canvas.drawText(text, x, y, paint);
        }
    }

}
