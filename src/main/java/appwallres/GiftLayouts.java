package appwallres;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class GiftLayouts {
    /**
     * Needs a page_layout layout in the app resources to compile.
     */
    public static final int pageLayout = R.layout.page_layout;
}
