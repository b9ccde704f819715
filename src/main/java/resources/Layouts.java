package resources;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class Layouts {
    /**
     * Names match the layout file names; each value is the R.layout id and can go straight to an
     * inflater.
     */
    public static final int item_filter = R.layout.item_filter;
    public static final int item_filter_set = R.layout.item_filter_set;
    public static final int item_glitch = R.layout.item_glitch;
    public static final int item_mosaic = R.layout.item_mosaic;
    public static final int item_multi_fit = R.layout.item_multi_fit;
}
