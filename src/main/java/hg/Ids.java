package hg;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class Ids {
    /**
     * Each field only forwards the R.id of the same name; rename both together.
     */
    public static final int download_progress = R.id.download_progress;
    public static final int frame_container = R.id.frame_container;
    public static final int frame_image = R.id.frame_image;
    public static final int recycler_view = R.id.recycler_view;
}
