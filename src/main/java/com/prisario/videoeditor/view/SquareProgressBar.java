/*
 * A custom View that draws an optional image over its whole area, then a faint border track. On
 * top of the track it draws the part of the border path that matches the progress, measured with
 * PathMeasure from top centre clockwise, and optionally the percentage in the middle.
 * onSizeChanged builds the border path; the setters store a value and call invalidate.
 */
package com.prisario.videoeditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress drawn as a line running clockwise around the view's border, starting top centre, over
 * an image (the export's preview); optionally the image fades in with the progress and the percent
 * is written in the middle.
 */
public class SquareProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path border = new Path();
    private final Path segment = new Path();
    private final PathMeasure measure = new PathMeasure();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Always 0..100, because setP and setProgress both clamp through setProgress.
     */
    private double progress;
    private Drawable image;
    private boolean opacity;
    private boolean showProgress;

    public SquareProgressBar(Context context) {
        this(context, null);
    }

    public SquareProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4dp; at density 2 this is 8px. Track and progress line share one width.
        float stroke = 4 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(0xFFFF4081);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Uses scaledDensity, so the text follows the user's font scale.
        textPaint.setTextSize(20 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setImageBitmap(Bitmap bitmap) {
        setImageDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    public void setImageDrawable(Drawable drawable) {
        image = drawable;
        invalidate();
    }

    /** Whether the percent is written in the middle. */
    public void showProgress(boolean show) {
        showProgress = show;
        invalidate();
    }

    /** Whether the image fades in as the progress grows. */
    public void setOpacity(boolean opacity) {
        this.opacity = opacity;
        invalidate();
    }

    /** Width of the progress line in dp. */
    public void setWidthInDp(int widthDp) {
        float stroke = widthDp * getResources().getDisplayMetrics().density;
        trackPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        // Rebuilds the border inset for the new stroke width. onSizeChanged is called directly
        // because it normally runs only on a real size change.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }

    /** Progress in whole percent: the property the export popup's animator drives ("p"). */
    public void setP(int progress) {
        setProgress(progress);
    }

    /** Progress in percent, 0 to 100. */
    public void setProgress(double progress) {
        this.progress = Math.max(0d, Math.min(100d, progress));
        invalidate();
    }

    public double getProgress() {
        return progress;
    }

    public void setColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insets the path by half the stroke so the whole stroke stays inside the view. With an
        // 8px stroke on 200×100, the corners sit at x 4/196 and y 4/96.
        float s = trackPaint.getStrokeWidth() / 2;
        border.reset();
        // The path starts at top centre, so progress grows clockwise from there; close() draws the
        // last half of the top edge back to the start. On 200×100 with s = 4, the total length is
        // 2·192 + 2·92 = 568.
        border.moveTo(w / 2f, s);
        border.lineTo(w - s, s);
        border.lineTo(w - s, h - s);
        border.lineTo(s, h - s);
        border.lineTo(s, s);
        border.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image != null) {
            image.setBounds(0, 0, getWidth(), getHeight());
            // With opacity on, alpha rises from 30% at 0 to full at 100; at 50, it is 0.65·255 =
            // 165.
            image.setAlpha(opacity ? (int) (255 * (0.3 + 0.7 * progress / 100)) : 255);
            image.draw(canvas);
        }
        canvas.drawPath(border, trackPaint);
        measure.setPath(border, false);
        segment.reset();
        // Takes the first length × progress / 100 of the border. At 25 on the 568 path, that is
        // 142: 96 along the top to the right corner, then 46 down the right side.
        measure.getSegment(0, (float) (measure.getLength() * progress / 100), segment, true);
        canvas.drawPath(segment, progressPaint);
        if (showProgress) {
            // ascent is negative, so subtracting (ascent + descent) / 2 puts the glyphs' middle at
            // the view centre. The value is truncated, so 99.7 shows as "99%".
            canvas.drawText((int) progress + "%", getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }
}
