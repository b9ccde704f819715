package hg;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class Layouts {
    /**
     * Each field only forwards the R.layout of the same name; rename both together.
     */
    public static final int fragment_frame_pager = R.layout.fragment_frame_pager;
    public static final int item_frame_pager = R.layout.item_frame_pager;
}
