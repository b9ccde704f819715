/*
 * Re-exports layout resource ids for the ad manager code, so it names its dialogs and ad views
 * through this class instead of R.
 */
package ads.manager;

import photo.to.video.music.slideshow.R;

/**
 * Layouts of the ad dialogs and exit-dialog ad views.
 */
public final class LayoutIds {
    public static final int dialogTranslucent = R.layout.dialog_translucent;
    public static final int exit_ad_view = R.layout.exit_ad_view;
    public static final int exit_gift_ad_view = R.layout.exit_gift_ad_view;
    public static final int exit_gift_card_view = R.layout.exit_gift_card_view;
    public static final int native_ad_layout = R.layout.native_ad_layout;
    /**
     * dialog_gift and dialog_gift_poster each have a _portrait layout beside them, and view_gift
     * and view_gift_poster follow the same plain and poster split.
     */
    public static final int dialog_gift = R.layout.dialog_gift;
    public static final int dialog_gift_portrait = R.layout.dialog_gift_portrait;
    public static final int dialog_gift_poster = R.layout.dialog_gift_poster;
    public static final int dialog_gift_poster_portrait = R.layout.dialog_gift_poster_portrait;
    public static final int view_gift = R.layout.view_gift;
    public static final int view_gift_poster = R.layout.view_gift_poster;
}
