package photo.editor.res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class ResDimen {
    /**
     * Dimension resource ids; resolve them to pixels through Resources before use.
     */
    public static final int adjust_image_button_w = R.dimen.adjust_image_button_w;
    public static final int pic_sew_bottom_sheet_height = R.dimen.pic_sew_bottom_sheet_height;
}
