package app.util2;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class DialogStyles {
    public static final int ANIM_BOTTOM_SHEET = R.style.ANIM_BOTTOM_SHEET;
    public static final int ANIM_CENTER = R.style.ANIM_CENTER;
    public static final int THEME_BOTTOM_SHEET = R.style.THEME_BOTTOM_SHEET;
    public static final int THEME_CENTER = R.style.THEME_CENTER;
}
