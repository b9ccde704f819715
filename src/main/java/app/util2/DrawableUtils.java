/*
 * Builds solid-colour oval and rounded-rectangle backgrounds from GradientDrawable. The ripple
 * variants wrap that shape in a RippleDrawable whose mask is a ShapeDrawable with the same
 * outline, so the ripple stays inside the visible shape. The button-background and selector
 * helpers both delegate to the rounded-rectangle ripple.
 */
package app.util2;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;

import java.util.Arrays;

/**
 * create drawable for special purpose
 */
public class DrawableUtils
{
    public static Drawable createCircleRipple(int color
            , int rippleColor)
    {
        GradientDrawable circleDrawable = new GradientDrawable();
        circleDrawable.setShape(GradientDrawable.OVAL);
        circleDrawable.setColor(color);
        // The ripple colour is wrapped in a single-colour ColorStateList, so it is the same in
        // every state; the oval mask clips the ripple to the circle.
        return new RippleDrawable(ColorStateList.valueOf(rippleColor)
                , circleDrawable, new ShapeDrawable(new OvalShape()));
    }

    public static Drawable createRoundRectRipple(int color
            , int rippleColor, float radius)
    {
        GradientDrawable roundDrawable = new GradientDrawable();
        roundDrawable.setCornerRadius(radius);
        roundDrawable.setColor(color);
        // RoundRectShape takes eight values, an x and a y radius for each of the four corners.
        // Filling them all with radius matches setCornerRadius, e.g. radius 8 gives eight 8s.
        float[] outerR = new float[8];
        Arrays.fill(outerR, radius);
        // Null inset and inner radii make a solid shape with no hole, as a mask needs.
        RoundRectShape roundRectShape = new RoundRectShape(outerR, null, null);
        return new RippleDrawable(ColorStateList.valueOf(rippleColor)
                , roundDrawable, new ShapeDrawable(roundRectShape));
    }

    /**
     * this method is a wrapper of <code>GradientDrawable</code> to create basic round rect shape
     *
     * @param radius the radius of the round corner
     */
    public static Drawable createRoundRect(float radius, int color)
    {
        GradientDrawable roundDrawable = new GradientDrawable();
        roundDrawable.setCornerRadius(radius);
        roundDrawable.setColor(color);
        return roundDrawable;
    }

    public static Drawable createButtonBackground(int color, int rippleColor, float radius)
    {
        // Gives the same result as createRoundRectRipple with these arguments.
        return createRoundRectRipple(color, rippleColor, radius);
    }

    public static Drawable createSelector(int color, int rippleColor, float radius)
    {
        return createRoundRectRipple(color, rippleColor, radius);
    }

    /**
     * A rounded rectangle filled with one colour and outlined with another (2 px).
     */
    public static Drawable createPressedRoundRect(int fillColor, int strokeColor, float radius)
    {
        GradientDrawable roundDrawable = new GradientDrawable();
        roundDrawable.setCornerRadius(radius);
        roundDrawable.setColor(fillColor);
        // The stroke width of 2 is in pixels, so it is not scaled by screen density.
        roundDrawable.setStroke(2, strokeColor);
        return roundDrawable;
    }
}
