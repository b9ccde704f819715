package ads;

import photo.to.video.music.slideshow.R;

/**
 * Content layouts of the exit and app-wall dialogs.
 */
public final class Layouts {
    /**
     * Copies of the app's R.layout ids; a renamed layout file must change here.
     */
    public static final int dialog_app_wall = R.layout.dialog_app_wall;
    public static final int dialog_app_wall_landscape = R.layout.dialog_app_wall_landscape;
    public static final int dialog_exit_ad = R.layout.dialog_exit_ad;
}
