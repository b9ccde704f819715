package app.photo.editor;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class ArrayRes {
    /**
     * Callers use only this name, so renaming the array means changing the alias too.
     */
    public static final int photoeditor_color_picker_colors_pro = R.array.photoeditor_color_picker_colors_pro;
}
