/*
 * Supplies the tint configuration and an optional fallback handler that the traverser uses when a
 * custom handler does not consume a tag.
 */
package app.theme;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface TintProvider {
    @Nullable
    TagHandler getFallbackHandler();
    @NonNull
    TintConfig getConfig();
}
