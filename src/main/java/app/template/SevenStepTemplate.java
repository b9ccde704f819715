/*
 * Supplies durations that repeat every seven slots, with a separate value for each slot. The
 * default branch gives 2162 to slot 6, and also to negative indices, because Java's % keeps the
 * sign.
 */
package app.template;

import app.pag.transition.RatioPagProvider;

public final class SevenStepTemplate extends RatioPagProvider {

    @Override
    public long getDuration(int index) {
        // For example, index 13 gives 13 % 7 = 6, so it reaches the default of 2162.
        switch (index % 7) {
            case 0:
                return 3183;
            case 1:
                return 3900;
            case 2:
                return 4083;
            case 3:
                return 4000;
            case 4:
                return 3834;
            case 5:
                return 3916;
            default:
                return 2162;
        }
    }
}
