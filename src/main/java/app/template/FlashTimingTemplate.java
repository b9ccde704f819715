/*
 * Supplies durations that repeat every 12 slots: 1566 for the first, 3012 for the last, otherwise
 * 2050.
 */
package app.template;

import app.pag.transition.RatioPagProvider;

public final class FlashTimingTemplate extends RatioPagProvider {

    @Override
    public long getDuration(int index) {
        switch (index % 12) {
            case 0:
                return 1566;
            case 11:
                return 3012;
            default:
                return 2050;
        }
    }
}
