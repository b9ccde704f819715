package ads.manager;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class PlaceholderIds {
    public static final int image = R.drawable.image;
}
