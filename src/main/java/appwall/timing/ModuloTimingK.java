/*
 * Singleton DurationProvider over cycles of 13 indices: remainder 0 gives 2000, remainder 12 gives
 * 3128, and any other remainder 1835, so index 25 gives 3128.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class ModuloTimingK implements DurationProvider {

    public static final ModuloTimingK INSTANCE = new ModuloTimingK();

    // Private constructor to prevent instantiation.
    private ModuloTimingK() {}

    @Override
    public long getDuration(int imageIndex) {
        return switch (imageIndex % 13) {
            case 0 -> 2000L;
            case 12 -> 3128L;
            default -> 1835L;
        };
    }
}
