package app.res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class SquareViewStyleable {
    /**
     * Attribute array for obtainStyledAttributes; the two indexes below are only valid with it.
     */
    public static final int[] SquareView = R.styleable.SquareView;
    public static final int SquareView_ratio = R.styleable.SquareView_ratio;
    public static final int SquareView_type = R.styleable.SquareView_type;
}
