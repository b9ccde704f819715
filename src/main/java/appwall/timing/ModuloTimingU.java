/*
 * Singleton DurationProvider over cycles of 43 indices: remainder 0 gives 3160, remainder 42 gives
 * 2840, and any other remainder 2800, so index 85 gives 2840.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class ModuloTimingU implements DurationProvider {

    public static final ModuloTimingU INSTANCE = new ModuloTimingU();

    // Private constructor to prevent instantiation.
    private ModuloTimingU() {}

    @Override
    public long getDuration(int imageIndex) {
        return switch (imageIndex % 43) {
            case 0 -> 3160L;
            case 42 -> 2840L;
            default -> 2800L;
        };
    }
}
