package res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class ResourceStrings {
    /**
     * String resource ids; resolve them with getString.
     */
    public static final int adjust = R.string.adjust;
    public static final int color = R.string.color;
    public static final int filter = R.string.filter;
    public static final int glitch = R.string.glitch;
}
