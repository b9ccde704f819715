package res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class ColorIds {
    /**
     * A color resource id, not a color int; resolve it before use.
     */
    public static final int accent = R.color.accent;
}
