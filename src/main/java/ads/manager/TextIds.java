package ads.manager;

import photo.to.video.music.slideshow.R;

/**
 * Texts of the gift views.
 */
public final class TextIds {
    /**
     * Copy of the app's R.string id; renaming the string resource breaks this.
     */
    public static final int gift_description_default = R.string.gift_description_default;
}
