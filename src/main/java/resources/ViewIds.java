package resources;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class ViewIds {
    /**
     * Camel-case view ids; downloadProgress here is R.id.downloadProgress, a different id from
     * Ids.download_progress.
     */
    public static final int bgImage = R.id.bgImage;
    public static final int bgImageCheck = R.id.bgImageCheck;
    public static final int bgItemFrame = R.id.bgItemFrame;
    public static final int bgItemImage = R.id.bgItemImage;
    public static final int bgItemTitle = R.id.bgItemTitle;
    public static final int colorButton = R.id.colorButton;
    public static final int downloadProgress = R.id.downloadProgress;
    public static final int gradientButton = R.id.gradientButton;
}
