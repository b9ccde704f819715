/*
 * Pairs styleable arrays with index fields. An index such as bannerAdsViewGroupAdLabel is a
 * position in the TypedArray that obtainStyledAttributes returns for bannerAdsViewGroup, and only
 * has meaning with that array.
 */
package app.resources2;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class ThemeStyleable {
    public static final int[] bannerAdsViewGroup = R.styleable.BannerAdsViewGroup;
    public static final int bannerAdsViewGroupAdLabel = R.styleable.BannerAdsViewGroup_adLabel;
    public static final int bannerAdsViewGroupKeepPlaceholder = R.styleable.BannerAdsViewGroup_keepPlaceholder;
    public static final int[] colorAdjustButton = R.styleable.ColorAdjustButton;
    public static final int[] cursorSeekBar = R.styleable.CursorSeekBar;
    public static final int cursorSeekBarFadeEdges = R.styleable.CursorSeekBar_fadeEdges;
}
