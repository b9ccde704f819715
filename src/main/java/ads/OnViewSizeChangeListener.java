package ads;

/**
 * Told when an ad view changes size, e.g. when a banner gets or loses its ad.
 */
public interface OnViewSizeChangeListener {
    /**
     * Called with the ad view's new width and height.
     */
    void onViewSizeChanged(int w, int h);
}
