/*
 * Exposes the app R's CustomSeekBar attribute ids under the package editor.lib.res.
 */
package editor.lib.res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class Styleable {
    /**
     * This is the attribute array to pass to obtainStyledAttributes. Each CustomSeekBar_* constant
     * below is an index into the TypedArray that call returns, not an attribute id.
     */
    public static final int[] CustomSeekBar = R.styleable.CustomSeekBar;
    public static final int CustomSeekBar_backgroundColor = R.styleable.CustomSeekBar_backgroundColor;
    public static final int CustomSeekBar_isDoubleOri = R.styleable.CustomSeekBar_isDoubleOri;
    public static final int CustomSeekBar_maxProgress = R.styleable.CustomSeekBar_maxProgress;
    public static final int CustomSeekBar_progress = R.styleable.CustomSeekBar_progress;
    public static final int CustomSeekBar_progressColor = R.styleable.CustomSeekBar_progressColor;
    public static final int CustomSeekBar_progressHeight = R.styleable.CustomSeekBar_progressHeight;
    public static final int CustomSeekBar_progressRadius = R.styleable.CustomSeekBar_progressRadius;
    public static final int CustomSeekBar_thumbColor = R.styleable.CustomSeekBar_thumbColor;
    public static final int CustomSeekBar_thumbRadius = R.styleable.CustomSeekBar_thumbRadius;
}
