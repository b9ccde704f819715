/*
 * Each constant repeats the view id of the same name from the app R, so code can use these names
 * without importing R. Names are kept exactly as in R, spelling included.
 */
package app.core.res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class IdRes {
    public static final int btn_download = R.id.btn_download;
    public static final int download_close = R.id.download_close;
    public static final int et_height = R.id.et_height;
    public static final int et_width = R.id.et_width;
    public static final int group_name = R.id.group_name;
    public static final int img = R.id.img;
    /**
     * Renaming or removing this id in a layout stops this class compiling.
     */
    public static final int perview_image = R.id.perview_image;
    public static final int recyclerView = R.id.recyclerView;
    public static final int size = R.id.size;
    public static final int total = R.id.total;
    public static final int tv_cancel = R.id.tv_cancel;
    public static final int tv_ok = R.id.tv_ok;
}
