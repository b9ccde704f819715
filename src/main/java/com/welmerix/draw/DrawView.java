/*
 * Keeps an optional image and a drawing layer of the same size, both shown fitted and centred in
 * the view through one matrix; the matrix's inverse turns touch coordinates into layer pixels.
 * During a touch gesture the layer is rebuilt from a copy taken at stroke start plus the pen's
 * path so far, and on release the layer goes to DrawHistory. A layer must exist, from
 * setImageBitmap or a first size change, before touches draw or snapshots load.
 */
package com.welmerix.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.drawing.BrushSettings;
import app.drawing.DrawHistory;
import app.pen.stroke.ColorableStroke;
import app.pen.stroke.Stroke;
import app.util.BitmapUtil;

/**
 * Paint view: an optional image fitted into the view and a transparent drawing layer above it.
 * Touches draw the current pen (a Stroke) with the brush settings onto the layer; each finished
 * stroke is pushed to DrawHistory, whose undo/redo snapshots come back through setCacheFilePath.
 */
public class DrawView extends View {
    /**
     * Maps layer pixels to view pixels; inverseMatrix is its inverse and is recomputed with it in
     * updateMatrix.
     */
    private final Matrix imageMatrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();
    private Bitmap imageBitmap;
    private Bitmap drawBitmap;
    private Canvas drawCanvas;
    private Stroke pen;
    private BrushSettings drawConfigure;
    private boolean drawEnable;
    private boolean drawing;

    public DrawView(Context context) {
        this(context, null);
    }

    public DrawView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Stroke getPen() {
        return pen;
    }

    public void setPen(Stroke pen) {
        this.pen = pen;
    }

    public void setDrawConfigure(BrushSettings drawConfigure) {
        this.drawConfigure = drawConfigure;
    }

    public void setDrawEnable(boolean drawEnable) {
        this.drawEnable = drawEnable;
    }

    /** The image to draw on; the drawing layer gets the image's size. */
    public void setImageBitmap(Bitmap bitmap) {
        // A non-null bitmap gets a new blank layer of its size, so strokes drawn before are gone;
        // a null bitmap keeps the old layer.
        imageBitmap = bitmap;
        if (bitmap != null) {
            createLayer(bitmap.getWidth(), bitmap.getHeight());
        }
        updateMatrix();
        invalidate();
    }

    /** Shows a snapshot saved by DrawHistory; null clears the layer. */
    public void setCacheFilePath(@Nullable String path) {
        if (drawBitmap == null) {
            return;
        }
        // Erasing first means pixels the file does not cover end up transparent instead of showing
        // the previous drawing.
        drawBitmap.eraseColor(Color.TRANSPARENT);
        if (path != null) {
            BitmapUtil.loadPixelsFromFile(drawBitmap, path);
        }
        invalidate();
    }

    /** Clears the drawing layer. */
    public void reset() {
        if (drawBitmap != null) {
            drawBitmap.eraseColor(Color.TRANSPARENT);
        }
        if (pen != null) {
            pen.reset();
        }
        invalidate();
    }

    /** The image with the drawing over it, at the image's size (the layer alone without image). */
    public Bitmap exportBitmap() {
        if (drawBitmap == null) {
            return null;
        }
        // The image is drawn at 0,0 unscaled and lines up with the layer because the layer was
        // created at the image's size.
        Bitmap result = Bitmap.createBitmap(drawBitmap.getWidth(), drawBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (imageBitmap != null) {
            canvas.drawBitmap(imageBitmap, 0, 0, null);
        }
        canvas.drawBitmap(drawBitmap, 0, 0, null);
        return result;
    }

    public Bitmap getResultBitmap() {
        return exportBitmap();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no image the layer takes the view's size, and each such resize makes a new blank
        // layer.
        if (imageBitmap == null && w > 0 && h > 0) {
            createLayer(w, h);
        }
        updateMatrix();
    }

    private void createLayer(int width, int height) {
        drawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(drawBitmap);
    }

    private void updateMatrix() {
        // Identity until both a layer and a measured view exist. Example with CENTER: a 1000x500
        // layer in a 500x500 view is scaled by 0.5 to 500x250 and shifted down 125, so a touch at
        // 250,250 maps back to layer point 500,250.
        imageMatrix.reset();
        if (drawBitmap != null && getWidth() > 0 && getHeight() > 0) {
            RectF src = new RectF(0, 0, drawBitmap.getWidth(), drawBitmap.getHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            imageMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        imageMatrix.invert(inverseMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.concat(imageMatrix);
        if (imageBitmap != null) {
            canvas.drawBitmap(imageBitmap, 0, 0, null);
        }
        if (drawBitmap != null) {
            canvas.drawBitmap(drawBitmap, 0, 0, null);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed while drawing is off, no pen is set or no
        // layer exists yet.
        if (!drawEnable || pen == null || drawCanvas == null) {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        inverseMatrix.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke clears the pen's path and takes the current brush settings before
                // its first point.
                drawing = true;
                pen.reset();
                applySettings();
                pen.moveTo(point[0], point[1]);
                snapshotStroke();
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    pen.quadTo(point[0], point[1]);
                    snapshotStroke();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drawing) {
                    drawing = false;
                    pen.lineTo(point[0], point[1]);
                    snapshotStroke();
                    // Dropping the base makes the next stroke copy the layer afresh, now including
                    // this stroke.
                    strokeBase = null;
                    pen.reset();
                    DrawHistory.getInstance().pushBitmap(drawBitmap);
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * The layer as it was when the current stroke began; null between strokes.
     */
    private Bitmap strokeBase;

    /** Redraws the layer as it was before this stroke plus the stroke so far. */
    private void snapshotStroke() {
        if (strokeBase == null) {
            strokeBase = drawBitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        // Clearing and restoring the base before pen.draw keeps each event's drawing from piling
        // onto the previous event's, so the layer shows the base plus the current stroke once.
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawCanvas.drawBitmap(strokeBase, 0, 0, null);
        pen.draw(drawCanvas);
    }

    private void applySettings() {
        if (drawConfigure == null) {
            return;
        }
        // mapRadius(1) on the inverse gives layer pixels per view pixel, so the size is set as it
        // looks on screen. Example: a view showing the layer at half scale gives 2, and size 20
        // becomes width 40.
        float scale = inverseMatrix.mapRadius(1f);
        pen.setStrokeWidth(drawConfigure.getCurrentSize() * scale);
        // Alpha is a percentage: 100 gives 255, and 50 gives round(127.5) = 128.
        pen.setAlpha(Math.round(drawConfigure.getAlpha() * 255 / 100f));
        if (drawConfigure.isColorEnabled() && pen instanceof ColorableStroke) {
            ((ColorableStroke) pen).setColor(drawConfigure.getColor());
        }
    }
}
