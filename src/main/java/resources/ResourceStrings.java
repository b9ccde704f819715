package resources;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class ResourceStrings {
    /**
     * network_unavailable here and in Strings hold the same R.string id.
     */
    public static final int adjust = R.string.adjust;
    public static final int filter = R.string.filter;
    public static final int glitch = R.string.glitch;
    public static final int network_unavailable = R.string.network_unavailable;
    public static final int photoNotFound = R.string.photoNotFound;
}
