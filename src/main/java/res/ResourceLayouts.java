/*
 * Aliases layout ids from the app R. A class of the same name in package resources holds other
 * layouts, such as fragment_shop_list, so the import picks the set.
 */
package res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class ResourceLayouts {
    public static final int pageColorList = R.layout.page_color_list;
    public static final int pageSeekBars = R.layout.page_seek_bars;
    public static final int panelColor = R.layout.panel_color;
    public static final int panelFilter = R.layout.panel_filter;
    public static final int panelGlitch = R.layout.panel_glitch;
    public static final int panelMultiFitTab = R.layout.panel_multi_fit_tab;
    public static final int panelNavigation = R.layout.panel_navigation;
    public static final int tabItem = R.layout.tab_item;
}
