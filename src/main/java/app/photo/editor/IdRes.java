/*
 * Mirrors seventeen view ids of the generated R.id as public static final ints in this package.
 * Code here can then refer to them as IdRes fields, with no import of the app's R.
 */
package app.photo.editor;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class IdRes {
    /**
     * Each field reads the R.id entry of the same name. Renaming or removing an id in the layouts
     * must be matched here, or this class stops compiling.
     */
    public static final int cancel_btn = R.id.cancel_btn;
    public static final int color_item = R.id.color_item;
    public static final int doodle_eraser = R.id.doodle_eraser;
    public static final int doodle_pen_recycler_view = R.id.doodle_pen_recycler_view;
    public static final int doodle_redo_btn = R.id.doodle_redo_btn;
    public static final int doodle_type_recycler_view = R.id.doodle_type_recycler_view;
    public static final int doodle_undo_btn = R.id.doodle_undo_btn;
    public static final int draw_view = R.id.draw_view;
    public static final int frame = R.id.frame;
    public static final int ok_btn = R.id.ok_btn;
    public static final int original_image = R.id.original_image;
    public static final int parentView = R.id.parentView;
    public static final int penPreviewView = R.id.penPreviewView;
    public static final int seekBar = R.id.seekBar;
    public static final int thumb = R.id.thumb;
    public static final int tv_adjust_type = R.id.tv_adjust_type;
    public static final int tv_progress_size = R.id.tv_progress_size;
}
