package app.editor.res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class ResString {
    /**
     * Same id as the R.string entry of the same name.
     */
    public static final int p_network_request_exception = R.string.p_network_request_exception;
}
