/*
 * Image view that paints a bitmap decoded from a resource id at its top-left corner, then lets the
 * normal ImageView drawing run over it. The resource id and two colors are read from styled
 * attributes at construction, with black and white as the color defaults. Each setter stores its
 * value and requests a redraw.
 */
package com.prisario.videoeditor.view.ImageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.resources.StyleableIds;

public class MyShaderImage extends ImageView {
    private Paint paint;
    private Context context;
    private int drawableResource;
    private int startColor;
    private int endColor;

    public MyShaderImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    public MyShaderImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        // Attributes are read by position in the styleable array: index 1 is the drawable, 2 the
        // start color and 0 the end color, and -1 stands for "no drawable given".
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.myShaderImageAttrs);
        drawableResource = typedArray.getResourceId(1, -1);
        startColor = typedArray.getColor(2, ContextCompat.getColor(context, android.R.color.black));
        endColor = typedArray.getColor(0, ContextCompat.getColor(context, android.R.color.white));
        typedArray.recycle();
        paint = new Paint();
    }

    @Override
    public void draw(Canvas canvas) {
        // The bitmap is decoded again on every draw pass; when decoding yields null, only the
        // standard ImageView drawing happens.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableResource);
        Rect desf = new Rect();
        desf.set(0, 0, getWidth(), getHeight());
        if (bitmap != null) {
            // The bitmap is drawn unscaled at the origin before super.draw, so the view's own
            // background and image paint on top of it.
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
        super.draw(canvas);
    }

    public int getDrawableResource() {
        return drawableResource;
    }

    public int getEndColor() {
        return endColor;
    }

    public int getStartColor() {
        return startColor;
    }

    /**
     * Each setter calls invalidate so the next frame uses the new value.
     */
    public void setDrawableResource(int drawableResource) {
        this.drawableResource = drawableResource;
        invalidate();
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        invalidate();
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        invalidate();
    }
}
