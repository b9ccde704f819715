/*
 * Names the layout ids of the background panel, its tab, and its color, gradient, image, image
 * list and matte pages. Each value is a layout resource, for LayoutInflater.inflate, not a view id
 * for findViewById.
 */
package app.resources2;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class ResourceLayouts {
    public static final int msl_background_t_tab = R.layout.msl_background_t_tab;
    public static final int msl_panel_background = R.layout.msl_panel_background;
    public static final int msl_panel_background_color = R.layout.msl_panel_background_color;
    public static final int msl_panel_background_gradient = R.layout.msl_panel_background_gradient;
    public static final int msl_panel_background_image = R.layout.msl_panel_background_image;
    public static final int msl_panel_background_image_list = R.layout.msl_panel_background_image_list;
    public static final int msl_panel_background_matte = R.layout.msl_panel_background_matte;
}
