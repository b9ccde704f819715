/*
 * Draws three dots in a row across the padded area. The type sets their sizes or opacities, and
 * the selection flag sets their colour. setType and setSelect only store the value and request a
 * redraw. onMeasure asks for 32 dp each way, and the parent's measure spec can override it. The
 * selected colour is looked up from resources on each draw.
 */
package com.prisario.photoeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.resources2.ColorIds;
import app.util2.DensityUtil;

/**
 * Icon of a pen parameter in the pen popups: type 1 (size) draws three dots growing in size, any
 * other type (opacity, offset) three dots of one size growing in opacity. A selected icon is drawn
 * in the selected colour, otherwise in black.
 */
public class PenParamsIconView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int type = 1;
    private boolean select;

    public PenParamsIconView(Context context) {
        this(context, null);
    }

    public PenParamsIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize takes the parent's size under an exact spec and at most the spec under an
        // at-most spec; otherwise it uses 32 dp.
        int size = DensityUtil.dp2px(getContext(), 32f);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = select ? ContextCompat.getColor(getContext(), ColorIds.selectedColor) : 0xff000000;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Each dot gets a third of the padded width. Its largest radius is half of that slot or
        // half the height, whichever is smaller.
        float step = width / 3f;
        float maxRadius = Math.min(step, height) / 2f;
        float cy = getPaddingTop() + height / 2f;
        for (int i = 0; i < 3; i++) {
            float cx = getPaddingLeft() + step * i + step / 2f;
            // The colour is set on every pass because setColor also resets alpha, which undoes the
            // previous dot's setAlpha.
            paint.setColor(color);
            float radius;
            if (type == 1) {
                // Radii of 2/4, 3/4 and 4/4 of the maximum: with a maximum of 8, the dots measure
                // 4, 6 and 8.
                radius = maxRadius * (i + 2) / 4f;
            } else {
                radius = maxRadius * 0.75f;
                // Integer math gives alphas of 85, 170 and 255.
                paint.setAlpha(255 * (i + 1) / 3);
            }
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
