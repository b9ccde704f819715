/*
 * Converts between dp, sp and pixels with the display metrics of the given context. dp2px and
 * sp2px do the work, and the other to-pixel names forward to them.
 */
package app.util2;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp / sp / px conversion against the display metrics of the given context.
 */
public class DensityUtil
{
    public static int dp2px(Context context, float dp)
    {
        // Adding 0.5 before the int cast rounds to nearest: at density 2.625, 3 dp is 7.875 px,
        // which becomes 8.375 and is cast to 8. Negative values round toward zero instead.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dpToPx(Context context, float dp)
    {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp)
    {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp)
    {
        return dp2px(context, dp);
    }

    public static int dp(Context context, float dp)
    {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp)
    {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int spToPx(Context context, float sp)
    {
        return sp2px(context, sp);
    }

    public static float pxToDp(Context context, float px)
    {
        // No rounding here: 8 px at density 2.625 gives about 3.048 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static float px2dp(Context context, float px)
    {
        return pxToDp(context, px);
    }

    public static float px2sp(Context context, float px)
    {
        // scaledDensity includes the user's font scale, so the result changes with that setting.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
