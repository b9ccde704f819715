package app.util2;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class DialogStyles {
    /**
     * These are style resources, not view ids; use them where a theme or window animation is
     * expected.
     */
    public static final int ANIM_BOTTOM_SHEET = R.style.anim_bottom_sheet;
    public static final int ANIM_CENTER = R.style.anim_center;
    public static final int THEME_BOTTOM_SHEET = R.style.theme_bottom_sheet;
    public static final int THEME_CENTER = R.style.theme_center;
}
