/*
 * Singleton DurationProvider returning 1785 for image index 0 and 1650 for every other index,
 * negative ones included, with no cycling.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class BinaryTimingB implements DurationProvider {

    public static final BinaryTimingB INSTANCE = new BinaryTimingB();

    // Private constructor to prevent instantiation.
    private BinaryTimingB() {}

    @Override
    public long getDuration(int imageIndex) {
        return (imageIndex == 0) ? 1785L : 1650L;
    }
}
