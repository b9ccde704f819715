// Stand-in for the lb library's DeviceUtils: device capability checks.
package com.lb.library;

import android.os.Build;

public class DeviceUtils {
    /**
     * Hardware layers exist on every supported platform level (API 11 and later).
     */
    public static boolean supportsHardwareLayer() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
