package com.prisario.videoeditor.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Device class checks.
 */
public class DeviceUtils {

    /** True on large and extra-large screens (tablets). */
    public static boolean isTablet(Context context) {
        // The mask keeps only the size bits of screenLayout.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The size constants rise from small to extra large, so this counts both large and extra
        // large.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
