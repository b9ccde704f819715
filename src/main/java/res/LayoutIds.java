/*
 * Aliases layout ids from the app R; resources.LayoutIds is a separate class with other layouts.
 */
package res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class LayoutIds {
    /**
     * The camelCase fields read snake_case R names, such as activity_freestyle, navigation_item
     * and title_layout.
     */
    public static final int activityFreestyle = R.layout.activity_freestyle;
    public static final int activity_collage = R.layout.activity_collage;
    public static final int fragment_template_pager = R.layout.fragment_template_pager;
    public static final int fragment_transform = R.layout.fragment_transform;
    public static final int item_template_pager = R.layout.item_template_pager;
    public static final int navigationItem = R.layout.navigation_item;
    public static final int titleLayout = R.layout.title_layout;
}
