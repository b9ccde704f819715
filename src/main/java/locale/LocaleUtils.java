package locale;

import android.content.Context;
import android.text.TextUtils;

import com.prisario.videoeditor.base.AppLocaleConfig;

import java.util.Locale;

/**
 * The language the user picked in the settings, kept as a language tag in the "app_locale"
 * preferences (the file MyApplication.isLocaleEnabled reads); with none saved, the system's.
 */
public class LocaleUtils {
    private static final String PREFS = "app_locale";
    private static final String KEY_LOCALE = "locale";

    public static Locale getLocale(AppLocaleConfig config) {
        return getSavedLocale(config.application);
    }

    public static Locale getSavedLocale(Context context) {
        String tag = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LOCALE, null);
        // A missing or empty tag falls back to the system locale at call time. A saved tag
        // round-trips through toLanguageTag, e.g. pt-BR.
        return TextUtils.isEmpty(tag) ? Locale.getDefault() : Locale.forLanguageTag(tag);
    }

    public static void setLocale(Context context, Locale locale) {
        // apply writes to disk later, but the value is in memory at once, so getSavedLocale right
        // after already sees it.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LOCALE, locale.toLanguageTag()).apply();
    }
}
