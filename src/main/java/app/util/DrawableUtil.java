/*
 * Builds rectangular GradientDrawable backgrounds: a solid fill with one corner radius or with
 * per-corner radii, a linear gradient whose direction comes from an integer code, and a radial
 * gradient.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtil {
    
    public static Drawable createRoundedRect(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
    
    /**
     * GradientDrawable takes eight values here: an x and a y radius for each corner, in the order
     * top-left, top-right, bottom-right, bottom-left.
     */
    public static Drawable createRoundedRectWithRadii(int color, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadii(radii);
        return drawable;
    }
    
    public static Drawable createLinearGradient(int[] colors, int orientation) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setColors(colors);
        drawable.setOrientation(toOrientation(orientation));
        return drawable;
    }

    /**
     * Codes 0 to 7 pick the four diagonal directions, then left-right, right-left, top-bottom and
     * bottom-top. Any other value, negative included, falls through to BOTTOM_TOP, so 7 and 42
     * give the same result.
     */
    public static GradientDrawable.Orientation toOrientation(int orientation) {
        if (orientation == 0) {
            return GradientDrawable.Orientation.TL_BR;
        } else if (orientation == 1) {
            return GradientDrawable.Orientation.TR_BL;
        } else if (orientation == 2) {
            return GradientDrawable.Orientation.BL_TR;
        } else if (orientation == 3) {
            return GradientDrawable.Orientation.BR_TL;
        } else if (orientation == 4) {
            return GradientDrawable.Orientation.LEFT_RIGHT;
        } else if (orientation == 5) {
            return GradientDrawable.Orientation.RIGHT_LEFT;
        } else if (orientation == 6) {
            return GradientDrawable.Orientation.TOP_BOTTOM;
        } else {
            return GradientDrawable.Orientation.BOTTOM_TOP;
        }
    }

    public static Drawable createRadialGradient(int[] colors, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        drawable.setColors(colors);
        // The center sits at the horizontal middle of the bottom edge, so the gradient spreads
        // upward; the radius is in pixels.
        drawable.setGradientCenter(0.5f, 1f);
        drawable.setGradientRadius(radius);
        return drawable;
    }
}
