/*
 * Singleton DurationProvider over cycles of 11 indices: remainder 0 gives 1360, remainder 10 gives
 * 2573, and any other remainder 2350, so index 21 gives 2573.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class ModuloTimingD implements DurationProvider {

    public static final ModuloTimingD INSTANCE = new ModuloTimingD();

    // Private constructor to prevent instantiation.
    private ModuloTimingD() {}

    @Override
    public long getDuration(int imageIndex) {
        return switch (imageIndex % 11) {
            case 0 -> 1360L;
            case 10 -> 2573L;
            default -> 2350L;
        };
    }
}
