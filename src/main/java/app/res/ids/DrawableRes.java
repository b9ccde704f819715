package app.res.ids;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class DrawableRes {
    /**
     * The same two ids are also in DrawableRes2.
     */
    public static final int line_h = R.drawable.line_h;
    public static final int line_v = R.drawable.line_v;
}
