package com.prisario.photoeditor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An eyedropper laid over an editor canvas. The host gives it a snapshot of the canvas
 * (setCurrentBitmap) and calls startPicking; the user drags the loupe, and every position reports
 * the colour under it. Lifting the finger ends the pick, and the host hides the picker.
 */
public class ColorPickerView extends View {

    public interface OnColorPickerChangeListener {
        void onColorChanged(int color);

        void hideColorPicker();
    }

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float loupeRadius;
    private Bitmap bitmap;
    private OnColorPickerChangeListener listener;
    private float pickX;
    private float pickY;
    /**
     * White until the first pick reads a pixel.
     */
    private int color = Color.WHITE;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        loupeRadius = 24 * density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The snapshot colours are read from; null releases it.
     */
    public void setCurrentBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /**
     * Puts the loupe in the middle and reports the colour there.
     */
    public void startPicking() {
        // Before layout the size is zero. The pick is retried once after a post, and is dropped if
        // the view still has no size.
        if (getWidth() == 0 || getHeight() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (getWidth() > 0 && getHeight() > 0) {
                        startPicking();
                    }
                }
            });
            return;
        }
        pickAt(getWidth() / 2f, getHeight() / 2f);
    }

    private void pickAt(float x, float y) {
        // Clamped to the view's last pixel, so a drag past the edge keeps the loupe on screen.
        pickX = Math.max(0, Math.min(getWidth() - 1, x));
        pickY = Math.max(0, Math.min(getHeight() - 1, y));
        // Without a usable snapshot the loupe still moves, but the colour is neither changed nor
        // reported.
        if (bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            // The snapshot may have another size than this view, so the point is scaled to it.
            int bx = (int) (pickX * bitmap.getWidth() / getWidth());
            int by = (int) (pickY * bitmap.getHeight() / getHeight());
            // min() keeps rounding from indexing past the snapshot. For example, a 1080 px view
            // over a 540 px bitmap maps x 1079 to 539.
            color = bitmap.getPixel(Math.min(bx, bitmap.getWidth() - 1), Math.min(by, bitmap.getHeight() - 1));
            if (listener != null) {
                listener.onColorChanged(color);
            }
        }
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                pickAt(event.getX(), event.getY());
                // Consuming DOWN is what makes MOVE and UP arrive here.
                return true;
            case MotionEvent.ACTION_UP:
                // UP takes one last reading at the lift point before the host is asked to hide the
                // picker.
                pickAt(event.getX(), event.getY());
                if (listener != null) {
                    listener.hideColorPicker();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture hides the picker without reading at the last position.
                if (listener != null) {
                    listener.hideColorPicker();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a snapshot is set, even if a pick already happened.
        if (bitmap == null) {
            return;
        }
        fillPaint.setColor(color);
        canvas.drawCircle(pickX, pickY, loupeRadius, fillPaint);
        // A light ring on a dark colour and a dark ring on a light one keep the loupe visible.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        // Pure red gives (0.299 × 255) / 255 = 0.299, which takes a white ring. Pure yellow gives
        // 0.886, which takes a black ring.
        ringPaint.setColor(luminance > 0.5 ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(pickX, pickY, loupeRadius, ringPaint);
        canvas.drawLine(pickX - loupeRadius / 3, pickY, pickX + loupeRadius / 3, pickY, ringPaint);
        canvas.drawLine(pickX, pickY - loupeRadius / 3, pickX, pickY + loupeRadius / 3, ringPaint);
    }
}
