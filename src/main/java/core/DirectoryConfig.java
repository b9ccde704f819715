package core;

/**
 * The app's external storage directory, set once at start-up.
 */
public class DirectoryConfig {
    /**
     * null until start-up sets it, so readers must run after that.
     */
    public static String externalDir;
}
