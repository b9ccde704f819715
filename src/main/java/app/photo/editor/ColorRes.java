package app.photo.editor;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class ColorRes {
    /**
     * Callers refer to this name; the colour value itself lives in the resources.
     */
    public static final int color_picker_preset_color8 = R.color.color_picker_preset_color8;
}
