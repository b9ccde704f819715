// Stand-in for the gift/app-wall SDK's statistics (stats, not on any registry): reports nothing.
package stats;

import android.content.Context;

public class GiftStats {
    /** Would count a gift's display or click for the SDK's statistics server; there is none. */
    public static void report(Context context, int placement, int action) {
    }
}
