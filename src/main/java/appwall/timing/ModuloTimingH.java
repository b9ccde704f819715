/*
 * Singleton DurationProvider over cycles of 29 indices: remainder 0 gives 3930, remainder 28 gives
 * 4803, and any other remainder 3600, so index 57 gives 4803.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class ModuloTimingH implements DurationProvider {

    public static final ModuloTimingH INSTANCE = new ModuloTimingH();

    // Private constructor to prevent instantiation.
    private ModuloTimingH() {}

    @Override
    public long getDuration(int imageIndex) {
        return switch (imageIndex % 29) {
            case 0 -> 3930L;
            case 28 -> 4803L;
            default -> 3600L;
        };
    }
}
