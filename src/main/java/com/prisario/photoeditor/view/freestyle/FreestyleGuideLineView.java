/*
 * Draws editing guides over the freestyle collage, using a FreeStyleView given through
 * setFreeStyleView. While the current layout item is being moved, highlighted handle strips mark
 * the view's center lines that the item has snapped to. While it is zoomed with rotation snapped,
 * dashed lines run out from the item's transformed center. During either action an optional 6×6
 * grid covers the whole view. Nothing is drawn until a FreeStyleView with a current layout is set.
 */
package com.prisario.photoeditor.view.freestyle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import app.catalog.EditorManager;

import app.util2.DensityUtil;

import app.resources2.ColorIds;
import resources.DrawableIds;

import photo.freestyle.FreestyleImage;

/**
 * 引导线View
 *
 */
public class FreestyleGuideLineView extends View {
    private Paint dashPaint, gridPaint;
    private Drawable verticalHandle, horizontalHandle;
    private int handleLength;
    private FreeStyleView freeStyleView;
    /**
     * Read once when the view is created; no setter is shown, so a later change to the setting
     * does not reach an existing view.
     */
    private boolean showGrid = EditorManager.getInstance().isShowGuideGrid();

    public FreestyleGuideLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreestyleGuideLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Length in pixels of each handle strip, measured from a view edge toward the center.
        handleLength = DensityUtil.dp2px(context,50.0f);
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setColor(ContextCompat.getColor(context, ColorIds.highlight));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(DensityUtil.dp2px(context,2.0f));
        // Dashes of 10 px followed by gaps of 5 px, starting at phase 0.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Alpha 153 of 255 gives 60% opacity.
        gridPaint.setColor(ColorUtils.setAlphaComponent(Color.WHITE, 153)); // 半透明白色
        gridPaint.setStyle(Paint.Style.STROKE); // 画笔样式为描边
        // Adds a shadow with 1 px blur, offset 1 px right and down, in black at alpha 51 of 255
        // (20%).
        gridPaint.setShadowLayer(1, 1, 1, ColorUtils.setAlphaComponent(Color.BLACK, 51));
        gridPaint.setStrokeWidth(DensityUtil.dp2px(context,1.5f)); // 画笔宽度

        // horizontalHandle is loaded from guideLineVertical and verticalHandle from
        // guideLineHorizontal. onDraw draws horizontalHandle as a vertical strip and
        // verticalHandle as a horizontal one, which matches the drawables rather than the field
        // names.
        horizontalHandle = ContextCompat.getDrawable(context, DrawableIds.guideLineVertical);
        verticalHandle = ContextCompat.getDrawable(context, DrawableIds.guideLineHorizontal);
        // LightingColorFilter multiplies each channel of the drawable by the highlight color and
        // adds nothing, which tints both handles with that color.
        horizontalHandle.setColorFilter(new LightingColorFilter(ContextCompat.getColor(context, ColorIds.highlight), 0));
        verticalHandle.setColorFilter(new LightingColorFilter(ContextCompat.getColor(context, ColorIds.highlight), 0));
    }

    public void setFreeStyleView(FreeStyleView freeStyleView) {
        this.freeStyleView = freeStyleView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both the FreeStyleView and its current layout are needed, because every guide is derived
        // from the current item's state.
        if (freeStyleView == null) {
            return;
        }
        if (freeStyleView.getCurrentLayout() == null) {
            return;
        }
        FreestyleImage FreestyleImage = freeStyleView.getCurrentLayout();
        int centerX = (int) (getWidth() / 2f), centerY = (int) (getHeight() / 2f);
        // 移动操作
        if (freeStyleView.getAction() == Action.MOVE) {
            if (FreestyleImage.isSnappedX()) {
                // Snapped on X: two strips 10 px wide and handleLength tall are centered on the
                // vertical center line. One hangs from the top edge and one rises from the bottom
                // edge.
                horizontalHandle.setBounds(centerX - 5, 0, centerX + 5, handleLength);
                horizontalHandle.draw(canvas);
                horizontalHandle.setBounds(centerX - 5, getHeight() - handleLength, centerX + 5, getHeight());
                horizontalHandle.draw(canvas);
            }
            if (FreestyleImage.isSnappedY()) {
                // Snapped on Y: the same pair turned sideways, running in from the left and right
                // edges along the horizontal center line.
                verticalHandle.setBounds(0, centerY - 5, handleLength, centerY + 5);
                verticalHandle.draw(canvas);
                verticalHandle.setBounds(getWidth() - handleLength, centerY - 5, getWidth(), centerY + 5);
                verticalHandle.draw(canvas);
            }
        }
        // 缩放操作
        if (freeStyleView.getAction() == Action.ZOOM && FreestyleImage.isRotationSnapped()) {
            //图片的中心点
            float[] centers = FreestyleImage.getTransformedCenter();
            //图片的边角点
            float[] corners = FreestyleImage.getTransformedCorners();
            // Both arrays hold x,y pairs. Indices 0–1 and 6–7 are the first and fourth points of
            // the corners array.
            float centerX1 = centers[0];
            float centerY1 = centers[1];
            float cornersX0 = corners[0];
            float cornersY0 = corners[1];
            float cornersX2 = corners[6];
            float cornersY2 = corners[7];

           // Four dashed axis-aligned lines leave the center. The horizontal ones end at the x of
           // each of the two chosen corners and the vertical ones at their y, so the lines stay
           // level whatever the corners' other coordinate is.
           canvas.drawLine(centerX1, centerY1, cornersX0, centers[1], dashPaint);
            canvas.drawLine(centerX1, centerY1, centers[0], cornersY0, dashPaint);
            canvas.drawLine(centerX1, centerY1, cornersX2, centers[1], dashPaint);
            canvas.drawLine(centerX1, centerY1, centers[0], cornersY2, dashPaint);
        }

        if(showGrid && (freeStyleView.getAction() == Action.MOVE || freeStyleView.getAction() == Action.ZOOM)){
            // Six divisions give seven lines in each direction, both edges included. For a 600 px
            // width the vertical lines fall at x = 0, 100, …, 600.
            int count = 6;
            for(int i = 0; i <= count; i++){
                float x = getWidth() * (i / (float)count);
                float y = getHeight() * (i / (float)count);
                canvas.drawLine(0,y,getWidth(),y, gridPaint);
                canvas.drawLine(x,0,x,getHeight(), gridPaint);
            }
        }
    }

}
