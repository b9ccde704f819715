package resources;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class LayoutIds {
    /**
     * Camel-case names for snake-case layouts: bgGradientItem is R.layout.bg_gradient_item.
     */
    public static final int bgGradientItem = R.layout.bg_gradient_item;
    public static final int bgGroupItem = R.layout.bg_group_item;
    public static final int bgImageItem = R.layout.bg_image_item;
    public static final int bgMatteItem = R.layout.bg_matte_item;
    public static final int colorItem = R.layout.color_item;
}
