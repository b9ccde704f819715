/*
 * Draws one filled dot per page in a row centred in the view. The dot at currentPosition uses the
 * select colour and the others the default colour. Nothing is drawn for zero or one page. In
 * right-to-left layouts the row is filled from the right, so dot 0 is rightmost. setCount only
 * stores the count, while setCurrentPosition also invalidates, so a new count appears at the next
 * position change or redraw.
 */
package com.welmerix.common.view.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import app.util.AppUtils;

import app.util2.DensityUtil;

import indicator.IndicatorView;

public class CircleIndicatorView
        extends View
        implements IndicatorView {
    private int count, currentPosition;
    private Paint paint;
    private int dotRadius;
    private int dotSpacing;
    private @ColorInt int defaultColor;
    private @ColorInt int selectColor;

    public CircleIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CircleIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        defaultColor = Color.GRAY;
        selectColor = Color.WHITE;
        dotRadius = DensityUtil.dp2px(context, 3);
        dotSpacing = DensityUtil.dp2px(context, 5);
    }

    public int getDrawWidth() {
        // Width of the whole row: count diameters plus count−1 gaps. With radius 9 px, spacing 15
        // px and 4 dots: 18*4 + 15*3 = 117.
        return (dotRadius * 2) * count + dotSpacing * (count - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 1) return;
        if (AppUtils.isRtl()){
            // Right edge of the centred row; for width 300 and the 117 px row, (300+117)/2 = 208.
            int drawWidth = (getWidth() + getDrawWidth()) / 2;
            int drawHeight = getHeight() / 2;
            for (int i = 0 ; i < count ; i++) {
                paint.setColor(i == currentPosition ? selectColor : defaultColor);
                // left holds the dot's centre x, stepping leftwards from that edge: dot 0 at 208−9
                // = 199, dot 1 at 199−33 = 166.
                int left = drawWidth - (dotSpacing + dotRadius * 2) * i - dotRadius;
                canvas.drawCircle(left, drawHeight, dotRadius, paint);
            }
        }else {
            // Left edge of the centred row, integer-divided; for width 300, (300−117)/2 = 91.
            int drawWidth = (getWidth() - getDrawWidth()) / 2;
            int drawHeight = getHeight() / 2;
            for (int i = 0 ; i < count ; i++) {
                paint.setColor(i == currentPosition ? selectColor : defaultColor);
                // Centre x of dot i is the row start plus i steps of one diameter and gap, plus a
                // radius: dot 0 at 100, dot 1 at 133.
                int left = drawWidth + (dotSpacing + dotRadius * 2) * i + dotRadius;
                canvas.drawCircle(left, drawHeight, dotRadius, paint);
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

    /**
     * Colour setters do not invalidate; the new colour shows at the next draw.
     */
    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }
}
