package editor.lib.res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class Colors {
    /**
     * Holds the app R id, so callers compile against this name instead of R.
     */
    public static final int white_primary = R.color.white_primary;
}
