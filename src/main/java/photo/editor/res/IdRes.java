/*
 * Copies photo-editor view ids from R.id under the same names, listed alphabetically. The values
 * are whatever the app's R assigns, so code must compare against these fields and never a literal
 * number. Another class, lib.editor.res.IdRes, shares this simple name, so a file using both must
 * write one of them fully qualified.
 */
package photo.editor.res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class IdRes {
    /**
     * Keep the fields in alphabetical order, so a new id has one clear place and a duplicate name
     * stands out next to its twin.
     */
    public static final int adjust_compare = R.id.adjust_compare;
    public static final int adjust_seek_bar = R.id.adjust_seek_bar;
    public static final int bottom_sheet_stub = R.id.bottom_sheet_stub;
    public static final int brightness_btn = R.id.brightness_btn;
    public static final int btn_color_blue = R.id.btn_color_blue;
    public static final int btn_color_green = R.id.btn_color_green;
    public static final int btn_color_red = R.id.btn_color_red;
    public static final int btn_color_reset = R.id.btn_color_reset;
    public static final int btn_color_white = R.id.btn_color_white;
    public static final int btn_reset = R.id.btn_reset;
    public static final int cancel_btn = R.id.cancel_btn;
    public static final int close_expand_btn = R.id.close_expand_btn;
    public static final int color_separation_btn = R.id.color_separation_btn;
    public static final int contrast_btn = R.id.contrast_btn;
    /**
     * Names match R exactly, including the camelCase here and in gpuimage, because each right-hand
     * side must name an existing R.id field.
     */
    public static final int curveView = R.id.curveView;
    public static final int curve_btn = R.id.curve_btn;
    public static final int curve_compare = R.id.curve_compare;
    public static final int edge_glow_btn = R.id.edge_glow_btn;
    public static final int exposure_btn = R.id.exposure_btn;
    public static final int fish_eye_btn = R.id.fish_eye_btn;
    public static final int gpuimage = R.id.gpuimage;
    public static final int grain_btn = R.id.grain_btn;
    public static final int hue_btn = R.id.hue_btn;
    public static final int image_button_layouts = R.id.image_button_layouts;
    public static final int layout_color_adjust = R.id.layout_color_adjust;
    public static final int layout_seekbar_adjust = R.id.layout_seekbar_adjust;
    public static final int ok_btn = R.id.ok_btn;
    public static final int pic_delete_btn = R.id.pic_delete_btn;
    public static final int picture_thumb = R.id.picture_thumb;
    public static final int saturation_btn = R.id.saturation_btn;
    public static final int shadow_btn = R.id.shadow_btn;
    public static final int sharpen_btn = R.id.sharpen_btn;
    /**
     * A field whose R.id counterpart is removed from the layouts stops this class from compiling,
     * so delete both together.
     */
    public static final int sheet_recycler_view = R.id.sheet_recycler_view;
    public static final int temperature_btn = R.id.temperature_btn;
    public static final int viewpager_preview = R.id.viewpager_preview;
    public static final int vignette_btn = R.id.vignette_btn;
}
