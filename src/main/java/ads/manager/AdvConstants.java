package ads.manager;

public final class AdvConstants {
    /**
     * Fixed resource id value.
     */
    public static final int RESOURCE_ID = 2130772014;

    /** The app wall pages' loading spin. */
    public static final int loadingAnim = photo.to.video.music.slideshow.R.anim.appwall_loading;
}
