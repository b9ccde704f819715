/*
 * Overlay that visualizes collage editing state read from a CollageView on every draw. While
 * adjusting, it draws dashed outlines of every cell. While moving, it draws snap markers for the
 * current cell, and while zooming with rotation snapped, it draws dashed spokes from that cell's
 * center. It keeps no editing state of its own, so nothing shows until setCollageView is called,
 * and it changes only when redrawn.
 */
package com.prisario.photoeditor.view.collage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.util2.DensityUtil;

import app.collage.CollageItem;

import app.resources2.ColorIds;
import app.resources2.ResourceIdTable;

public class CollageGuideLineView extends View {

    private CollageView collageView;
    private Paint linePaint;
    private Drawable startHandle, endHandle;
    private int lineOffset;

    public CollageGuideLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollageGuideLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Length of each snap marker, measured inward from the cell edge.
        lineOffset = DensityUtil.dp2px(context, 50.0F);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(ContextCompat.getColor(context, ColorIds.colorTheme));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DensityUtil.dp2px(context, 2.0F));
        // Dash pattern of 10px drawn and 5px gap, starting at phase 0.
        linePaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
        startHandle = ContextCompat.getDrawable(context, ResourceIdTable.guideLineVertical);
        endHandle = ContextCompat.getDrawable(context, ResourceIdTable.guideLineHorizontal);
        // LightingColorFilter multiplies each channel by the theme color and adds nothing, so
        // white areas of the handle drawables take on the theme color.
        startHandle.setColorFilter(new LightingColorFilter(ContextCompat.getColor(context, ColorIds.colorTheme), 0));
        endHandle.setColorFilter(new LightingColorFilter(ContextCompat.getColor(context, ColorIds.colorTheme), 0));
    }

    public void setCollageView(CollageView collageView) {
        this.collageView = collageView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a CollageView, nothing is drawn.
        if (collageView == null) {
            return;
        }
        // Cell outlines do not depend on there being a current cell, so they are drawn before that
        // check.
        if (collageView.isAdjusting()) {
            for (CollageItem layout : collageView.getCollageLayouts()) {
                canvas.drawPath(layout.getPath(), linePaint);
            }
        }

        // Markers and spokes need a current cell, and returning here skips them.
        if (collageView.getCurrentLayout() == null) {
            return;
        }
        CollageItem currentLayout = collageView.getCurrentLayout();
        if (collageView.getAction() == Action.MOVE) {
            // Two 10px-wide markers, each lineOffset long, run inward from the top and bottom
            // edges of the cell rect at its center x; the same drawable is re-bounded and drawn
            // twice.
            if (currentLayout.isSnappedX()) {
                startHandle.setBounds((int) currentLayout.getRect().centerX() - 5, (int) currentLayout.getRect().top,
                        (int) currentLayout.getRect().centerX() + 5, (int) currentLayout.getRect().top + lineOffset);
                startHandle.draw(canvas);
                startHandle.setBounds((int) currentLayout.getRect().centerX() - 5, (int) currentLayout.getRect().bottom - lineOffset,
                        (int) currentLayout.getRect().centerX() + 5, (int) currentLayout.getRect().bottom);
                startHandle.draw(canvas);
            }
            // Likewise, two 10px-tall markers run inward from the left and right edges at the
            // cell's center y.
            if (currentLayout.isSnappedY()) {
                endHandle.setBounds((int) currentLayout.getRect().left, (int) currentLayout.getRect().centerY() - 5,
                        (int) currentLayout.getRect().left + lineOffset, (int) currentLayout.getRect().centerY() + 5);
                endHandle.draw(canvas);
                endHandle.setBounds((int) currentLayout.getRect().right - lineOffset, (int) currentLayout.getRect().centerY() - 5,
                        (int) currentLayout.getRect().right, (int) currentLayout.getRect().centerY() + 5);
                endHandle.draw(canvas);
            }
        }

        if (collageView.getAction() == Action.ZOOM) {
            if (currentLayout.isRotationSnapped()) {
                // Four dashed segments run from the rect center to the midpoints of its left, top,
                // right and bottom edges.
                canvas.drawLine(currentLayout.getRect().centerX(), currentLayout.getRect().centerY(),
                        currentLayout.getRect().left, currentLayout.getRect().centerY(), linePaint);
                canvas.drawLine(currentLayout.getRect().centerX(), currentLayout.getRect().centerY(),
                        currentLayout.getRect().centerX(), currentLayout.getRect().top, linePaint);
                canvas.drawLine(currentLayout.getRect().centerX(), currentLayout.getRect().centerY(),
                        currentLayout.getRect().right, currentLayout.getRect().centerY(), linePaint);
                canvas.drawLine(currentLayout.getRect().centerX(), currentLayout.getRect().centerY(),
                        currentLayout.getRect().centerX(), currentLayout.getRect().bottom, linePaint);
            }
        }
    }
}
