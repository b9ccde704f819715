/*
 * Previews a pen as a half-transparent dark disc spanning the view's width, with a blurred white
 * dot at its centre. The dot's diameter follows the stroke width and its softness follows the blur
 * radius. onSizeChanged records the size that onDraw centres on, and the two setters change the
 * stroke paint and then redraw.
 */
package com.prisario.photoeditor.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lb.library.DisplayUtils;

@Deprecated
public class CutoutPenPreviewView extends View {
    private Paint fillPaint;
    private Paint strokePaint;
    private int width;
    private int height;

    public CutoutPenPreviewView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutoutPenPreviewView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // software layer is required for BlurMaskFilter to take effect
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Near-black with alpha 0x80, so the photo behind the preview stays partly visible.
        fillPaint.setColor(0x80191919);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The default dot diameter is 30dp plus 5px.
        strokePaint.setStrokeWidth(5 + DisplayUtils.dpToPx(getContext(), 30f));
        strokePaint.setMaskFilter(new BlurMaskFilter(DisplayUtils.dpToPx(getContext(), 4f), BlurMaskFilter.Blur.NORMAL));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the width, so the disc fills the width and is cut off only if the
        // view is shorter than it is wide.
        canvas.drawCircle(width / 2f, height / 2f, width / 2f, fillPaint);
        // With a round cap and stroke style, a single point renders as a filled circle whose
        // diameter equals the stroke width.
        canvas.drawPoint(width / 2f, height / 2f, strokePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
    }

    public void setPaintStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setPenBlurDegree(float blurDegree) {
        // The value is the blur radius in pixels. Each call replaces the whole mask filter.
        strokePaint.setMaskFilter(new BlurMaskFilter(blurDegree, BlurMaskFilter.Blur.NORMAL));
        invalidate();
    }
}
