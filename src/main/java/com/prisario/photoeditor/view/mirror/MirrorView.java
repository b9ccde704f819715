package com.prisario.photoeditor.view.mirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import mirror.MirrorLayout;

/**
 * Shows the photo through a mirror layout: the view is split into 2 panes (side by side or one
 * above the other) or 4 quarters, each pane shows the same centre of the photo flipped as the
 * layout says, the whole picture is turned by the layout's rotation, and the mask goes over it.
 */
public class MirrorView extends View {
    /**
     * Bitmap filtering smooths the photo when a pane scales it.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private Bitmap originalBitmap;
    private Bitmap maskBitmap;
    private MirrorLayout mirror;

    public MirrorView(Context context) {
        this(context, null);
    }

    public MirrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOriginalBitmap(Bitmap bitmap) {
        originalBitmap = bitmap;
        invalidate();
    }

    public void setMirror(@Nullable Bitmap mask, MirrorLayout mirror) {
        this.maskBitmap = mask;
        this.mirror = mirror;
        invalidate();
    }

    /** The picture drawn at width x height (the view's drawing scaled by ratioW, ratioH). */
    public Bitmap createResultBitmap(float ratioW, float ratioH, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Drawing runs at view size, so the ratios carry it to the result size. A 540 px wide view
        // with ratioW 2 fills 1080 px.
        canvas.scale(ratioW, ratioH);
        drawMirror(canvas, getWidth(), getHeight());
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMirror(canvas, getWidth(), getHeight());
    }

    private void drawMirror(Canvas canvas, int width, int height) {
        // Nothing is drawn until both a photo and a layout are set and the view has a size.
        // createResultBitmap then returns a blank bitmap.
        if (originalBitmap == null || mirror == null || width <= 0 || height <= 0) {
            return;
        }
        int[] flips = mirror.getFlips();
        canvas.save();
        // One rotation about the view centre turns all panes together. It is undone at restore, so
        // the mask is never turned.
        canvas.rotate(mirror.getRotate(), width / 2f, height / 2f);
        // Four or more means quarters: i % 2 is the column and i / 2 the row, so i = 3 is bottom
        // right. flips must hold 4 entries here and 2 otherwise.
        if (mirror.getNumber() >= 4) {
            float w = width / 2f;
            float h = height / 2f;
            for (int i = 0; i < 4; i++) {
                drawPane(canvas, new RectF((i % 2) * w, (i / 2) * h, (i % 2 + 1) * w, (i / 2 + 1) * h), flips[i]);
            }
        } else if (mirror.getOrientation() == 1) {
            drawPane(canvas, new RectF(0, 0, width, height / 2f), flips[0]);
            drawPane(canvas, new RectF(0, height / 2f, width, height), flips[1]);
        } else {
            drawPane(canvas, new RectF(0, 0, width / 2f, height), flips[0]);
            drawPane(canvas, new RectF(width / 2f, 0, width, height), flips[1]);
        }
        canvas.restore();
        if (maskBitmap != null) {
            canvas.drawBitmap(maskBitmap, null, new RectF(0, 0, width, height), paint);
        }
    }

    /** The centre of the photo with the pane's aspect, flipped, into the pane. */
    private void drawPane(Canvas canvas, RectF pane, int flip) {
        int bw = originalBitmap.getWidth();
        int bh = originalBitmap.getHeight();
        // Centre crop. A 1000x500 photo in a 400x400 pane gives scale max(0.4, 0.8) = 0.8 and a
        // 500x500 source at x 250..750, y 0..500.
        float scale = Math.max(pane.width() / bw, pane.height() / bh);
        float srcW = pane.width() / scale;
        float srcH = pane.height() / scale;
        Rect src = new Rect(Math.round((bw - srcW) / 2f), Math.round((bh - srcH) / 2f),
                Math.round((bw + srcW) / 2f), Math.round((bh + srcH) / 2f));
        canvas.save();
        // The clip keeps each pane's drawing inside its own rectangle.
        canvas.clipRect(pane);
        Matrix matrix = new Matrix();
        // Bit 1 mirrors left to right and bit 2 top to bottom. Flipping about the pane centre
        // keeps the image in the pane.
        matrix.setScale((flip & 1) != 0 ? -1 : 1, (flip & 2) != 0 ? -1 : 1, pane.centerX(), pane.centerY());
        canvas.concat(matrix);
        canvas.drawBitmap(originalBitmap, src, pane, paint);
        canvas.restore();
    }
}
