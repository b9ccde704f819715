package translucentbar;

/**
 * Which system bar insets a translucent layout pads for.
 */
public interface WindowInsetsPadding {
    /**
     * When false, no navigation bar strip is painted.
     */
    boolean isNavigationBarPaddingAllowed();

    /**
     * When false, no status bar strip is painted.
     */
    boolean isStatusBarPaddingAllowed();
}
