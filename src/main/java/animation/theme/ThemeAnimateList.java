package animation.theme;

import themes.ThemeEntry;

/**
 * Theme entry that registers ThemeAnimateWidgets by class rather than by instance.
 */
public class ThemeAnimateList extends ThemeEntry {

    public ThemeAnimateList() {
        super(ThemeAnimateWidgets.class);
    }

}
