/*
 * Draws a square button filled by one GradientDrawable. Each setter stores its value, rebuilds the
 * drawable through updateDrawable and invalidates. onSizeChanged rebuilds it too, because the
 * radial radius, the circle corner radius and the bounds depend on the width. onDraw only draws
 * the prepared drawable.
 */
package com.prisario.photoeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.DrawableUtil;
import app.util2.DensityUtil;

public class ColorGradientButton extends View {
    public ColorGradientButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int shape = 0;
    /**
     * Field initialisers run before the constructor body, so the drawable exists when the
     * constructor calls updateDrawable.
     */
    private final GradientDrawable gradientDrawable = new GradientDrawable();
    private int gradientType;
    private int orientation;
    private int radius;
    private int[] colors;

    private void updateDrawable() {
        gradientDrawable.setGradientType(gradientType);
        gradientDrawable.setOrientation(DrawableUtil.toOrientation(orientation));
        gradientDrawable.setColors(colors);

        if (gradientType == GradientDrawable.RADIAL_GRADIENT) {
            // A radial gradient is centred on the bottom middle with a radius equal to the width,
            // so it spreads upward across the whole square.
            gradientDrawable.setGradientCenter(0.5f, 1);
            gradientDrawable.setGradientRadius(getWidth());
        } else {
            gradientDrawable.setGradientCenter(0.5f, 0.5f);
        }

        if (shape == 1) {
            // Half the width as corner radius turns the square into a circle; e.g. 60px wide gives
            // 30.
            gradientDrawable.setCornerRadius((int) (getWidth() / 2f));
        } else {
            gradientDrawable.setCornerRadius(radius);
        }

        // When called from the constructor the width is still 0, so the real bounds arrive with
        // the first onSizeChanged.
        gradientDrawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        gradientDrawable.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // The smaller measured side is used for both dimensions, e.g. 120 by 80 becomes 80 by 80.
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateDrawable();
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        updateDrawable();
        invalidate();
    }

    public void setGradientType(int gradientType) {
        this.gradientType = gradientType;
        updateDrawable();
        invalidate();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        updateDrawable();
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        updateDrawable();
        invalidate();
    }

    public void setShape(int shape) {
        this.shape = shape;
        updateDrawable();
        invalidate();
    }

    public ColorGradientButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        radius = DensityUtil.dpToPx(getContext(), 4f);
        // Defaults are a white-to-black gradient with a 4dp corner radius.
        colors = new int[]{Color.WHITE, Color.BLACK};
        updateDrawable();
    }
}
