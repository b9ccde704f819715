package app.core.res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class ResDimen {
    /**
     * These are dimension ids, not sizes. Resolve them through Resources to get pixels.
     */
    public static final int icon_size = R.dimen.icon_size;
    public static final int pic_sew_recycler_view_width = R.dimen.pic_sew_recycler_view_width;
}
