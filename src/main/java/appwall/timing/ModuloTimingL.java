/*
 * Singleton DurationProvider over cycles of 53 indices: remainder 0 gives 1780, remainder 52 gives
 * 2536, and any other remainder 1800, so index 105 gives 2536.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class ModuloTimingL implements DurationProvider {

    public static final ModuloTimingL INSTANCE = new ModuloTimingL();

    // Private constructor to prevent instantiation.
    private ModuloTimingL() {}

    @Override
    public long getDuration(int imageIndex) {
        return switch (imageIndex % 53) {
            case 0 -> 1780L;
            case 52 -> 2536L;
            default -> 1800L;
        };
    }
}
