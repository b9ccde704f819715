package app.core.res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class ResStyle {
    /**
     * Style ids equal to the app R values.
     */
    public static final int Animation_Scale = R.style.Animation_Scale;
    public static final int BaseDialogStyle = R.style.BaseDialogStyle;
}
