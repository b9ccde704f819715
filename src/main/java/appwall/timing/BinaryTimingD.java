/*
 * Singleton DurationProvider returning 1400 for image index 0 and 1700 for every other index,
 * negative ones included, with no cycling.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class BinaryTimingD implements DurationProvider {

    public static final BinaryTimingD INSTANCE = new BinaryTimingD();

    // Private constructor to prevent instantiation.
    private BinaryTimingD() {}

    @Override
    public long getDuration(int imageIndex) {
        return (imageIndex == 0) ? 1400L : 1700L;
    }
}
