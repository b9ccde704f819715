/*
 * Singleton DurationProvider returning 2000 for image index 0 and 1800 for every other index,
 * negative ones included, with no cycling.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class BinaryTimingE implements DurationProvider {

    public static final BinaryTimingE INSTANCE = new BinaryTimingE();

    // Private constructor to prevent instantiation.
    private BinaryTimingE() {}

    @Override
    public long getDuration(int imageIndex) {
        return (imageIndex == 0) ? 2000L : 1800L;
    }
}
