package ads;

import photo.to.video.music.slideshow.R;

/**
 * Text and icon colours of the exit and app-wall dialogs, light and dark.
 */
public final class Colors {
    /**
     * Copies of the app's R.color ids; a renamed colour resource must be renamed here too.
     */
    public static final int detail_dark = R.color.detail_dark;
    public static final int detail_light = R.color.detail_light;
    public static final int icon_bg_dark = R.color.icon_bg_dark;
    public static final int icon_bg_light = R.color.icon_bg_light;
    public static final int title_dark = R.color.title_dark;
    public static final int title_light = R.color.title_light;
}
