/*
 * Draws a round color swatch with a checked state: unchecked it is a filled circle of 12 dp radius
 * centered in the view, and checked it is a stroked ring of that radius around a filled dot of
 * half the radius. Its color and initial checked flag come from XML attributes that are read once
 * in the constructor, and setChecked redraws the view.
 */
package com.prisario.videoeditor.view.editor.curve;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import app.resources2.ThemeStyleable;
import app.util2.DensityUtil;

import com.prisario.videoeditor.model.AdConfig;

import photo.to.video.music.slideshow.R;

public class ColorAdjustButton extends View {
    private boolean checked;
    private float radius;
    private int color;
    private Paint paint;
    private int viewWidth, viewHeight;

    public ColorAdjustButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorAdjustButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, ThemeStyleable.colorAdjustButton, 0, 0);
            // Entry 1 of ThemeStyleable.colorAdjustButton picks the color: 0 gives
            // R.color.black_alpha_50 when AdConfig.adsEnabled is set and white otherwise, 1 gives
            // red, 2 green and 3 blue. Any other value leaves color at 0, which is fully
            // transparent.
            switch (array.getInt(1, 0)) {
                case 0:
                    if (AdConfig.adsEnabled) {
                        color = ResourcesCompat.getColor(context.getResources(), R.color.black_alpha_50, null);
                    } else {
                        color = Color.WHITE;
                    }
                    break;
                case 1:
                    color = Color.RED;
                    break;
                case 2:
                    color = Color.GREEN;
                    break;
                case 3:
                    color = Color.BLUE;
                    break;
            }
            // Entry 0 gives the initial checked state, false by default. The array is recycled
            // only after both reads.
            checked = array.getBoolean(0, false);
            array.recycle();
        }

        // Without attrs, color stays 0 and checked stays false. The stroke width is in raw pixels
        // and only shows in the checked ring.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(8);
        paint.setColor(color);
        radius = DensityUtil.dp2px(context, 12);
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The single paint serves both circles, so its style is set before every draw.
        if (checked) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, radius, paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, radius / 2, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, radius, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The circles are centered using these stored sizes. Before the first layout both are 0,
        // so drawing is centered on the origin.
        viewWidth = w;
        viewHeight = h;
    }

    public void setChecked(boolean value) {
        checked = value;
        invalidate();
    }
}
