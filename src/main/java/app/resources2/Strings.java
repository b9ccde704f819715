package app.resources2;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class Strings {
    /**
     * String resource ids; getString resolves each one in the current locale.
     */
    public static final int collage_ratio = R.string.collage_ratio;
    public static final int collage_spacing = R.string.collage_spacing;
    public static final int common_border = R.string.common_border;
    public static final int common_layout = R.string.common_layout;
}
