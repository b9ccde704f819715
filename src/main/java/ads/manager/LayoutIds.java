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
}
