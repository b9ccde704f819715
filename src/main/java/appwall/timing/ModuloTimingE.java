/*
 * Singleton DurationProvider over cycles of 12 indices: remainder 0 gives 2033, remainder 11 gives
 * 3558, and any other remainder 3550, so index 23 gives 3558.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class ModuloTimingE implements DurationProvider {

    public static final ModuloTimingE INSTANCE = new ModuloTimingE();

    // Private constructor to prevent instantiation.
    private ModuloTimingE() {}

    @Override
    public long getDuration(int imageIndex) {
        return switch (imageIndex % 12) {
            case 0 -> 2033L;
            case 11 -> 3558L;
            default -> 3550L;
        };
    }
}
