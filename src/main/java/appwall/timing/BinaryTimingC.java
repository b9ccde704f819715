/*
 * Singleton DurationProvider returning 2300 for image index 0 and 3000 for every other index,
 * negative ones included, with no cycling.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class BinaryTimingC implements DurationProvider {

    public static final BinaryTimingC INSTANCE = new BinaryTimingC();

    // Private constructor to prevent instantiation.
    private BinaryTimingC() {}

    @Override
    public long getDuration(int imageIndex) {
        return (imageIndex == 0) ? 2300L : 3000L;
    }
}
