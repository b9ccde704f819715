package ads;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class Strings {
    public static final int rate_toast = R.string.rate_toast;
}
