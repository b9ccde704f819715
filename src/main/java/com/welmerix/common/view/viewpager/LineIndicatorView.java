/*
 * Draws one rounded bar per page in a row centred in the view. The bar at currentPosition is wider
 * and uses the select colour; the others are narrower and use the default colour, with a fixed gap
 * between bars. Nothing is drawn for zero or one page, and in right-to-left layouts the row is
 * filled from the right, so page 0 is rightmost. setCount only stores the count;
 * setCurrentPosition also invalidates.
 */
package com.welmerix.common.view.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import app.util.AppUtils;

import app.util2.DensityUtil;

import indicator.IndicatorView;

public class LineIndicatorView extends View
        implements IndicatorView {
    private int count, currentPosition;
    private Paint paint;
    private int lineHeight;
    private int unselectedWidth, selectedWidth;
    private int gap;
    private @ColorInt int defaultColor;
    private @ColorInt int selectColor;
    /**
     * Reused for every bar, so onDraw allocates nothing per frame.
     */
    private RectF indicatorRect;

    public LineIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LineIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicatorRect = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        defaultColor = 0xffd8d8d8;
        selectColor = 0xffb1b1b1;
        unselectedWidth = DensityUtil.dp2px(context, 10);
        selectedWidth = DensityUtil.dp2px(context, 30);
        lineHeight = DensityUtil.dp2px(context, 5);
        gap = DensityUtil.dp2px(context, 5);
    }

    public int getDrawWidth() {
        // Exactly one bar has the selected width; each other bar adds its unselected width plus a
        // gap. With 30, 90 and 15 px and 3 pages: 90 + 2*(30+15) = 180.
        return selectedWidth + (count - 1) * (unselectedWidth + gap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 1) return;
        if (AppUtils.isRtl()){
            // Right edge of the centred row; width 400 and row 180 give (400+180)/2 = 290.
            int drawWidth = (getWidth() + getDrawWidth()) / 2;
            int drawHeight = getHeight() / 2;
            int left = 0;
            for (int i = 0 ; i < count ; i++) {
                paint.setColor(i == currentPosition ? selectColor : defaultColor);
                // left walks leftwards: bar 0 ends at the row's right edge, and each later bar
                // ends one gap before the previous bar's start. With page 1 selected the bars span
                // 260–290, 155–245 and 110–140.
                left = i == 0 ? drawWidth : left - gap;
                left -= (i == currentPosition ? selectedWidth : unselectedWidth);
                indicatorRect.set(left, drawHeight - lineHeight / 2f, left + (i == currentPosition ? selectedWidth : unselectedWidth), drawHeight + lineHeight / 2f);
                // A corner radius of half the line height gives each bar fully rounded ends.
                canvas.drawRoundRect(indicatorRect, lineHeight / 2f, lineHeight / 2f, paint);
            }
        }else {
            // Left edge of the centred row; width 400 and row 180 give (400−180)/2 = 110.
            int drawWidth = (getWidth() - getDrawWidth()) / 2;
            int drawHeight = getHeight() / 2;
            int left = 0;
            for (int i = 0 ; i < count ; i++) {
                paint.setColor(i == currentPosition ? selectColor : defaultColor);
                // left is the current bar's start; it moves by a gap before each bar after the
                // first and by the bar's width after drawing. With page 1 selected the bars span
                // 110–140, 155–245 and 260–290, ending at 110+180.
                left = i == 0 ? drawWidth : left + gap;
                indicatorRect.set(left, drawHeight - lineHeight / 2f, left + (i == currentPosition ? selectedWidth : unselectedWidth), drawHeight + lineHeight / 2f);
                canvas.drawRoundRect(indicatorRect, lineHeight / 2f, lineHeight / 2f, paint);
                left += (i == currentPosition ? selectedWidth : unselectedWidth);
            }
        }
    }

    @Override
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        invalidate();
    }

}
