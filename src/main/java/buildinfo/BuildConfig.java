package buildinfo;

/**
 * Build flags of the app. DEBUG is off in the shipped build, so the config loaders fetch the
 * release files (a debug build would fetch the dev copies instead).
 */
public final class BuildConfig {

    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
