package app.editor.res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class LayoutRes {
    /**
     * Same ids as the R layouts of these names; renaming a layout file means renaming its line
     * here.
     */
    public static final int fragment_filter = R.layout.fragment_filter;
    public static final int item_photo_edit_filter = R.layout.item_photo_edit_filter;
    public static final int item_photo_edit_filter_set = R.layout.item_photo_edit_filter_set;
}
