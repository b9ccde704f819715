/*
 * Singleton DurationProvider over cycles of 26 indices: remainder 0 gives 1180, remainder 25 gives
 * 2220, and any other remainder 2100, so index 51 gives 2220.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class ModuloTimingB implements DurationProvider {

    public static final ModuloTimingB INSTANCE = new ModuloTimingB();

    // Private constructor to prevent instantiation.
    private ModuloTimingB() {}

    @Override
    public long getDuration(int imageIndex) {
        return switch (imageIndex % 26) {
            case 0 -> 1180L;
            case 25 -> 2220L;
            default -> 2100L;
        };
    }
}
