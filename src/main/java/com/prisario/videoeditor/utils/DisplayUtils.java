/*
 * Reads screen and window sizes in pixels and the status bar height for a Context. Every method is
 * static, and only the status bar height is cached, in a field shared across calls.
 */
package com.prisario.videoeditor.utils;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Field;

import app.util2.DensityUtil;

public class DisplayUtils {
    /**
     * Zero means not yet computed; once set, the value stays positive, so later calls return it
     * without another lookup.
     */
    private static int statusBarHeight;

    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static float getScreenAspectRatio(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // The 1f factor forces float division: a 1080×2340 display gives about 2.17 instead of 2.
        return 1f * dm.heightPixels / dm.widthPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int[] getScreenSize(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // From API 30 the bounds of the current window metrics are used; older releases fall back
        // to the default display's metrics.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect rect = manager.getCurrentWindowMetrics().getBounds();
            return new int[] {rect.width(), rect.height()};
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(displayMetrics);
            return new int[] {displayMetrics.widthPixels, displayMetrics.heightPixels};
        }
    }

    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight != 0)
            return statusBarHeight;
        try {
            // Looks up the internal status_bar_height dimension by reflection and converts its
            // resource id to pixels with this Context's resources; any failure is logged and
            // leaves the value at zero.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the lookup failed or gave zero, 25 dp converted to pixels is used instead.
        if (statusBarHeight <= 0) {
            statusBarHeight = DensityUtil.dp2px(context, 25.0f);
        }
        return statusBarHeight;
    }
}
