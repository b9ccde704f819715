/*
 * Gathers view ids from the collage, glitch, sticker, template and layout panels so their
 * fragments can look views up without naming R. An id is found only in a view tree whose inflated
 * layout declares it; elsewhere findViewById returns null.
 */
package app.resources2;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class Ids {
    public static final int adjust_recycler = R.id.adjust_recycler;
    public static final int board_panel_close = R.id.board_panel_close;
    public static final int collage_board_panel_recycler = R.id.collage_board_panel_recycler;
    public static final int collage_overlay1_hide_button = R.id.collage_overlay1_hide_button;
    public static final int collage_overlay1_scroll_View = R.id.collage_overlay1_scroll_View;
    public static final int collage_overlay_container1 = R.id.collage_overlay_container1;
    public static final int collage_panel_line = R.id.collage_panel_line;
    public static final int collage_tab_control = R.id.collage_tab_control;
    public static final int collage_viewPager = R.id.collage_viewPager;
    public static final int glitch_board_panel_recycler = R.id.glitch_board_panel_recycler;
    public static final int glitch_panel_container = R.id.glitch_panel_container;
    /**
     * The layout_ fields come in sets for padding, radius and space: a seek bar and a percent
     * label for each setting, plus a group view for padding and for space.
     */
    public static final int layout_padding_group = R.id.layout_padding_group;
    public static final int layout_padding_percent = R.id.layout_padding_percent;
    public static final int layout_padding_seekBar = R.id.layout_padding_seekBar;
    public static final int layout_radius_percent = R.id.layout_radius_percent;
    public static final int layout_radius_seekBar = R.id.layout_radius_seekBar;
    public static final int layout_space_group = R.id.layout_space_group;
    public static final int layout_space_percent = R.id.layout_space_percent;
    public static final int layout_space_seekBar = R.id.layout_space_seekBar;
    public static final int sticker_adjust_container = R.id.sticker_adjust_container;
    public static final int template_bg_shape_view = R.id.template_bg_shape_view;
    public static final int template_thumb_view = R.id.template_thumb_view;
}
