package app.resources2;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class Layouts {
    /**
     * Layout ids to inflate; f_board_panel_item3 is its own layout, separate from f_board_panel3.
     */
    public static final int f_adjust_panel = R.layout.f_adjust_panel;
    public static final int f_board_panel1 = R.layout.f_board_panel1;
    public static final int f_board_panel2 = R.layout.f_board_panel2;
    public static final int f_board_panel3 = R.layout.f_board_panel3;
    public static final int f_board_panel4 = R.layout.f_board_panel4;
    public static final int f_board_panel_item3 = R.layout.f_board_panel_item3;
}
