/*
 * Displays a drawable through a matrix built from two parts that applyMatrix multiplies into
 * drawMatrix and hands to setImageMatrix. baseMatrix fits the drawable, centred, in the view, and
 * zoomMatrix holds the user's pinch and pan in view pixels. Touches go to a ScaleGestureDetector
 * and a GestureDetector, and every change to zoomMatrix is followed by applyMatrix. applyMatrix
 * also corrects zoomMatrix so the image is centred where it is smaller than the view and otherwise
 * leaves no gap at an edge. A new view size rebuilds the base fit, and a new drawable rebuilds it
 * and also clears the zoom.
 */
package com.prisario.photoeditor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that fits the view and can be zoomed with two fingers (up to the max zoom ratio),
 * panned while zoomed, and reset with a double tap or resetZoom. A single tap is a click.
 */
public class TouchImageView extends AppCompatImageView {
    private final Matrix baseMatrix = new Matrix();
    /**
     * Applied after baseMatrix (postConcat), so its scale and translation act in view pixels. Its
     * X scale is read as the zoom level: onScale keeps it between 1 and maxZoomRatio, and a reset
     * puts it back to 1.
     */
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF bounds = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float maxZoomRatio = 3f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentZoom();
                float factor = detector.getScaleFactor();
                // Clamp the wanted total zoom, then post-scale by target / current so the product
                // lands exactly on target. For example, with current 2.5, factor 1.5 and max 3,
                // the target is 3 and the step is 1.2 about the focus point. current is never 0
                // because the zoom starts at 1.
                float target = Math.max(1f, Math.min(maxZoomRatio, current * factor));
                zoomMatrix.postScale(target / current, target / current, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At zoom 1 the image fits the view, so applyMatrix would centre it again and any
                // pan would be undone.
                if (currentZoom() > 1f) {
                    // distanceX and distanceY are the previous position minus the new one, so
                    // negating them moves the image with the finger.
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                resetZoom();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once a double tap is ruled out, so a double tap resets the zoom
                // without also clicking.
                return performClick();
            }
        });
    }

    public void setMaxZoomRatio(float maxZoomRatio) {
        this.maxZoomRatio = Math.max(1f, maxZoomRatio);
    }

    public void resetZoom() {
        zoomMatrix.reset();
        applyMatrix();
    }

    private float currentZoom() {
        // Reading MSCALE_X alone is enough because zoomMatrix only ever gets uniform scales and
        // translations, with no rotation or skew.
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoomMatrix == null) {
            // Called by the ImageView constructor before this view's fields exist.
            return;
        }
        // A new drawable always starts unzoomed.
        zoomMatrix.reset();
        fitBase();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitBase();
    }

    /**
     * Fits the drawable into the view, centred, keeping its aspect ratio.
     */
    private void fitBase() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        if (drawable != null && getWidth() > 0 && getHeight() > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // Example: a 1000x800 view and a 500x500 drawable give min(2, 1.6) = 1.6, so the
            // drawable is drawn at 800x800 and shifted by (100, 0).
            float scale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2f,
                    (getHeight() - drawable.getIntrinsicHeight() * scale) / 2f);
        }
        applyMatrix();
    }

    /**
     * Keeps the zoomed image covering the view where it can, so panning stops at its edges.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        if (drawable != null) {
            bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(bounds);
            float dx = 0;
            float dy = 0;
            // Horizontal correction: an image narrower than the view is centred. A wider one has
            // its left edge pulled to 0 or its right edge pulled to the view width. For example,
            // with width 1000 and bounds 50..1800, dx is -50.
            if (bounds.width() <= getWidth()) {
                dx = (getWidth() - bounds.width()) / 2f - bounds.left;
            } else if (bounds.left > 0) {
                dx = -bounds.left;
            } else if (bounds.right < getWidth()) {
                dx = getWidth() - bounds.right;
            }
            if (bounds.height() <= getHeight()) {
                dy = (getHeight() - bounds.height()) / 2f - bounds.top;
            } else if (bounds.top > 0) {
                dy = -bounds.top;
            } else if (bounds.bottom < getHeight()) {
                dy = getHeight() - bounds.bottom;
            }
            // The correction goes into zoomMatrix as well as drawMatrix. Otherwise the next
            // gesture would start from the uncorrected position, and panning past an edge would
            // build up a hidden offset.
            if (dx != 0 || dy != 0) {
                zoomMatrix.postTranslate(dx, dy);
                drawMatrix.postTranslate(dx, dy);
            }
        }
        setImageMatrix(drawMatrix);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event. Returning true keeps the rest of the gesture coming to
        // this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
