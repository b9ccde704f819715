/*
 * Aliases string ids from the app R, and each field equals the R.string field it reads.
 * resources.StringIds is a different class holding other strings.
 */
package res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class StringIds {
    public static final int connect_net_error = R.string.connect_net_error;
    public static final int defaultTitle = R.string.defaultTitle;
    public static final int lowStorageTip = R.string.lowStorageTip;
    public static final int navigationTextDefault = R.string.navigationTextDefault;
    public static final int rotate = R.string.rotate;
    public static final int sticker_photo_limit = R.string.sticker_photo_limit;
    public static final int storage_insufficient = R.string.storage_insufficient;
}
