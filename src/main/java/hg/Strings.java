package hg;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class Strings {
    /**
     * The field only forwards the R.string of the same name; rename both together.
     */
    public static final int network_unavailable = R.string.network_unavailable;
}
