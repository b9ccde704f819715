package ads;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class Colors {
    public static final int detail_dark = R.color.detail_dark;
    public static final int detail_light = R.color.detail_light;
    public static final int icon_bg_dark = R.color.icon_bg_dark;
    public static final int icon_bg_light = R.color.icon_bg_light;
    public static final int title_dark = R.color.title_dark;
    public static final int title_light = R.color.title_light;
}
