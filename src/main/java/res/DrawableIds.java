package res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class DrawableIds {
    /**
     * Drawable resource ids, for example for setImageResource.
     */
    public static final int ic_rotate = R.drawable.ic_rotate;
    public static final int ic_skew_x = R.drawable.ic_skew_x;
    public static final int ic_skew_y = R.drawable.ic_skew_y;
}
