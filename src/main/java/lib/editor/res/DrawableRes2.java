package lib.editor.res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class DrawableRes2 {
    /**
     * Each field only forwards the R.drawable of the same name; rename both together.
     */
    public static final int loading_fail = R.drawable.loading_fail;
    public static final int shape_sticker_item_bg = R.drawable.shape_sticker_item_bg;
}
