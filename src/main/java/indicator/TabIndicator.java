/*
 * Draws a filled pill, the width and height given at construction, horizontally centred and
 * resting on the bottom edge of its bounds. Its colour starts white and is replaced by whatever
 * tint list is applied. Alpha and colour filter go straight to the shared paint, and each change
 * asks for a redraw. The height is reported as the intrinsic height, so the host can size the
 * indicator from it.
 */
package indicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Selected-tab indicator for a TabLayout: a rounded bar of a fixed width and height, centred
 * under the tab, in the colour the TabLayout tints it with.
 */
public class TabIndicator extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int width;
    private final int height;

    public TabIndicator(Context context, int width, int height) {
        this.width = width;
        this.height = height;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The width is clamped to the bounds so a narrow tab never gets a bar wider than itself: a
        // width of 40 in bounds 30 wide draws 30.
        float w = Math.min(width, bounds.width());
        float left = bounds.exactCenterX() - w / 2f;
        // The bar's bottom sits on bounds.bottom and its top is height above it, so only the
        // lowest strip of the bounds is painted.
        rect.set(left, bounds.bottom - height, left + w, bounds.bottom);
        // Half the height as corner radius makes both ends fully round: a height of 6 gives a
        // radius of 3.
        float radius = height / 2f;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setTintList(ColorStateList tint) {
        // A null tint list leaves the current colour, white until a tint is applied.
        if (tint != null) {
            // The colour is picked once, for the state at this call; nothing in this class picks
            // it again when the state later changes.
            paint.setColor(tint.getColorForState(getState(), tint.getDefaultColor()));
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent, since the rounded edges are antialiased and the alpha can be lowered.
        return PixelFormat.TRANSLUCENT;
    }
}
