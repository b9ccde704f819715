/*
 * Aliases view ids from the app R for callers in package resources; res.Ids is a separate class
 * with other entries.
 */
package resources;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class Ids {
    /**
     * This holds the same R.id.download_progress value as res.Ids and res.ViewIds.
     */
    public static final int download_progress = R.id.download_progress;
    public static final int filter_checkbox = R.id.filter_checkbox;
    public static final int filter_name = R.id.filter_name;
    public static final int filter_set_name = R.id.filter_set_name;
    public static final int filter_set_thumb = R.id.filter_set_thumb;
    public static final int filter_thumb = R.id.filter_thumb;
    public static final int fit_background = R.id.fit_background;
    public static final int fit_view = R.id.fit_view;
    public static final int glitch_checkbox = R.id.glitch_checkbox;
    public static final int glitch_name = R.id.glitch_name;
    public static final int glitch_thumb = R.id.glitch_thumb;
    public static final int mosaic_thumb = R.id.mosaic_thumb;
}
