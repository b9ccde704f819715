package app.util2;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class StringIds {
    /**
     * Needs a loadFailed string in the app resources to compile.
     */
    public static final int loadFailed = R.string.loadFailed;
}
