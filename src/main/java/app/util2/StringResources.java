package app.util2;

import photo.to.video.music.slideshow.R;

/**
 * String resources used by the util2 helpers.
 */
public final class StringResources {
    /**
     * Needs a rate_app_toast string in the app resources to compile.
     */
    public static final int rateAppToast = R.string.rate_app_toast;
}
