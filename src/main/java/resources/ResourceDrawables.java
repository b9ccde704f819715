package resources;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class ResourceDrawables {
    /**
     * Same ids as R.drawable, usable wherever a drawable resource id is expected.
     */
    public static final int ic_frame_none = R.drawable.ic_frame_none;
    public static final int item_selected_foreground = R.drawable.item_selected_foreground;
}
