/*
 * Each constant copies one view id from the app's generated R class under the same name, so code
 * that reads IdRes gets exactly the ids the app's layouts declare. Nothing is computed here. If a
 * view id is renamed or dropped from a layout, the matching field has to be renamed or dropped
 * too, or this class stops compiling.
 */
package app.editor.res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class IdRes {
    /**
     * All of the fields below take their values from R.id, so their numbers follow the generated R
     * class and are not chosen here.
     */
    public static final int cancel_btn = R.id.cancel_btn;
    public static final int close_filter = R.id.close_filter;
    public static final int download_progress = R.id.download_progress;
    public static final int filter_compare_btn = R.id.filter_compare_btn;
    public static final int filter_layout = R.id.filter_layout;
    public static final int filter_name = R.id.filter_name;
    public static final int filter_recyclerview = R.id.filter_recyclerview;
    public static final int filter_seek_bar = R.id.filter_seek_bar;
    public static final int filter_set_name = R.id.filter_set_name;
    public static final int filter_set_recyclerview = R.id.filter_set_recyclerview;
    public static final int filter_set_thumb = R.id.filter_set_thumb;
    public static final int filter_thumb = R.id.filter_thumb;
    public static final int frame = R.id.frame;
    public static final int gpuimage = R.id.gpuimage;
    public static final int ok_btn = R.id.ok_btn;
    public static final int seekBar_layout = R.id.seekBar_layout;
    public static final int tv_progress = R.id.tv_progress;
}
