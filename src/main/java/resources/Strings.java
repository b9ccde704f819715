package resources;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class Strings {
    /**
     * Same values as R.string; ResourceStrings.network_unavailable is the same id.
     */
    public static final int glitch_none = R.string.glitch_none;
    public static final int network_unavailable = R.string.network_unavailable;
}
