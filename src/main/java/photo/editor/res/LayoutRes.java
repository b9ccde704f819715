package photo.editor.res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class LayoutRes {
    /**
     * Layout ids for inflation. The class name clashes with androidx.annotation.LayoutRes.
     */
    public static final int fragment_adjust = R.layout.fragment_adjust;
    public static final int fragment_background = R.layout.fragment_background;
    public static final int fragment_border = R.layout.fragment_border;
    public static final int item_bottom_sheet = R.layout.item_bottom_sheet;
    public static final int item_bottom_sheet_head = R.layout.item_bottom_sheet_head;
}
