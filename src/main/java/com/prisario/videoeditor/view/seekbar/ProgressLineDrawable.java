/*
 * Draws a seek bar's track as two horizontal lines at one fixed height: a colored line from the
 * left edge to the point matching the SeekBar's current progress, and a gray line from there to
 * the right edge. Progress is read from the SeekBar on every draw and treated as a percentage of
 * the bounds width. Both paints are built once in the constructor, and alpha and color filter
 * requests change nothing.
 */
package com.prisario.videoeditor.view.seekbar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.SeekBar;

public class ProgressLineDrawable extends Drawable {

    private SeekBar seekBar;

    private int barHeight;

    private int centerY;

    private Paint progressPaint;
    private Paint backgroundPaint;

    public ProgressLineDrawable(SeekBar seekBar, int barHeight, int progressColor, int backgroundColor, int viewHeight) {
        this.seekBar = seekBar;
        this.barHeight = barHeight;
        // The vertical position is fixed here from the height passed in, so later changes to the
        // drawable's bounds do not move the lines.
        centerY = viewHeight / 2;

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(dpToPx(2)); // 设置线条宽度

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.parseColor("#999999")); // 背景线条颜色
        backgroundPaint.setStrokeWidth(dpToPx(2)); // 设置线条宽度
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getBounds().width();
        // Progress is taken as 0 to 100: with a width of 300 and progress 40, progressX = 40 * 300
        // / 100 = 120. Multiplying before dividing keeps integer precision.
        int currentPosition = seekBar.getProgress();
        // 进度按百分比换算为横坐标
        int progressX = currentPosition * width / 100;

        // 绘制进度线和背景线
        canvas.drawLine(0, centerY, progressX, centerY, progressPaint);
        canvas.drawLine(progressX, centerY, width, centerY, backgroundPaint);
    }

    private float dpToPx(int dp) {
        // Converts through the SeekBar's display metrics, so both lines are 2 dp thick on any
        // screen density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, seekBar.getContext().getResources().getDisplayMetrics());
    }

    @Override
    public void setAlpha(int alpha) {
        // 不实现
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // 不实现
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the thin lines leave most of the bounds uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
