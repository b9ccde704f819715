package app.photo.editor;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class LayoutRes {
    /**
     * Layouts that callers inflate by these names; the values are those of the app R.
     */
    public static final int fragment_doodle = R.layout.fragment_doodle;
    public static final int item_doodle_pen_color = R.layout.item_doodle_pen_color;
    public static final int item_doodle_type = R.layout.item_doodle_type;
}
