package com.prisario.videoeditor.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shared drawing and touch handling of the time seek bars: a rounded track between min and max,
 * the filled part up to the value, a round thumb, an optional centre mark and an optional marker
 * at an expected value. Subclasses turn the tracking hooks into their own listener calls.
 */
abstract class TimeSeekBarBase extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    protected long min;
    protected long max = 100;
    protected long value;
    protected long expect = -1;
    protected boolean centerIndicate;
    protected boolean tracking;

    TimeSeekBarBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(0x33FFFFFF);
        fillPaint.setColor(0xFFFF4081);
        thumbPaint.setColor(0xFFFFFFFF);
        markPaint.setColor(0xFFFFFFFF);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(3 * density);
        fillPaint.setStrokeWidth(3 * density);
        markPaint.setStrokeWidth(2 * density);
    }

    protected void setBounds(long min, long max) {
        this.min = min;
        this.max = Math.max(min, max);
        value = clamp(value);
        invalidate();
    }

    protected void setValue(long value) {
        this.value = clamp(value);
        invalidate();
    }

    protected long clamp(long v) {
        return Math.max(min, Math.min(max, v));
    }

    public void setCenterIndicate(boolean centerIndicate) {
        this.centerIndicate = centerIndicate;
        invalidate();
    }

    private float thumbRadius() {
        return 8 * density;
    }

    private float xOf(long v) {
        float left = getPaddingLeft() + thumbRadius();
        float right = getWidth() - getPaddingRight() - thumbRadius();
        float fraction = max == min ? 0f : (v - min) / (float) (max - min);
        return left + (right - left) * fraction;
    }

    private long valueAt(float x) {
        float left = getPaddingLeft() + thumbRadius();
        float right = getWidth() - getPaddingRight() - thumbRadius();
        float fraction = right <= left ? 0f : (x - left) / (right - left);
        fraction = Math.max(0f, Math.min(1f, fraction));
        return min + Math.round((max - min) * fraction);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (thumbRadius() * 2 + getPaddingTop() + getPaddingBottom() + 4 * density),
                heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float start = xOf(min);
        float end = xOf(max);
        canvas.drawLine(start, cy, end, cy, trackPaint);
        float from = centerIndicate ? xOf(min + (max - min) / 2) : start;
        canvas.drawLine(from, cy, xOf(value), cy, fillPaint);
        if (centerIndicate) {
            float cx = xOf(min + (max - min) / 2);
            canvas.drawLine(cx, cy - 6 * density, cx, cy + 6 * density, markPaint);
        }
        if (expect >= min && expect <= max) {
            float ex = xOf(expect);
            canvas.drawCircle(ex, cy, 2.5f * density, markPaint);
        }
        canvas.drawCircle(xOf(value), cy, thumbRadius(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                onTrackingStarted();
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(event.getX());
                tracking = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                onTrackingStopped(value);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        long v = valueAt(x);
        if (v != value) {
            value = v;
            invalidate();
            onValueChanged(v);
        }
    }

    protected abstract void onTrackingStarted();

    protected abstract void onValueChanged(long value);

    protected abstract void onTrackingStopped(long value);
}
