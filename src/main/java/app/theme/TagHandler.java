/*
 * Callback for a tagged view; returning true marks the tag as consumed, so the fallback handler is
 * skipped.
 */
package app.theme;

import android.view.View;

public interface TagHandler {
    boolean handle(TintConfig config,Object tag, View view);
}
