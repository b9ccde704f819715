package ads.manager;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class TextIds {
    public static final int gift_description_default = R.string.gift_description_default;
}
