package translucentbar;

/**
 * An activity that gives the translucent layouts the colours to paint behind its system bars.
 */
public interface TranslucentBarHost {
    /**
     * A colour of 0 makes the renderer paint no status bar strip.
     */
    int getStatusBarColor();

    /**
     * A colour of 0 makes the renderer paint no navigation bar strip.
     */
    int getNavigationBarColor();
}
