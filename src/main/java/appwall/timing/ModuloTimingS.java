/*
 * Singleton DurationProvider over cycles of 79 indices: remainder 0 gives 2580, remainder 78 gives
 * 3086, and any other remainder 1850, so index 157 gives 3086.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class ModuloTimingS implements DurationProvider {

    public static final ModuloTimingS INSTANCE = new ModuloTimingS();

    // Private constructor to prevent instantiation.
    private ModuloTimingS() {}

    @Override
    public long getDuration(int imageIndex) {
        return switch (imageIndex % 79) {
            case 0 -> 2580L;
            case 78 -> 3086L;
            default -> 1850L;
        };
    }
}
