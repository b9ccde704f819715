/*
 * Singleton DurationProvider returning 2065 for image index 0 and 2560 for every other index,
 * negative ones included, with no cycling.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class BinaryTimingF implements DurationProvider {

    public static final BinaryTimingF INSTANCE = new BinaryTimingF();

    // Private constructor to prevent instantiation.
    private BinaryTimingF() {}

    @Override
    public long getDuration(int imageIndex) {
        return (imageIndex == 0) ? 2065L : 2560L;
    }
}
