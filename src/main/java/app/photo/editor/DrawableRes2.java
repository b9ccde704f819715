package app.photo.editor;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class DrawableRes2 {
    /**
     * Each field equals its R entry, so a removed drawable breaks compilation here first.
     */
    public static final int selector_border_radius = R.drawable.selector_border_radius;
    public static final int shape_color_item_background = R.drawable.shape_color_item_background;
    public static final int vector_p_check = R.drawable.vector_p_check;
}
