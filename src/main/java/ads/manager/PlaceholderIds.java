package ads.manager;

import photo.to.video.music.slideshow.R;

/**
 * Drawable shown while an app-wall image loads.
 */
public final class PlaceholderIds {
    /**
     * Copy of the app's R.drawable id; renaming the drawable breaks this.
     */
    public static final int image = R.drawable.gift_image_placeholder;
}
