package app.resources2;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class Colors {
    /**
     * A color resource id, kept apart from ColorIds.
     */
    public static final int collage_white_second = R.color.collage_white_second;
}
