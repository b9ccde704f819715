/*
 * Singleton DurationProvider over cycles of 65 indices: remainder 0 gives 2630, remainder 64 gives
 * 3086, and any other remainder 2450, so index 129 gives 3086.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class ModuloTimingI implements DurationProvider {

    public static final ModuloTimingI INSTANCE = new ModuloTimingI();

    // Private constructor to prevent instantiation.
    private ModuloTimingI() {}

    @Override
    public long getDuration(int imageIndex) {
        return switch (imageIndex % 65) {
            case 0 -> 2630L;
            case 64 -> 3086L;
            default -> 2450L;
        };
    }
}
