/*
 * Singleton DurationProvider over cycles of 68 indices: remainder 0 gives 1966, remainder 67 gives
 * 2667, and any other remainder 1800, so index 135 gives 2667.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class ModuloTimingR implements DurationProvider {

    public static final ModuloTimingR INSTANCE = new ModuloTimingR();

    // Private constructor to prevent instantiation.
    private ModuloTimingR() {}

    @Override
    public long getDuration(int imageIndex) {
        return switch (imageIndex % 68) {
            case 0 -> 1966L;
            case 67 -> 2667L;
            default -> 1800L;
        };
    }
}
