/*
 * Singleton DurationProvider over cycles of 39 indices: remainder 0 gives 1230, remainder 38 gives
 * 1086, and any other remainder 1200, so index 77 gives 1086.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class ModuloTimingC implements DurationProvider {

    public static final ModuloTimingC INSTANCE = new ModuloTimingC();

    // Private constructor to prevent instantiation.
    private ModuloTimingC() {}

    @Override
    public long getDuration(int imageIndex) {
        return switch (imageIndex % 39) {
            case 0 -> 1230L;
            case 38 -> 1086L;
            default -> 1200L;
        };
    }
}
