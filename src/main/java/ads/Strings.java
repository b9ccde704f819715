package ads;

import photo.to.video.music.slideshow.R;

/**
 * Texts of the app-wall dialog.
 */
public final class Strings {
    /**
     * Copy of the app's R.string id; renaming the string resource breaks this.
     */
    public static final int rate_toast = R.string.rate_toast;
}
