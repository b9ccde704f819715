/*
 * A RelativeLayout that draws a filled circle with a stroked outline behind its children. The fill
 * color and alpha come from the styled attributes and can be changed later through setColor and
 * setAlhpa. The circle fits the view's width, and the outline uses a fixed color and a stroke
 * width taken from resources.
 */
package com.prisario.videoeditor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;

import app.resources.StyleableIds;

import app.util2.DensityUtil;

import photo.to.video.music.slideshow.R;

public class CircleRelativeLayout extends RelativeLayout {

    /**
     * Alpha value from 0 to 255. It defaults to 255 when the attribute is not set.
     */
    private int alpha;
    private int color;
    /**
     * Holds the red, green and blue parts of color, which updateRgb rebuilds whenever the color
     * changes.
     */
    private int[] colorRgb;
    private int strokeColor;

    public CircleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    Paint strokePaint = new Paint();

    public CircleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default, so drawing must be turned back on for the circle to
        // appear.
        setWillNotDraw(false);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.circleRelativeLayout, defStyleAttr, 0);
        // Indices 1 and 0 refer to the positions in the styleable array, not to attribute ids. The
        // color defaults to 0 when unset.
        color = a.getColor(1, 0);
        alpha = a.getInteger(0, 255);
        strokeColor = ResourcesCompat.getColor(getResources(), R.color.white_1d, null);
        strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_2));
        updateRgb();
        a.recycle();
    }

    /**
     * Extracts the channels with masks and shifts. For example, 0x3366CC gives R=51, G=102 and
     * B=204. Any alpha bits in color are ignored.
     */
    public void updateRgb() {
        int R = (color & 0xff0000) >> 16;
        int G = (color & 0x00ff00) >> 8;
        int B = (color & 0x0000ff);
        colorRgb = new int[]{R, G, B};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        strokePaint.setARGB(alpha, colorRgb[0], colorRgb[1], colorRgb[2]);
        strokePaint.setAntiAlias(true);
        int s = DensityUtil.dp2px(getContext(), 2);
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(color);
        // The center and radius are both derived from the width, so the circle is centered in a
        // square of width × width. It is inset by 2 dp so the stroke is not clipped at the edge.
        canvas.drawCircle(width / 2, width / 2, width / 2 - s, strokePaint);
        // The outline is drawn over the same circle after the fill, so it stays visible on top of
        // the fill color.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        canvas.drawCircle(width / 2, width / 2, width / 2 - s, strokePaint);
        // Drawing the circle before calling super keeps it underneath anything that the layout
        // itself draws.
        super.onDraw(canvas);
    }

    public void setAlhpa(int alhpa) {
        this.alpha = alhpa;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        updateRgb();
        invalidate();
    }
}
