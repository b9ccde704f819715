/*
 * Gives the ads package its own names for the drawable resources of the exit and app-wall dialogs:
 * a dark and a light exit-button background and five rate_level drawables.
 */
package ads;

import photo.to.video.music.slideshow.R;

/**
 * Drawables of the exit and app-wall dialogs.
 */
public final class Drawables {
    public static final int exit_button_bg_dark = R.drawable.exit_button_bg_dark;
    public static final int exit_button_bg_light = R.drawable.exit_button_bg_light;
    public static final int rate_level_1 = R.drawable.rate_level_1;
    public static final int rate_level_2 = R.drawable.rate_level_2;
    public static final int rate_level_3 = R.drawable.rate_level_3;
    public static final int rate_level_4 = R.drawable.rate_level_4;
    public static final int rate_level_5 = R.drawable.rate_level_5;
}
