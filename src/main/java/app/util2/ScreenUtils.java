/*
 * Answers screen questions for layout code: size in pixels, from the display metrics or from the
 * full physical size, orientation, size class, dark mode, a width as a fraction of the screen, and
 * the status bar height. Most methods read the current Configuration or DisplayMetrics of the
 * passed context and keep no state. The one stored value is a status bar height, which
 * setStatusBarHeight saves in shared preferences and getStatusBarHeight prefers over the system
 * dimension. Several methods are aliases.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen size, orientation and status bar height queries.
 */
public class ScreenUtils
{
    /**
     * Preference file and key shared by getStatusBarHeight and setStatusBarHeight.
     */
    private static final String PREFS = "screen_utils";
    private static final String KEY_STATUS_BAR_HEIGHT = "status_bar_height";

    public static int getScreenWidth(Context context)
    {
        // This is the display metrics width, which can leave out system decorations; the overloads
        // with real=true use the physical size instead.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context)
    {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * @param real true to include the system decorations (navigation bar) in the size
     */
    public static int getScreenWidth(Context context, boolean real)
    {
        return getScreenSize(context, real, false)[0];
    }

    public static int getScreenHeight(Context context, boolean real)
    {
        return getScreenSize(context, real, false)[1];
    }

    /**
     * @param real   true to include the system decorations in the size
     * @param sorted true to return the shorter side first whatever the orientation
     * @return {width, height} in pixels
     */
    public static int[] getScreenSize(Context context, boolean real, boolean sorted)
    {
        // Starts from the display metrics, which stay the answer when real is false or the real
        // size can't be read.
        int width = getScreenWidth(context);
        int height = getScreenHeight(context);
        if (real)
        {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null)
            {
                Display display = wm.getDefaultDisplay();
                Point point = new Point();
                display.getRealSize(point);
                // If getRealSize reports a zero side, the metrics values are kept.
                if (point.x > 0 && point.y > 0)
                {
                    width = point.x;
                    height = point.y;
                }
            }
        }
        // E.g. a 2400x1080 landscape screen gives {1080, 2400} when sorted is true and {2400,
        // 1080} when it is false.
        if (sorted && width > height)
        {
            return new int[]{height, width};
        }
        return new int[]{width, height};
    }

    public static int getScreenWidthDp(Context context)
    {
        return context.getResources().getConfiguration().screenWidthDp;
    }

    public static boolean isLandscape(Configuration configuration)
    {
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscape(Context context)
    {
        return isLandscape(context.getResources().getConfiguration());
    }

    public static boolean isWideScreen(Configuration configuration)
    {
        // Uses the current width, so a phone in landscape may count as wide, while isTablet, which
        // uses the smallest width, would not count it.
        return configuration.screenWidthDp >= 600;
    }

    public static boolean isWideScreen(Context context)
    {
        return isWideScreen(context.getResources().getConfiguration());
    }

    public static boolean isTablet(Context context)
    {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPad(Context context)
    {
        return isTablet(context);
    }

    public static boolean isLargeScreen(Context context)
    {
        // The masked size class is compared by value, so LARGE and XLARGE both pass; otherwise the
        // smallest-width test decides.
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE || isTablet(context);
    }

    public static boolean isDarkMode(Context context)
    {
        // Only the night bits of uiMode are compared, so the other uiMode flags don't change the
        // result.
        return (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * A width that is the given fraction of the screen width; in landscape the shorter side is
     * used so dialogs keep their portrait width.
     */
    public static int getWidthByRatio(Context context, Configuration configuration, float ratio)
    {
        // E.g. a landscape screen of 800x360 dp with ratio 0.9 uses 360 dp; in portrait the
        // current width is used as it is.
        int widthDp = configuration.screenWidthDp;
        if (isLandscape(configuration))
        {
            widthDp = Math.min(configuration.screenWidthDp, configuration.screenHeightDp);
        }
        // A width of 0 dp or less falls back to the shorter side of the display metrics, already
        // in pixels.
        if (widthDp <= 0)
        {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            return (int) (Math.min(metrics.widthPixels, metrics.heightPixels) * ratio);
        }
        // The cast truncates, e.g. 0.9 of 1081 px gives 972.
        return (int) (DensityUtil.dp2px(context, widthDp) * ratio);
    }

    public static int getScreenWidthRatio(Context context, Configuration configuration, float ratio)
    {
        return getWidthByRatio(context, configuration, ratio);
    }

    public static int getScreenWidthRatio(Context context, float ratio)
    {
        return getWidthByRatio(context, context.getResources().getConfiguration(), ratio);
    }

    public static int getStatusBarHeight(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A saved height above zero wins over the system value; 0 means nothing has been saved.
        int saved = sp.getInt(KEY_STATUS_BAR_HEIGHT, 0);
        if (saved > 0)
        {
            return saved;
        }
        // Looks up the platform's status_bar_height dimension by name; a result of 0 means it
        // wasn't found.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0)
        {
            return context.getResources().getDimensionPixelSize(resId);
        }
        // Last fallback of 24 dp when there is neither a saved nor a system value.
        return DensityUtil.dp2px(context, 24f);
    }

    public static void setStatusBarHeight(Context context, int height)
    {
        // apply writes asynchronously. A saved height of 0 or less is ignored by
        // getStatusBarHeight.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt(KEY_STATUS_BAR_HEIGHT, height).apply();
    }
}
