/*
 * Singleton DurationProvider over cycles of 65 indices: remainder 0 gives 3030, remainder 64 gives
 * 3753, and any other remainder 2350, so index 129 gives 3753.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class ModuloTimingV implements DurationProvider {

    public static final ModuloTimingV INSTANCE = new ModuloTimingV();

    // Private constructor to prevent instantiation.
    private ModuloTimingV() {}

    @Override
    public long getDuration(int imageIndex) {
        return switch (imageIndex % 65) {
            case 0 -> 3030L;
            case 64 -> 3753L;
            default -> 2350L;
        };
    }
}
