package app.resources2;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class LayoutIds {
    /**
     * Layout ids to inflate, kept apart from Layouts.
     */
    public static final int item_color_gradient_list = R.layout.item_color_gradient_list;
    public static final int panel_text_sticker = R.layout.panel_text_sticker;
}
