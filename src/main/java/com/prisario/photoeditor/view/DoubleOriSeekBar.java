/*
 * Extends the AppCompat seek bar. In double-origin mode, which is the default, it paints its own
 * track: a copy of the progress drawable as background, a white fill from the centre to the
 * current value, and then the thumb. Otherwise it falls back to the standard drawing. While
 * enabled it also draws a bubble above the thumb showing the value. In double-origin mode that
 * value is offset by half the max, so the centre reads 0. fadeText animates the bubble's alpha,
 * and onAnimationUpdate rebuilds both colours on each frame.
 */
package com.prisario.photoeditor.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.lb.library.DisplayUtils;

import editor.lib.res.Colors;

public class DoubleOriSeekBar extends AppCompatSeekBar implements ValueAnimator.AnimatorUpdateListener {

    private Drawable backgroundDrawable, fillDrawable;
    private boolean doubleOri;
    private int barHeight, textColor, dimTextColor, circleRadius;
    private Paint textPaint;
    private Rect textBounds;
    private ValueAnimator fadeAnimator;

    public DoubleOriSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The fill and bubble positions are measured from the left edge, so the direction is fixed
        // to left-to-right to keep them aligned with the thumb.
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // A separate instance built from the progress drawable's constant state, so setting its
        // bounds here leaves the bar's own drawable untouched.
        backgroundDrawable = getProgressDrawable().getConstantState().newDrawable();
        fillDrawable = new ColorDrawable(context.getResources().getColor(Colors.white_primary));
        barHeight = DisplayUtils.dpToPx(context, 6f);
        doubleOri = true;
        textPaint = new Paint();
        textPaint.setTextSize(DisplayUtils.spToPx(context, 12f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.CYAN);
        textPaint.setAntiAlias(true);

        textBounds = new Rect();
        // Created without values; fadeText supplies the range before every start.
        fadeAnimator = ObjectAnimator.ofInt();
        fadeAnimator.addUpdateListener(this);
        // both colours start fully transparent; fadeText animates their alpha
        dimTextColor = 0x414141;
        textColor = 0xFFFFFF;
        circleRadius = DisplayUtils.dpToPx(context, 14f);
    }

    public void fadeText(boolean show) {
        if (show) {
            fadeAnimator.setIntValues(0, 255);
        } else {
            fadeAnimator.setIntValues(255, 0);
        }
        fadeAnimator.start();
    }

    public boolean getDoubleOri() {
        return doubleOri;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int alpha = (int) animation.getAnimatedValue();
        textColor = Color.argb(alpha, 255, 255, 255);
        dimTextColor = Color.argb(alpha, 65, 65, 65);
        // While the bar is pressed, no redraw is requested here, and the new alpha shows on the
        // next redraw.
        if (!isPressed()) {
            invalidate();
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (doubleOri) {
            int width = getWidth() - getPaddingRight() - getPaddingLeft();
            int y = (getHeight() - barHeight) >> 1;
            backgroundDrawable.setBounds(getPaddingLeft(), y, getPaddingLeft() + width, y + barHeight);
            backgroundDrawable.draw(canvas);
            float per = getProgress() / (float) getMax();
            // With width 400, max 100 and progress 75, the fill spans 200 to 300 plus the left
            // padding. At progress 25 it spans 100 to 200.
            if (getProgress() > getMax() / 2) {
                fillDrawable.setBounds(width / 2 + getPaddingLeft(), y, (int) (width * per) + getPaddingLeft(), y + barHeight);
            } else {
                fillDrawable.setBounds((int) (width * per) + getPaddingLeft(), y, width / 2 + getPaddingLeft(), y + barHeight);
            }
            fillDrawable.draw(canvas);
            if (getThumb() != null) {
                int count = canvas.save();
                canvas.translate(getPaddingRight() - getThumbOffset(), getPaddingTop());
                getThumb().draw(canvas);
                canvas.restoreToCount(count);
            }
        } else {
            super.onDraw(canvas);
        }

        if (isEnabled()) {
            // In double-origin mode with max 100, progress 30 is shown as -20 and progress 50 as
            // 0.
            String text = "" + (doubleOri ? getProgress() - getMax() / 2 : getProgress());
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            textPaint.setColor(dimTextColor);
            // Maps progress across the width minus twice the left padding. With width 500, left
            // padding 50, max 100 and progress 50, the bubble is centred at 250.
            float textX = ((getWidth() - getPaddingLeft() * 2) * getProgress()) / (float) getMax() + getPaddingLeft();
            // The baseline sits two bubble radii above the vertical centre. The circle is centred
            // half a text height above that baseline, so it encloses the digits.
            float textY = getHeight() / 2f - circleRadius * 2;
            canvas.drawCircle(textX, textY - textBounds.height() / 2f, circleRadius, textPaint);
            textPaint.setColor(textColor);
            canvas.drawText(text, textX, textY, textPaint);
        }
    }

    public void setDoubleOri(boolean doubleOri) {
        this.doubleOri = doubleOri;
        invalidate();
    }
}
