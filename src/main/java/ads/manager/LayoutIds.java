package ads.manager;

import photo.to.video.music.slideshow.R;

/**
 * Layouts of the ad dialogs.
 */
public final class LayoutIds {
    public static final int dialogTranslucent = R.layout.dialog_translucent;
}
