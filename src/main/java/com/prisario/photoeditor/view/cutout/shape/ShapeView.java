/*
 * Draws one preset scaled to fill the whole view, in grey or in white when selected. buildPath is
 * static and is also used by CutoutShapeView for the cut outline, so an icon and the cut it
 * selects share the same geometry.
 */
package com.prisario.photoeditor.view.cutout.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.pen.presets.PenOption;

/**
 * The icon of one cutout shape preset: white when selected, grey otherwise.
 */
public class ShapeView extends View {

    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path shapePath = new Path();
    private final RectF shapeRect = new RectF();
    private PenOption shapeEntity;

    public ShapeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        shapePaint.setColor(0xFF888888);
    }

    public void setShapeEntity(PenOption shapeEntity) {
        this.shapeEntity = shapeEntity;
        invalidate();
    }

    public void setSelect(boolean select) {
        shapePaint.setColor(select ? 0xFFFFFFFF : 0xFF888888);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shapeEntity == null) {
            return;
        }
        shapeRect.set(0, 0, getWidth(), getHeight());
        buildPath(shapeEntity, shapeRect, shapePath);
        canvas.drawPath(shapePath, shapePaint);
    }

    /**
     * The outline of a shape preset inside rect: type 0 a rectangle whose corners are rounded by
     * offset percent of the short side, -1 a circle, other negative types regular polygons (three
     * to eight sides), positive types stars (five to eight points).
     */
    public static void buildPath(PenOption option, RectF rect, Path path) {
        path.reset();
        int type = option.getType();
        float cx = rect.centerX();
        float cy = rect.centerY();
        float radius = Math.min(rect.width(), rect.height()) / 2f;
        if (type == 0) {
            // Example: a 200x100 rect with offset 20 gives corners of radius 20.
            float corner = Math.min(rect.width(), rect.height()) * option.getOffset() / 100f;
            path.addRoundRect(rect, corner, corner, Path.Direction.CW);
        } else if (type == -1) {
            path.addCircle(cx, cy, radius, Path.Direction.CW);
        } else {
            boolean star = type > 0;
            // Examples: type 3 gives 5 + 3 = 8 points and type 4 gives 5 points. Type -2 gives 3 +
            // 2 = 5 sides, and type -6 gives 3 sides. Type -1 never reaches this line.
            int corners = star ? 5 + type % 4 : 3 + (-type) % 6;
            // A star alternates outer and inner vertices, so it needs twice as many points.
            int count = star ? corners * 2 : corners;
            for (int i = 0; i < count; i++) {
                // Starts at -π/2, the top centre because screen y grows downward, and steps
                // clockwise on screen.
                double angle = -Math.PI / 2 + 2 * Math.PI * i / count;
                // Every odd vertex of a star is an inner point at half the outer radius.
                float r = star && i % 2 == 1 ? radius / 2f : radius;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
        }
    }
}
