package locale;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.Locale;

/**
 * Applies the app's chosen locale to each activity. The locale comes from the registered
 * {@link LocaleSupplier}; without one, or while it is disabled, the system locale is kept.
 */
public class LocaleHost {

    /**
     * Supplies the locale the app should use and whether it should be applied at all.
     */
    public interface LocaleSupplier {
        Locale getLocale();

        boolean isEnabled();
    }

    /**
     * Null until init; every method then keeps the system locale.
     */
    private static LocaleSupplier supplier;

    public static void init(LocaleSupplier localeSupplier) {
        supplier = localeSupplier;
    }

    public static Locale getCurrentLocale() {
        // Read once into a local so both calls see the same supplier.
        LocaleSupplier s = supplier;
        if (s != null && s.isEnabled()) {
            Locale locale = s.getLocale();
            if (locale != null) {
                return locale;
            }
        }
        // Also reached when the supplier returns a null locale.
        return Locale.getDefault();
    }

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        apply(activity);
    }

    /**
     * Recreates the activity when the locale changed while it was in the background.
     */
    public static void onResume(Activity activity) {
        if (supplier == null || !supplier.isEnabled()) {
            return;
        }
        // Only the primary locale is compared, and equals also checks country and variant, so
        // en-US against en counts as changed.
        Locale current = activity.getResources().getConfiguration().getLocales().get(0);
        if (!getCurrentLocale().equals(current)) {
            // Recreation runs onCreate again, which applies the new locale.
            activity.recreate();
        }
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        apply(activity);
    }

    @SuppressWarnings("deprecation")
    private static void apply(Context context) {
        if (supplier == null || !supplier.isEnabled()) {
            return;
        }
        Locale locale = getCurrentLocale();
        Resources resources = context.getResources();
        // Copied so the live configuration changes only through updateConfiguration.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // The layout direction follows the locale, so right-to-left languages mirror the layout.
        configuration.setLayoutDirection(locale);
        // Updates these resources in place, so strings read after this use the new locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
