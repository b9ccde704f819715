/*
 * Fills its area with one color and can render itself into a bitmap of its measured size. The
 * bitmap is written to a file through BitmapFileUtils, after which an optional SaveListener is
 * told the file. onMeasure records the bitmap size, so saving only works after the view has been
 * measured.
 */
package com.prisario.videoeditor.view;

import config.BitmapConfigHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.prisario.videoeditor.utils.BitmapFileUtils;

import java.io.File;

public class BlankView extends View {

    private Context context;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Until setDrawColor is called this is 0, which fills the view with fully transparent black.
     */
    private int drawColor;

    public BlankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setDrawColor(int color) {
        this.drawColor = color;
        invalidate();
    }

    public interface SaveListener {

        /**
         * Called after the bitmap has been handed to BitmapFileUtils.saveBitmap, with the same
         * file that was passed to saveToFile.
         */
        void onSaved(File file);
    }

    private SaveListener saveListener;

    public void setSaveListener(BlankView.SaveListener saveListener) {
        this.saveListener = saveListener;
    }

    private Bitmap createBitmap() {
        // The size comes from the last onMeasure. Before any measure pass both values are 0, and
        // Bitmap.createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, BitmapConfigHolder.Default.getConfig());
        Canvas canvas = new Canvas(bitmap);
        // draw renders the background and the onDraw fill into the bitmap, so the saved image
        // matches what is on screen.
        draw(canvas);
        return bitmap;
    }

    public void saveToFile(File file) {
        BitmapFileUtils.saveBitmap(file, createBitmap());
        // The listener is optional. Without one the file is still written.
        if (null != saveListener) {
            saveListener.onSaved(file);
        }
    }

    public int getBitmapHeight() {
        return bitmapHeight;
    }

    public int getBitmapWidth() {
        return bitmapWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(drawColor);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Tracks the measured size on every measure pass, so a later save uses the current
        // dimensions.
        bitmapWidth = getMeasuredWidth();
        bitmapHeight = getMeasuredHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
