package resource.photo.editor;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class DrawableRes2 {
    /**
     * A drawable resource id, not a Drawable object.
     */
    public static final int transparent_bg = R.drawable.transparent_bg;
}
