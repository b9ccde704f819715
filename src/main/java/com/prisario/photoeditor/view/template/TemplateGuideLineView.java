/*
 * Draws alignment guides for a TemplateView from a separate view, reading the template's bounds
 * and flags only in onDraw. When the move guide is visible, a pair of edge handles is drawn for
 * each axis on which the template is centered. When the rotate guide is visible and the rotation
 * is aligned, a dashed cross is drawn. Nothing here redraws on template changes except
 * setTemplate. getLeft and getTop are relative to the template's parent, so the guides line up
 * only if this view shares that parent's origin.
 */
package com.prisario.photoeditor.view.template;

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

import app.resources2.ColorIds;
import app.resources2.ResourceIdTable;

public class TemplateGuideLineView extends View {
    private TemplateView template;
    private Paint guidePaint;
    private Drawable horizontalHandle;
    private Drawable verticalHandle;
    /**
     * Starts at 50 dp but is overwritten in onDraw with a quarter of the template's height or
     * width before each use.
     */
    private int guideLength;

    public TemplateGuideLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateGuideLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        guideLength = DensityUtil.dp2px(context, 50);
        guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        guidePaint.setColor(ContextCompat.getColor(context, ColorIds.guideLine));
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(DensityUtil.dp2px(context, 2.0f));
        guidePaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
        horizontalHandle = ContextCompat.getDrawable(context, ResourceIdTable.guideLineVertical);
        verticalHandle = ContextCompat.getDrawable(context, ResourceIdTable.guideLineHorizontal);
        // A LightingColorFilter with this multiplier and a zero additive term scales each channel
        // of the handle by the guide color, tinting it.
        horizontalHandle.setColorFilter(new LightingColorFilter(ContextCompat.getColor(context,ColorIds.guideLine), 0));
        verticalHandle.setColorFilter(new LightingColorFilter(ContextCompat.getColor(context,ColorIds.guideLine), 0));
    }

    public void setTemplate(TemplateView template) {
        this.template = template;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (template == null) {
            return;
        }
        float centerX = template.getLeft() + template.getWidth() / 2f;
        float centerY = template.getTop() + template.getHeight() / 2f;
        if (template.isMoveGuideVisible()) {
            int left;
            int right;
            if (template.isCenterXAligned()) {
                // Each handle is a quarter of the template's height, 10 pixels wide around
                // centerX, and sits against the top or bottom edge.
                guideLength = template.getHeight() / 4;
                left = (int) (centerX - 5);
                right = (int) (centerX + 5);
                horizontalHandle.setBounds(left, template.getTop(), right, template.getTop() + guideLength);
                horizontalHandle.draw(canvas);
                horizontalHandle.setBounds(left, template.getBottom() - guideLength, right, template.getBottom());
                horizontalHandle.draw(canvas);

            }
            if (template.isCenterYAligned()) {
                guideLength = template.getWidth() / 4;
                // Here left and right hold the top and bottom of a 10-pixel band around centerY.
                left = (int) (centerY - 5);
                right = (int) (centerY + 5);
                verticalHandle.setBounds(template.getLeft(), left, template.getLeft() + guideLength, right);
                verticalHandle.draw(canvas);
                verticalHandle.setBounds(template.getRight() - guideLength, left, template.getRight(), right);
                verticalHandle.draw(canvas);
            }
        }
        // Dashed lines run from the template's center to the middle of each of its edges.
        if (template.isRotateGuideVisible() && template.isRotationAligned()) {
            canvas.drawLine(centerX, centerY, template.getLeft(), centerY, guidePaint);
            canvas.drawLine(centerX, centerY, centerX, template.getTop(), guidePaint);
            canvas.drawLine(centerX, centerY, template.getRight(), centerY, guidePaint);
            canvas.drawLine(centerX, centerY, centerX, template.getBottom(), guidePaint);
        }
    }
}
