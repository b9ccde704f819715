/*
 * Singleton DurationProvider over cycles of 6 indices: remainder 0 gives 4860, remainder 5 gives
 * 3839, and any other remainder 4100, so index 11 gives 3839.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class ModuloTimingO implements DurationProvider {

    public static final ModuloTimingO INSTANCE = new ModuloTimingO();

    // Private constructor to prevent instantiation.
    private ModuloTimingO() {}

    @Override
    public long getDuration(int imageIndex) {
        return switch (imageIndex % 6) {
            case 0 -> 4860L;
            case 5 -> 3839L;
            default -> 4100L;
        };
    }
}
