package app.core.res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class ResDrawable {
    /**
     * Drawable ids with the same values as in the app R.
     */
    public static final int dialog_background = R.drawable.dialog_background;
    public static final int loading_fail = R.drawable.loading_fail;
    public static final int selector_border = R.drawable.selector_border;
}
