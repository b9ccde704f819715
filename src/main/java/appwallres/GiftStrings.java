package appwallres;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class GiftStrings {
    /**
     * Needs an emptyMessage string in the app resources to compile.
     */
    public static final int emptyMessage = R.string.emptyMessage;
}
