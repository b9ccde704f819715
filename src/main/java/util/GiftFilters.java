package util;

import android.content.Context;
import android.text.TextUtils;

/**
 * The text of a gift's description as the gift dialogs and views show it.
 */
public class GiftFilters {

    public static CharSequence formatDescription(Context context, String description) {
        // A null description gives an empty string. Surrounding whitespace is trimmed.
        return description == null ? "" : description.trim();
    }

    /** The gift's description, or the given default text when it has none. */
    public static CharSequence formatDescriptionOrDefault(Context context, String description, int defaultResId) {
        // A whitespace-only description is not empty here. It trims to an empty string rather than
        // the default text.
        if (TextUtils.isEmpty(description)) {
            return context.getString(defaultResId);
        }
        return formatDescription(context, description);
    }
}
