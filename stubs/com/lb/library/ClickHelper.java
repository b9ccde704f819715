// Stand-in for the lb library's ClickHelper: a click throttle, done by app.util2.ClickThrottle.
package com.lb.library;

import app.util2.ClickThrottle;

public class ClickHelper {
    /**
     * False while the previous allowed click is less than 680 ms ago.
     */
    public static boolean canClick() {
        return ClickThrottle.canClick();
    }
}
