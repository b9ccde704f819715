/*
 * Aliases string ids from the app R under the names callers use; resources.Strings is a separate
 * class.
 */
package res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class Strings {
    public static final int backgroundCount = R.string.backgroundCount;
    public static final int backgroundTitle = R.string.backgroundTitle;
    public static final int crop_height_range = R.string.crop_height_range;
    public static final int crop_width_range = R.string.crop_width_range;
    public static final int downloadFailed = R.string.downloadFailed;
    public static final int download_success = R.string.download_success;
    public static final int downloading = R.string.downloading;
    public static final int frameTitle = R.string.frameTitle;
    /**
     * This is R.string.networkUnavailable, a different resource from R.string.network_unavailable,
     * which resources.Strings and resources.ResourceStrings alias.
     */
    public static final int networkUnavailable = R.string.networkUnavailable;
    public static final int stickerCount = R.string.stickerCount;
    public static final int stickerTitle = R.string.stickerTitle;
}
