package com.prisario.photoeditor.view.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.DensityUtil;

/**
 * A frame that draws a grey and white checkerboard behind its children, so transparent parts of
 * what it holds show as such.
 */
public class TransparentFrameLayout extends FrameLayout {
    private final Paint darkPaint = new Paint();
    private int lightColor = 0xffffffff;
    private final int cellSize;

    public TransparentFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public TransparentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransparentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        darkPaint.setColor(0xffcccccc);
        // Cells are 8 dp. The minimum of 1 px keeps the loops below moving forward, since a size
        // of 0 would never end them.
        cellSize = Math.max(1, DensityUtil.dp2px(context, 8));
    }

    /**
     * Whether the checkerboard is drawn; subclasses may turn it off.
     */
    protected boolean drawsCheckerboard() {
        return true;
    }

    /**
     * The two colours of the checkerboard cells.
     */
    protected void setCheckerColors(int light, int dark) {
        lightColor = light;
        darkPaint.setColor(dark);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With the checkerboard off, the children draw over whatever lies behind the layout.
        if (!drawsCheckerboard()) {
            super.dispatchDraw(canvas);
            return;
        }
        // The whole area gets the light colour; only the dark cells are drawn on top.
        canvas.drawColor(lightColor);
        int width = getWidth();
        int height = getHeight();
        for (int top = 0, row = 0; top < height; top += cellSize, row++) {
            // Odd rows start one cell in, giving the alternation. With 24 px cells, row 0 has dark
            // cells at 0, 48, 96 and row 1 at 24, 72.
            for (int left = (row % 2) * cellSize; left < width; left += cellSize * 2) {
                // The last cell in a row or column is cut at the view's edge.
                canvas.drawRect(left, top, Math.min(left + cellSize, width), Math.min(top + cellSize, height), darkPaint);
            }
        }
        // Children are drawn last, so they sit on the checkerboard.
        super.dispatchDraw(canvas);
    }
}
