package ads.manager;

import photo.to.video.music.slideshow.R;

/**
 * Colours of the gift views.
 */
public final class ColorIds {
    /**
     * Copy of the app's R.color id; renaming the colour resource breaks this.
     */
    public static final int gift_install_color = R.color.gift_install_color;
}
