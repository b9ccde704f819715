/*
 * Holds Android resource ids as int constants: two fixed literals, and two style ids copied from
 * the generated R class.
 */
package app.resources2;


import photo.to.video.music.slideshow.R;
public final class ResourceIdsExtra {
    /**
     * These literals stay fixed even if the R-derived values below change.
     */
    public static final int resIdExtraA = 2131951629;
    public static final int resIdExtraB = 2131951912;

    public static final int bottomSheetTheme = R.style.bottomSheetTheme;
    public static final int popupAnimStyle = R.style.popupAnimStyle;
}
