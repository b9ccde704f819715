package app.photo.editor;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class ResString {
    /**
     * Label strings, read through the app R.
     */
    public static final int p_opacity = R.string.p_opacity;
    public static final int p_size = R.string.p_size;
}
