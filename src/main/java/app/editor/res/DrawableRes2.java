package app.editor.res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class DrawableRes2 {
    /**
     * Same id as the R drawable of this name; renaming the drawable breaks this line.
     */
    public static final int selector_border = R.drawable.selector_border;
}
