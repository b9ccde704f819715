package res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class Colors {
    /**
     * Color resource ids, not color ints; resolve them with ContextCompat.getColor or similar.
     */
    public static final int tabText = R.color.tabText;
    public static final int tabTextSelected = R.color.tabTextSelected;
}
