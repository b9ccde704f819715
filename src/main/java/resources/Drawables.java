package resources;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class Drawables {
    /**
     * Field names match the resource names, so each alias reads as its R.drawable id.
     */
    public static final int glitch_checked = R.drawable.glitch_checked;
    public static final int glitch_none_thumb = R.drawable.glitch_none_thumb;
    public static final int mosaic_selected_frame = R.drawable.mosaic_selected_frame;
    public static final int selected_frame = R.drawable.selected_frame;
}
