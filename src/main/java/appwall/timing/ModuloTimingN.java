/*
 * Singleton DurationProvider over cycles of 17 indices: remainder 0 gives 1966, remainder 16 gives
 * 1633, and any other remainder 2000, so index 33 gives 1633.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class ModuloTimingN implements DurationProvider {

    public static final ModuloTimingN INSTANCE = new ModuloTimingN();

    // Private constructor to prevent instantiation.
    private ModuloTimingN() {}

    @Override
    public long getDuration(int imageIndex) {
        return switch (imageIndex % 17) {
            case 0 -> 1966L;
            case 16 -> 1633L;
            default -> 2000L;
        };
    }
}
