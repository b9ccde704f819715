package app.resources2;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class Drawables {
    /**
     * A drawable resource id, not a Drawable; resolve before use.
     */
    public static final int ic_close = R.drawable.ic_close;
}
