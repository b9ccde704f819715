/*
 * Opens this app's Play Store page, checks whether packages are installed and reads the app's
 * version code. rateApp builds the store URL from the package name and passes it to openStoreUrl,
 * which aims the intent at the store app when isPackageInstalled finds it. A toast follows only
 * when the launch did not throw. Failures are logged and turned into false or a default instead of
 * propagating.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class PackageUtils {
    public static boolean rateApp(Context ctx) {
        boolean rc = openStoreUrl(ctx, buildStoreUrl(ctx.getPackageName()));
        if (rc) {
            ToastUtils.showRepeatedly(ctx, StringResources.rateAppToast, 3_000);
        }
        return rc;
    }

    public static String buildStoreUrl(String pkg) {
        return "https://play.google.com/store/apps/details?id=" + pkg;
    }

    public static boolean isPackageInstalled(Context ctx, String pkg) {
        try {
            PackageManager pm = ctx.getPackageManager();
            // An absent package makes getPackageInfo throw NameNotFoundException, which lands in
            // the catch and yields false.
            return pm.getPackageInfo(pkg, 16384) != null;
        } catch (Exception exx) {
            Logger.error("AppUtil", exx);
        }
        return false;
    }

    public static int getVersionCode(Context ctx) {
        // Returned unchanged if the package info cannot be read.
        int code = 1;
        try {
            PackageManager manager = ctx.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(ctx.getPackageName(), 0);
            code = packageInfo.versionCode;
        } catch (Exception exx) {
            exx.printStackTrace();
        }
        return code;
    }

    public static boolean openStoreUrl(Context ctx, String url) {
        boolean rc = true;
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            // With the store app present the intent targets it; otherwise any app that handles the
            // URL may open it.
            if (isPackageInstalled(ctx, "com.android.vending")) {
                intent.setPackage("com.android.vending");
            }
            intent.setData(Uri.parse(url));
            // Lets a non-Activity context, such as the Application, start the activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A missing handler makes startActivity throw, which is reported as false.
            ctx.startActivity(intent);

        } catch (Exception exx) {
            rc = false;
            Logger.error("AppUtil", exx);
        }

        return rc;
    }

    public static boolean isInstalled(Context ctx, String pkg) {
        return isPackageInstalled(ctx, pkg);
    }

    /**
     * How many photos the pickers take when the caller sets no limit: the collage and stitch
     * tools work with up to 9.
     */
    public static int getDefaultMaxSelect(Context ctx) {
        return 9;
    }
}
