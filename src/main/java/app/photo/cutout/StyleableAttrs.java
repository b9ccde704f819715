package app.photo.cutout;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class StyleableAttrs {
    /**
     * The array and its index constants must come from the same R, or the indices would not match
     * the array.
     */
    public static final int[] CropView = R.styleable.CropView;
    public static final int CropView_borderColor = R.styleable.CropView_borderColor;
    public static final int CropView_showGrid = R.styleable.CropView_showGrid;
    public static final int CropView_showText = R.styleable.CropView_showText;
}
