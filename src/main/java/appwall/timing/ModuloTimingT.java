/*
 * Singleton DurationProvider over cycles of 10 indices: remainder 0 gives 2300, remainder 9 gives
 * 3583, and any other remainder 2400, so index 19 gives 3583.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class ModuloTimingT implements DurationProvider {

    public static final ModuloTimingT INSTANCE = new ModuloTimingT();

    // Private constructor to prevent instantiation.
    private ModuloTimingT() {}

    @Override
    public long getDuration(int imageIndex) {
        return switch (imageIndex % 10) {
            case 0 -> 2300L;
            case 9 -> 3583L;
            default -> 2400L;
        };
    }
}
