/*
 * Clips its children to a rounded rectangle with a separate radius per corner. The radii come from
 * styled attributes or from setCorner and setRadiusArray, and the field corner holds the largest
 * of them. While corner is zero, drawing is not clipped and no path is built. Otherwise
 * onSizeChanged rebuilds the rounded path over the full bounds and dispatchDraw clips to it.
 */
package com.prisario.videoeditor.view.square;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.StyleableIds;

import java.util.Arrays;

public class CornerFrameLayout extends FrameLayout {

    /**
     * Eight values in the x, y pair order that Path.addRoundRect reads: top-left, top-right,
     * bottom-right, bottom-left.
     */
    private float[] cornerRadii = new float[8];
    private Path cornerPath = new Path();
    private float corner = 0;

    public CornerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.cornerFrameLayoutAttrs);
            // A value at index 0 sets all four corners alike; otherwise each corner is read on its
            // own and is 0 when absent.
            if (typedArray.hasValue(0)) {
                corner = typedArray.getDimension(0, 0);
                Arrays.fill(cornerRadii, corner);
            } else {
                float topLeft = typedArray.getDimension(4, 0);
                float topRight = typedArray.getDimension(5, 0);
                float bottomLeft = typedArray.getDimension(2, 0);
                float bottomRight = typedArray.getDimension(3, 0);
                cornerRadii[0] = topLeft;
                cornerRadii[1] = topLeft;
                cornerRadii[2] = topRight;
                cornerRadii[3] = topRight;
                cornerRadii[4] = bottomRight;
                cornerRadii[5] = bottomRight;
                cornerRadii[6] = bottomLeft;
                cornerRadii[7] = bottomLeft;
                // For example, corners 8, 0, 16 and 4 give corner = 16, which turns clipping on.
                corner = Math.max(Math.max(topLeft, topRight), Math.max(bottomLeft, bottomRight));
            }
            typedArray.recycle();
        }
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (corner == 0f) {
            super.dispatchDraw(canvas);
        } else {
            canvas.save();
            canvas.clipPath(cornerPath);
            super.dispatchDraw(canvas);
            canvas.restore();
        }
    }

    public float getCorner() {
        return corner;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (corner == 0) {
            super.onSizeChanged(w, h, oldw, oldh);
        } else {
            super.onSizeChanged(w, h, oldw, oldh);
            cornerPath.reset();
            // The rounded rectangle spans the full view bounds. The path is rebuilt here, on a
            // size change, and by the radius setters.
            RectF rectF = new RectF(0, 0, w, h);
            cornerPath.addRoundRect(rectF, cornerRadii, Path.Direction.CW);
        }
    }

    public void setCorner(float corner) {
        this.corner = corner;
        Arrays.fill(cornerRadii, corner);
        // Passing the current size rebuilds the path at once; before the first layout that size is
        // 0 by 0, and the path is built again when the real size arrives.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    }

    /**
     * Sets the eight radii (x and y per corner, in cornerRadii's order); clipping is on while any
     * of them is above zero.
     */
    public void setRadiusArray(float[] radii) {
        // radii must hold at least eight values, since arraycopy throws on a shorter source;
        // corner becomes the largest entry, so an all-zero array turns clipping off.
        System.arraycopy(radii, 0, cornerRadii, 0, cornerRadii.length);
        corner = 0;
        for (float radius : radii) {
            corner = Math.max(corner, radius);
        }
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    }
}
