/*
 * Singleton DurationProvider over cycles of 43 indices: remainder 0 gives 1460, remainder 42 gives
 * 2590, and any other remainder 1900, so index 85 gives 2590.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class ModuloTimingP implements DurationProvider {

    public static final ModuloTimingP INSTANCE = new ModuloTimingP();

    // Private constructor to prevent instantiation.
    private ModuloTimingP() {}

    @Override
    public long getDuration(int imageIndex) {
        return switch (imageIndex % 43) {
            case 0 -> 1460L;
            case 42 -> 2590L;
            default -> 1900L;
        };
    }
}
