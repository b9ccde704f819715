/*
 * Singleton DurationProvider returning 2700 for every image index, whatever its value, so every
 * image gets the same duration.
 */
package appwall.timing;

import app.pag.transition.DurationProvider;

public final class ConstantTimingA implements DurationProvider {

    public static final ConstantTimingA INSTANCE = new ConstantTimingA();

    // Private constructor to prevent instantiation.
    private ConstantTimingA() {}

    @Override
    public long getDuration(int imageIndex) {
        return 2700L;
    }
}
