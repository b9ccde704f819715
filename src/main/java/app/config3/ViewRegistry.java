/*
 * Keeps a static, shared list of views without duplicates (by equals), added by register and
 * dropped by unregister.
 */
package app.config3;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewRegistry {
    public final static List<View> views = new ArrayList<>();

    public static void register(View view) {
        if (!views.contains(view)) {
            views.add(view);
        }

    }

    public static void unregister(View view) {
        views.remove(view);
    }

}
