package com.prisario.videoeditor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;

/**
 * Height of the system navigation bar.
 */
public class NavigationBarUtils {

    /** The navigation bar height in px from the system dimension, 0 when the system has none. */
    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looked up by name because the dimension is internal; the value is the configured size,
        // not whether a bar is shown.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
