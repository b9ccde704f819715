/*
 * Keeps one shared instance whose first init stores the application context and prepares AdSdk;
 * later calls return at once, and isInitialized is true once init has run.
 */
package a5;

import android.content.Context;

import adsdk.AdSdk;

/**
 * Sets up the gift/app-wall SDK once per process.
 */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private Context context;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (this.context != null) return;
        this.context = context.getApplicationContext();
        AdSdk.getInstance().prepare();
    }

    public boolean isInitialized() {
        return context != null;
    }
}
