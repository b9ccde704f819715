package photo.editor.res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class ResString {
    /**
     * String resource ids; resolve them with getString.
     */
    public static final int p_collage_photos_could_not_be_empty = R.string.p_collage_photos_could_not_be_empty;
    public static final int p_photo_amount_tip = R.string.p_photo_amount_tip;
}
