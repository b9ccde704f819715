/*
 * Draws a filled speech bubble that fills its bounds: a triangular tip on the top edge and a
 * rounded rectangle below it. The tip sits a fixed distance from the left edge, or from the right
 * edge when the layout runs right to left. All sizes are dp values converted once in the
 * constructor, and alpha and colour filters go straight to the single paint.
 */
package ui.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.AppUtils;
import app.util2.DensityUtil;

public class BubbleDrawable extends Drawable {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path;
    private int arrowWidth;
    private int arrowHeight;
    private int cornerRadius;
    private int arrowOffset;

    public BubbleDrawable(Context context) {
        paint.setColor(0xFFFFF24A);
        path = new Path();
        cornerRadius = DensityUtil.dpToPx(context, 5f);
        arrowHeight = DensityUtil.dpToPx(context, 8f);
        arrowWidth = DensityUtil.dpToPx(context, 16f);
        arrowOffset = DensityUtil.dpToPx(context, 40f);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        path.reset();
        if (AppUtils.isLeftToRight()) {
            // The base runs from 40 to 56 dp at y = 8 dp and the apex sits at 48 dp, 8 dp past the
            // base start, which is the base's midpoint because the tip is twice as wide as it is
            // tall.
            path.moveTo(arrowOffset, arrowHeight);
            path.lineTo(arrowOffset + arrowWidth, arrowHeight);
            path.lineTo(arrowOffset + arrowHeight, 0);
        } else {
            path.moveTo(getBounds().width() - arrowOffset, arrowHeight);
            path.lineTo(getBounds().width() - arrowOffset - arrowWidth, arrowHeight);
            path.lineTo(getBounds().width() - arrowOffset - arrowHeight, 0);
        }
        path.close();

        canvas.drawPath(path, paint);
        RectF rect = new RectF();
        // The body starts at arrowHeight, where the tip's base lies, so the two shapes join.
        rect.set(0, arrowHeight, getBounds().width(), getBounds().height());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
