package app.res.ids;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class DrawableRes2 {
    /**
     * line_h and line_v repeat DrawableRes; the sticker icons appear only here.
     */
    public static final int line_h = R.drawable.line_h;
    public static final int line_v = R.drawable.line_v;
    public static final int vector_sticker_delete = R.drawable.vector_sticker_delete;
    public static final int vector_sticker_rotate = R.drawable.vector_sticker_rotate;
}
