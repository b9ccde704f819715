package com.prisario.photoeditor.view.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import sticker.StickerTouchListener;

/**
 * Handle drawn at one corner of the current sticker. It draws a filled circle with its drawable on
 * top and hands its touches to a StickerTouchListener.
 */
public class StickerIcon implements StickerTouchListener {

    /**
     * StickerView reads the corner at index 2 * position of the layer's corner points, so these
     * values follow that array's order.
     */
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTTOM = 3;
    /**
     * Middle of the right edge, for the handle that stretches a text sticker's width.
     */
    public static final int RIGHT_CENTER = 4;

    private final Drawable drawable;
    private final int position;
    private StickerTouchListener listener;
    /**
     * In pixels. StickerView replaces it with a density-based size.
     */
    private float radius = 30f;
    private float centerX;
    private float centerY;

    /**
     * position is the corner of the sticker the icon sits on (LEFT_TOP .. RIGHT_BOTTOM).
     */
    public StickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    public StickerIcon(Drawable drawable, int position, StickerTouchListener listener) {
        this(drawable, position);
        this.listener = listener;
    }

    public int getPosition() {
        return position;
    }

    public StickerTouchListener getListener() {
        return listener;
    }

    public void setListener(StickerTouchListener listener) {
        this.listener = listener;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    /**
     * StickerView sets this on every draw, so contains tests against where the icon was last
     * drawn.
     */
    public void setCenter(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public boolean contains(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        // Inclusive circle test, using squared distances so no square root is needed.
        return dx * dx + dy * dy <= radius * radius;
    }

    /**
     * Circle first, then the drawable centred in it.
     */
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawCircle(centerX, centerY, radius, paint);
        if (drawable != null) {
            // The drawable takes a square of 1.2 radius per side. A radius of 30 gives half 18, a
            // 36 px square.
            int half = (int) (radius * 0.6f);
            drawable.setBounds((int) centerX - half, (int) centerY - half, (int) centerX + half, (int) centerY + half);
            drawable.draw(canvas);
        }
    }

    @Override
    public void onDown(StickerView stickerView, MotionEvent e) {
        if (listener != null) {
            listener.onDown(stickerView, e);
        }
    }

    @Override
    public void onClick(StickerView stickerView, MotionEvent event) {
        if (listener != null) {
            listener.onClick(stickerView, event);
        }
    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {
        if (listener != null) {
            listener.onUp(stickerView, event);
        }
    }
}
