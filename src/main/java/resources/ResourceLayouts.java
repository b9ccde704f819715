package resources;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class ResourceLayouts {
    /**
     * Values are R.layout ids; changing one here changes the layout every user of the alias
     * inflates.
     */
    public static final int fragment_image_preview = R.layout.fragment_image_preview;
    public static final int fragment_pager_list = R.layout.fragment_pager_list;
    public static final int fragment_shop_list = R.layout.fragment_shop_list;
    public static final int item_frame = R.layout.item_frame;
    public static final int item_poster = R.layout.item_poster;
}
