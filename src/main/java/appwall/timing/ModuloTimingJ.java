/*
 * Singleton DurationProvider over cycles of 22 indices: remainder 0 gives 1600, remainder 21 gives
 * 2050, and any other remainder 2000, so index 43 gives 2050.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class ModuloTimingJ implements DurationProvider {

    public static final ModuloTimingJ INSTANCE = new ModuloTimingJ();

    // Private constructor to prevent instantiation.
    private ModuloTimingJ() {}

    @Override
    public long getDuration(int imageIndex) {
        return switch (imageIndex % 22) {
            case 0 -> 1600L;
            case 21 -> 2050L;
            default -> 2000L;
        };
    }
}
