/*
 * Singleton DurationProvider returning 1235 for image index 0 and 1650 for every other index,
 * negative ones included, with no cycling.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class BinaryTimingA implements DurationProvider {

    public static final BinaryTimingA INSTANCE = new BinaryTimingA();

    // Private constructor to prevent instantiation.
    private BinaryTimingA() {}

    @Override
    public long getDuration(int imageIndex) {
        return (imageIndex == 0) ? 1235L : 1650L;
    }
}
