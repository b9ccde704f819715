package photo.editor.res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class ColorRes {
    /**
     * Color resource ids, not color ints; resolve them first, for example with
     * ContextCompat.getColor.
     */
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int white_secondary = R.color.white_secondary;
}
