/*
 * Aliases the CustomSeekBar styleable of the app R: the attribute array and each attribute's index
 * into it.
 */
package res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class SeekBarAttrs {
    /**
     * This holds the same array object as R.styleable.CustomSeekBar, not a copy, so writing an
     * element changes R's array too; it is the array that obtainStyledAttributes takes.
     */
    public static final int[] CustomSeekBar = R.styleable.CustomSeekBar;
    /**
     * Each CustomSeekBar_ constant is a position in that array, used to read one value from the
     * resulting TypedArray.
     */
    public static final int CustomSeekBar_doubleOri = R.styleable.CustomSeekBar_doubleOri;
    public static final int CustomSeekBar_extraPadding = R.styleable.CustomSeekBar_extraPadding;
    public static final int CustomSeekBar_max = R.styleable.CustomSeekBar_max;
    public static final int CustomSeekBar_progress = R.styleable.CustomSeekBar_progress;
    public static final int CustomSeekBar_selectedColor = R.styleable.CustomSeekBar_selectedColor;
    public static final int CustomSeekBar_showValue = R.styleable.CustomSeekBar_showValue;
    public static final int CustomSeekBar_thumbColor = R.styleable.CustomSeekBar_thumbColor;
    public static final int CustomSeekBar_touchRadius = R.styleable.CustomSeekBar_touchRadius;
    public static final int CustomSeekBar_trackHeight = R.styleable.CustomSeekBar_trackHeight;
    public static final int CustomSeekBar_unselectedColor = R.styleable.CustomSeekBar_unselectedColor;
    public static final int CustomSeekBar_valueBackgroundColor = R.styleable.CustomSeekBar_valueBackgroundColor;
    public static final int CustomSeekBar_valueTextColor = R.styleable.CustomSeekBar_valueTextColor;
}
