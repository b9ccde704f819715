package res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class Styleable {
    /**
     * The attribute array for obtainStyledAttributes; its entries are indexed by the
     * R.styleable.PlayPreviewView_ constants.
     */
    public static final int[] PLAY_PREVIEW_VIEW = R.styleable.PlayPreviewView;
}
