/*
 * Singleton DurationProvider returning 2300 for image index 0 and 1800 for every other index,
 * negative ones included, with no cycling.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class BinaryTimingG implements DurationProvider {

    public static final BinaryTimingG INSTANCE = new BinaryTimingG();

    // Private constructor to prevent instantiation.
    private BinaryTimingG() {}

    @Override
    public long getDuration(int imageIndex) {
        return (imageIndex == 0) ? 2300L : 1800L;
    }
}
