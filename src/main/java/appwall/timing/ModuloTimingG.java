/*
 * Singleton DurationProvider over cycles of 20 indices: remainder 0 gives 1230, remainder 19 gives
 * 1353, and any other remainder 1250, so index 39 gives 1353.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class ModuloTimingG implements DurationProvider {

    public static final ModuloTimingG INSTANCE = new ModuloTimingG();

    // Private constructor to prevent instantiation.
    private ModuloTimingG() {}

    @Override
    public long getDuration(int imageIndex) {
        return switch (imageIndex % 20) {
            case 0 -> 1230L;
            case 19 -> 1353L;
            default -> 1250L;
        };
    }
}
