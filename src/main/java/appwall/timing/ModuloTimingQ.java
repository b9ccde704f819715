/*
 * Singleton DurationProvider over cycles of 39 indices: remainder 0 gives 2050, remainder 38 gives
 * 1712, and any other remainder 1333, so index 77 gives 1712.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class ModuloTimingQ implements DurationProvider {

    public static final ModuloTimingQ INSTANCE = new ModuloTimingQ();

    // Private constructor to prevent instantiation.
    private ModuloTimingQ() {}

    @Override
    public long getDuration(int imageIndex) {
        return switch (imageIndex % 39) {
            case 0 -> 2050L;
            case 38 -> 1712L;
            default -> 1333L;
        };
    }
}
