/*
 * Singleton DurationProvider over cycles of 9 indices: remainder 0 gives 2866, remainder 8 gives
 * 2262, and any other remainder 2850, so index 17 gives 2262.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class ModuloTimingF implements DurationProvider {

    public static final ModuloTimingF INSTANCE = new ModuloTimingF();

    // Private constructor to prevent instantiation.
    private ModuloTimingF() {}

    @Override
    public long getDuration(int imageIndex) {
        return switch (imageIndex % 9) {
            case 0 -> 2866L;
            case 8 -> 2262L;
            default -> 2850L;
        };
    }
}
