/*
 * Small app-wide queries: the text direction of the current default locale, and whether a package
 * is installed, the latter answered by app.util2.PackageUtils.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

import app.util2.PackageUtils;

public class AppUtils {

    /**
     * Right-to-left when the current default locale is written right to left.
     */
    public static boolean isRtl() {
        // Reads Locale.getDefault on each call, so a locale change is picked up; a direction set
        // on a view or its configuration plays no part.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isLeftToRight() {
        return !isRtl();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return PackageUtils.isPackageInstalled(context, packageName);
    }
}
