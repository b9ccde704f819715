// Stand-in for the lb library's MainThreadExecutor: posts work to the main thread via app.util2.ThreadUtils.
package com.lb.library;

import app.util2.ThreadUtils;

public class MainThreadExecutor {
    private static final MainThreadExecutor INSTANCE = new MainThreadExecutor();

    public static MainThreadExecutor getInstance() {
        return INSTANCE;
    }

    public void postDelayed(Runnable task, long delayMillis) {
        ThreadUtils.getInstance().postDelayed(task, delayMillis);
    }
}
