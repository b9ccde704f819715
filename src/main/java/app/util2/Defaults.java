/*
 * Holds resource id constants: four fixed as integer literals and four read from the app's
 * generated R class, so those follow the current resource build.
 */
package app.util2;


import photo.to.video.music.slideshow.R;
public final class Defaults {
       public static final int firstResId = 2131558530;
       public static final int secondResId = 2131558531;
       public static final int thirdResId = 2131558534; public static final int fourthResId = 2131558536;

    public static final int BOTTOM_SHEET_LAYOUT = R.layout.bottom_sheet_layout;
    public static final int CENTER_LAYOUT = R.layout.center_layout;
    public static final int alertDialogStyle = R.style.alertDialogStyle;
    public static final int webViewLayout = R.layout.web_view_layout;
}
