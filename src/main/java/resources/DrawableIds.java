package resources;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class DrawableIds {
    /**
     * Same ids as R.drawable; only the field names differ.
     */
    public static final int guideLineHorizontal = R.drawable.guide_line_horizontal;
    public static final int guideLineVertical = R.drawable.guide_line_vertical;
}
