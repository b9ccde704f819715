package lib.editor.res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class LayoutRes {
    /**
     * Each field only forwards the R.layout of the same name; rename both together.
     */
    public static final int activity_more = R.layout.activity_more;
    public static final int activity_more_details = R.layout.activity_more_details;
    public static final int item_download_preview = R.layout.item_download_preview;
    public static final int item_more_group = R.layout.item_more_group;
}
