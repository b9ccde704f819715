package ads.manager;

import photo.to.video.music.slideshow.R;

/**
 * Window styles of the ad dialogs.
 */
public final class StyleIds {
    /**
     * Copies of the app's R.style ids; renaming either style breaks this.
     */
    public static final int dialog = R.style.AdsDialog;
    public static final int dialogFullScreen = R.style.AdsDialogFullScreen;
}
