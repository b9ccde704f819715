package app.res.ids;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class ColorRes {
    /**
     * The same id as colorPrimary in app.resources2.ColorIds.
     */
    public static final int colorPrimary = R.color.colorPrimary;
}
