/*
 * Switches status bar translucency and icon darkness for a Window. setWindowDarkMode updates the
 * translucent-status flag first, then tries the reflection-based setMeizuDarkIcon. It falls back
 * to setMiuiDarkMode only when that call returns false. Both helpers report failure by returning
 * false rather than throwing.
 */
package util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    /**
     * 设置魅族状态栏深色浅色切换
     */
    public static boolean setMeizuDarkIcon(Window window, boolean dark) {

        boolean result = false;

        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Both fields are looked up by name through reflection. Where they are absent,
            // getDeclaredField throws and the method returns false.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            // The edited params take effect only once they are passed back through setAttributes.
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
            result = true;
        } catch (Exception e) {
            // 设置失败
            result = false;
        }
        return result;
    }

    /**
     * 设置小米沉浸状态栏
     */
    public static boolean setMiuiDarkMode(Window window, boolean dark) {
        Class<? extends Window> clazz = window.getClass();
        try {
            int darkModeFlag;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask. The mask is the dark-mode bit, so passing
            // the bit as the value sets it and passing 0 clears it.
            extraFlagField.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
            return  true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void setActivityDarkMode(Activity activity, boolean transparent, boolean dark) {
        setWindowDarkMode(activity.getWindow(), transparent, dark);
    }

    public static void setWindowDarkMode(Window window, boolean transparent, boolean dark) {
        WindowManager.LayoutParams lp = window.getAttributes();
        if (transparent) {
            lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            lp.flags &= ~(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Applies the translucency change on its own, so it holds even when both icon helpers
        // fail.
        window.setAttributes(lp);

        if (!StatusBarUtils.setMeizuDarkIcon(window, dark)) {
            StatusBarUtils.setMiuiDarkMode(window, dark);
        }
    }


}
