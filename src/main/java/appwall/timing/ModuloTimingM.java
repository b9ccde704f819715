/*
 * Singleton DurationProvider over cycles of 25 indices: remainder 0 gives 1880, remainder 24 gives
 * 2436, and any other remainder 2100, so index 49 gives 2436.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class ModuloTimingM implements DurationProvider {

    public static final ModuloTimingM INSTANCE = new ModuloTimingM();

    // Private constructor to prevent instantiation.
    private ModuloTimingM() {}

    @Override
    public long getDuration(int imageIndex) {
        return switch (imageIndex % 25) {
            case 0 -> 1880L;
            case 24 -> 2436L;
            default -> 2100L;
        };
    }
}
