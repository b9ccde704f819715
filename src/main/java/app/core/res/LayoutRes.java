package app.core.res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class LayoutRes {
    public static final int dialog_crop_size = R.layout.dialog_crop_size;
    public static final int dialog_single_download = R.layout.dialog_single_download;
    /**
     * item_dialog_download_perview keeps the resource's own spelling.
     */
    public static final int item_dialog_download_perview = R.layout.item_dialog_download_perview;
    public static final int item_pic_sew_main = R.layout.item_pic_sew_main;
}
