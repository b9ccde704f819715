package com.prisario.photoeditor.view.editor.fit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.BitmapUtil;

/**
 * Preview of a template border: the photo covers the mask's shape and the frame lies on top.
 * The photo can be turned by quarter turns and flipped; the result has the mask's size.
 */
public class BorderView extends View {
    private Bitmap photoBitmap;
    private Bitmap maskBitmap;
    private Bitmap frameBitmap;
    private int rotation;
    private boolean flipped;
    private Bitmap preview;
    private final Matrix previewMatrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public BorderView(Context context) {
        this(context, null);
    }

    public BorderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBitmaps(Bitmap photo, Bitmap mask, Bitmap frame) {
        photoBitmap = photo;
        maskBitmap = mask;
        frameBitmap = frame;
        // New bitmaps drop the previous turn and flip.
        rotation = 0;
        flipped = false;
        updatePreview();
    }

    /**
     * Turns the photo a quarter turn clockwise.
     */
    public void rotate() {
        // Stays in 0, 90, 180 or 270.
        rotation = (rotation + 90) % 360;
        updatePreview();
    }

    /**
     * Mirrors the photo left to right.
     */
    public void flip() {
        flipped = !flipped;
        updatePreview();
    }

    /**
     * The photo turned and flipped as set, masked and framed, at the mask's size; null before
     * setBitmaps.
     */
    public Bitmap createResultBitmap() {
        if (photoBitmap == null || maskBitmap == null) {
            return null;
        }
        // Composes a new bitmap on every call, including once per rotate or flip through
        // updatePreview.
        return BitmapUtil.composeWithMask(transformedPhoto(), maskBitmap, frameBitmap); // as the template panel composes
    }

    private Bitmap transformedPhoto() {
        // With no turn or flip, the photo itself is passed on, not a new bitmap.
        if (rotation == 0 && !flipped) {
            return photoBitmap;
        }
        Matrix matrix = new Matrix();
        if (flipped) {
            // The mirror is applied before the turn, so flip always mirrors the photo along its
            // own left-right axis, whatever the turn.
            matrix.postScale(-1, 1);
        }
        matrix.postRotate(rotation);
        // The result takes the turned size: a 400x300 photo turned 90 degrees becomes 300x400.
        return Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), matrix, true);
    }

    private void updatePreview() {
        preview = createResultBitmap();
        updatePreviewMatrix();
        invalidate();
    }

    private void updatePreviewMatrix() {
        previewMatrix.reset();
        // Left as identity until there is a preview and a size. onSizeChanged calls this again
        // after layout.
        if (preview == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Fit-centre: a 1000x500 preview in a 500x500 view is scaled 0.5 and drawn 250 tall, 125
        // px from the top.
        float scale = Math.min(getWidth() / (float) preview.getWidth(), getHeight() / (float) preview.getHeight());
        previewMatrix.postScale(scale, scale);
        previewMatrix.postTranslate((getWidth() - preview.getWidth() * scale) / 2f, (getHeight() - preview.getHeight() * scale) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The preview does not depend on the view size, so only its placement is recomputed.
        updatePreviewMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (preview != null) {
            canvas.drawBitmap(preview, previewMatrix, paint);
        }
    }
}
