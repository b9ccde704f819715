/*
 * Locale, layout-direction and version-compatibility helpers built on a Context. The RTL answer
 * combines two checks: the current configuration must lay out right to left, and the app must
 * declare RTL support in its manifest flags. The compat methods choose the right call for the
 * running Android version or context type.
 */
package app.util2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import java.util.Locale;

public class RegionUtils {

    public static int getColor3(Context ctx, int colorId) {
        // Resolves through Resources.getColor without passing a theme.
        return ctx.getResources().getColor(colorId);
    }

    @Nullable
    public static String getCountryCode(Context ctx) {
        String cc = null;
        try {
            Locale locale = ctx.getResources().getConfiguration().locale;
            cc = locale.getISO3Country();
        } catch (Exception exx) {
            Logger.error("ContextUtil", exx);
        }
        if (cc == null) {
            try {
                cc = Locale.getDefault().getISO3Country();
            } catch (Exception exx) {
                Logger.error("ContextUtil", exx);
            }
        }
        return cc != null ? cc.toLowerCase() : null;
    }

    public static boolean isRtlSupported(@NonNull Context ctx) {
        // Reads the supportsRtl flag the app declares in its manifest.
        int flags = ctx.getApplicationInfo().flags;
        return BitFlagUtils.hasFlag(flags, ApplicationInfo.FLAG_SUPPORTS_RTL);
    }

    public static boolean isChineseLocale(Context ctx) {
        boolean rc = false;
        Locale locale = ctx.getResources().getConfiguration().locale;
        if (locale != null) {
            String language = locale.getLanguage();
            // Matches any language code starting with zh, such as the language of zh_CN or zh_TW.
            rc = language != null && language.startsWith("zh");
        }
        return rc;
    }

    public static boolean isRtlApp(@NonNull Context ctx) {
        return isRtlLayout(ctx.getResources().getConfiguration()) && isRtlSupported(ctx);
    }

    @Deprecated
    public static boolean isRtlLayout(@NonNull Configuration cfg) {
        // The locale's direction takes precedence; the configuration's own layout direction is
        // used only when no locale is set.
        int desiredDir;
        if (cfg.locale != null) {
            desiredDir = TextUtilsCompat.getLayoutDirectionFromLocale(cfg.locale);
        } else {
            desiredDir = cfg.getLayoutDirection();
        }
        return ViewCompat.LAYOUT_DIRECTION_RTL == desiredDir;
    }

    public static void registerReceiverCompat(@NonNull Context ctx, @NonNull BroadcastReceiver receiver, @NonNull IntentFilter filter, boolean isReceiverExported) {
        // From Android 13 (API 33) a dynamically registered receiver must state whether it is
        // exported; older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ctx.registerReceiver(receiver, filter, isReceiverExported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
        } else {
            ctx.registerReceiver(receiver, filter);
        }
    }

    public static void startActivityCompat(Context ctx, Intent intent) {
        // Only an Activity context can start an activity in its own task; other contexts need
        // NEW_TASK.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    public static int getColor(Context ctx, int colorId) {
        return getColor3(ctx, colorId);
    }

    public static boolean isRtl(@NonNull Context ctx) {
        return isRtlApp(ctx);
    }
}
