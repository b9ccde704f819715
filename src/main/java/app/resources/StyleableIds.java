/*
 * Gathers the attribute arrays of the app's custom views in one class, so view constructors can
 * pass them to obtainStyledAttributes without naming R. Each field holds the same array object as
 * R.styleable, not a copy.
 */
package app.resources;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class StyleableIds {
    public static final int[] COLOR_PICKER_VIEW = R.styleable.ColorPickerView;
    /**
     * Some field names differ from the styleable they point at, such as CUSTOM_SEEK_BAR for
     * CustomSeekBarByIndex, so search by the R name when tracing where a view's attributes are
     * declared.
     */
    public static final int[] CUSTOM_SEEK_BAR = R.styleable.CustomSeekBarByIndex;
    public static final int[] EditItemSeekBarGroup = R.styleable.EditItemSeekBarGroup;
    public static final int[] EditPreviewViewSeekBar = R.styleable.EditPreviewViewSeekBar;
    public static final int[] SIZE_PICKER_VIEW = R.styleable.SizePickerView;
    public static final int[] TEXT_SIZE_PICKER_VIEW = R.styleable.TextSizePickerView;
    public static final int[] ZOOM_SCALE_SEEK_BAR = R.styleable.ZoomScaleSeekBar;
    public static final int[] circleIndicatorAttrs = R.styleable.CircleIndicatorAttrs;
    public static final int[] circleRelativeLayout = R.styleable.CircleRelativeLayout;
    public static final int[] cornerFrameLayoutAttrs = R.styleable.CornerFrameLayoutAttrs;
    public static final int[] myShaderImageAttrs = R.styleable.MyShaderImageAttrs;
    public static final int[] nestScrollLinearLayout = R.styleable.NestScrollLinearLayout;
    public static final int[] roundAngleImageViewAttrs = R.styleable.RoundAngleImageViewAttrs;
    public static final int[] squareLayoutAttrs = R.styleable.SquareLayoutAttrs;
}
