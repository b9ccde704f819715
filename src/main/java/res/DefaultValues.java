package res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class DefaultValues {
    /**
     * Despite the class name, these are drawable resource ids, not the values themselves.
     */
    public static final int defaultIcon = R.drawable.default_icon;
    public static final int fastScrollThumb = R.drawable.fast_scroll_thumb;
    public static final int navigationIconDefault = R.drawable.navigation_icon_default;
    public static final int navigationItemBackground = R.drawable.navigation_item_background;
}
