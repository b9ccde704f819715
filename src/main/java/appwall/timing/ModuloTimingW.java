/*
 * Singleton DurationProvider over cycles of 34 indices: remainder 0 gives 1866, remainder 33 gives
 * 2967, and any other remainder 1900, so index 67 gives 2967.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class ModuloTimingW implements DurationProvider {

    public static final ModuloTimingW INSTANCE = new ModuloTimingW();

    // Private constructor to prevent instantiation.
    private ModuloTimingW() {}

    @Override
    public long getDuration(int imageIndex) {
        return switch (imageIndex % 34) {
            case 0 -> 1866L;
            case 33 -> 2967L;
            default -> 1900L;
        };
    }
}
