/*
 * Aliases layout ids from the app R under the names callers use. Each field equals the R.layout
 * field it reads, and a class named Layouts in package resources holds other layouts.
 */
package res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class Layouts {
    /**
     * camelCase names such as activityShop read snake_case R names such as activity_shop.
     */
    public static final int activityShop = R.layout.activity_shop;
    public static final int activityShopDetails = R.layout.activity_shop_details;
    public static final int custom_tab = R.layout.custom_tab;
    public static final int dialog_exit = R.layout.dialog_exit;
    public static final int fragment_custom_ratio = R.layout.fragment_custom_ratio;
    public static final int fragment_font_download = R.layout.fragment_font_download;
    public static final int fragment_sheet_crop_size = R.layout.fragment_sheet_crop_size;
    public static final int fragment_sheet_error_tip = R.layout.fragment_sheet_error_tip;
    public static final int itemShopResource = R.layout.item_shop_resource;
    public static final int itemShopTab = R.layout.item_shop_tab;
    /**
     * The seven panel_bg_ fields keep their R names unchanged and sit together because the fields
     * are sorted by name.
     */
    public static final int panel_bg_color = R.layout.panel_bg_color;
    public static final int panel_bg_fragment = R.layout.panel_bg_fragment;
    public static final int panel_bg_gradient = R.layout.panel_bg_gradient;
    public static final int panel_bg_group = R.layout.panel_bg_group;
    public static final int panel_bg_images = R.layout.panel_bg_images;
    public static final int panel_bg_matte = R.layout.panel_bg_matte;
    public static final int panel_bg_seekbar = R.layout.panel_bg_seekbar;
}
