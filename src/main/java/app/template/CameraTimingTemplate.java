/*
 * Supplies durations that repeat every 39 slots: 2050 for the first, 1712 for the last, otherwise
 * 1333.
 */
package app.template;

import app.pag.transition.RatioPagProvider;

public final class CameraTimingTemplate extends RatioPagProvider {

    @Override
    public long getDuration(int index) {
        switch (index % 39) {
            case 0:
                return 2050;
            case 38:
                return 1712;
            default:
                return 1333;
        }
    }
}
