package ads.manager;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class StyleIds {
    public static final int dialog = R.style.dialog;
    public static final int dialogFullScreen = R.style.dialogFullScreen;
}
