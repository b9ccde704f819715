package app.editor.res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class ColorRes {
    /**
     * Same ids as the R fields of the same name; a colour removed from R must go here too.
     */
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int content_background_color = R.color.content_background_color;
    public static final int text_color = R.color.text_color;
}
