/*
 * Text tab whose text color switches by state between white and the theme color. While selected,
 * it also paints a small theme-colored dot centered at its bottom edge. Both constructors share
 * their setup through initPaint.
 */
package com.prisario.photoeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.util2.DensityUtil;
import app.util2.StateDrawableUtils;

import app.resources2.ColorIds;

public class TextViewIndicator extends AppCompatTextView {

    private Paint indicatorPaint;
    private int indicatorRadius;

    public TextViewIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TextViewIndicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(ContextCompat.getColor(getContext(), ColorIds.colorTheme));
        // The dot radius is 2dp.
        indicatorRadius = DensityUtil.dp2px(getContext(), 2.0F);
        setTextColor(StateDrawableUtils.createColorStateList(0xffffffff, ContextCompat.getColor(getContext(), ColorIds.colorTheme)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            // Placing the center at height minus radius makes the dot rest on the bottom edge,
            // horizontally centered under the text.
            canvas.drawCircle(getWidth() / 2f, getHeight() - indicatorRadius, indicatorRadius, indicatorPaint);
        }
    }
}
