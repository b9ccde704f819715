/*
 * Supplies durations that repeat every 29 slots: 3930 for the first, 4803 for the last, otherwise
 * 3600.
 */
package app.template;

import app.pag.transition.RatioPagProvider;

public final class PagTimingTemplate extends RatioPagProvider {

    @Override
    public long getDuration(int index) {
        switch (index % 29) {
            case 0:
                return 3930;
            case 28:
                return 4803;
            default:
                return 3600;
        }
    }
}
