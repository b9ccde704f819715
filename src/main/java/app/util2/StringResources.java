package app.util2;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class StringResources {
    public static final int rateAppToast = R.string.rateAppToast;
}
