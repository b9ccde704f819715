/*
 * Draws a single shape filling the whole view, for use as a tile in a shape picker. The path is
 * rebuilt from the current size and shape on every draw, and selection only switches the fill
 * between grey and white.
 */
package com.prisario.photoeditor.view.editor.cutout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 形状抠图选择控件
 */
public class ShapeView extends View {

    private Paint shapePaint; // 形状的画笔样式
    private ShapeEnum shapeEnum = ShapeEnum.SHAPE_ONE; // 当前选择的形状
    private Path shapePath;
    private RectF shapeRect;

    public ShapeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shapePaint.setColor(0xFF888888);
        shapePath = new Path();
        shapeRect = new RectF();
    }

    public ShapeEnum getShapeEnum() {
        return shapeEnum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw, so changes to both size and shape take effect without
        // separate caching.
        ShapeFactory.buildPath(shapeRect, shapePath, shapeEnum);
        canvas.drawPath(shapePath, shapePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rectangle covers the whole view, so the shape scales to whatever size layout
        // assigns.
        shapeRect.set(0, 0, w,h);
    }

    public void setSelect(boolean select) {
        shapePaint.setColor(select ? 0xFFFFFFFF : 0xFF888888);
        invalidate();
    }

    public void setShapeEnum(ShapeEnum shapeEnum) {
        this.shapeEnum = shapeEnum;
        invalidate();
    }


}
