package resources;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class StringIds {
    /**
     * R.string ids, for getString or setText with a resource id.
     */
    public static final int adjustTitle = R.string.adjustTitle;
    public static final int effectTitle = R.string.effectTitle;
    public static final int filterTitle = R.string.filterTitle;
}
