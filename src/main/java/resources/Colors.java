package resources;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class Colors {
    /**
     * Same int as the R id; a renamed resource breaks the build here.
     */
    public static final int primary_background_color = R.color.primary_background_color;
    public static final int primary_color = R.color.primary_color;
    public static final int secondary_text_color = R.color.secondary_text_color;
}
