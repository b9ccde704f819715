package lib.editor.res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class ResString {
    /**
     * Each field forwards the R.string of the same name; renaming a string means changing it here
     * too.
     */
    public static final int p_background = R.string.p_background;
    public static final int p_background_amount = R.string.p_background_amount;
    public static final int p_download_failed = R.string.p_download_failed;
    public static final int p_network_request_exception = R.string.p_network_request_exception;
    public static final int p_sticker = R.string.p_sticker;
    public static final int p_sticker_amount = R.string.p_sticker_amount;
}
