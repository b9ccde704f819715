package app.util2;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查当前设备是否为 ARC（Android Runtime for Chrome）设备
 */
public class ArcDeviceCheck {

    /**
     * 检查是否为 ARC 环境
     * @return true 表示当前为 ARC 设备，false 表示普通安卓设备
     */
    public static boolean isArcDevice() {
        // 首次调用时获取应用上下文
        if (sCachedResult == 0) {
            Context context = AppHolder.getInstance().getApplication2();
            if (context == null) {
                return false;
            }
            PackageManager packageManager = context.getPackageManager();
            sCachedResult = packageManager.hasSystemFeature("org.chromium.arc.device_management") ? 1 : -1;
        }
        // Before the application is registered it returns false without caching, so a later call
        // checks again.
        return sCachedResult == 1;
    }

    /**
     * 缓存检查结果避免重复计算
     */
    private static int sCachedResult = 0; // 0:未检测, 1:是, -1:否
}
