/*
 * Exposes the privacy policy layout resource id as a constant.
 */
package privacy;

import photo.to.video.music.slideshow.R;

public final class LayoutResIds {
    public static final int mainLayout;

    static {
        mainLayout = R.layout.app_privacy_policy_layout;
    }
}
