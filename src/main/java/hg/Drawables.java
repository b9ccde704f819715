package hg;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class Drawables {
    /**
     * Each field only forwards the R id of the same name; rename both together.
     */
    public static final int frame_none = R.drawable.frame_none;
    public static final int frame_selected = R.drawable.frame_selected;
}
