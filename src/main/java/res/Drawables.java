package res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class Drawables {
    /**
     * A drawable resource id, not a Drawable object.
     */
    public static final int itemLightBackground = R.drawable.item_light_background;
}
