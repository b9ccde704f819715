package app.gift;

import ads.manager.AdvManager;

/**
 * Settings of the gift dialog.
 */
public class GiftSettings {
    /**
     * Used only while AdvManager is not configured.
     */
    private static final int DEFAULT_DIALOG_INTERVAL = 5;

    /**
     * How many ad intervals must pass before the gift dialog shows: the ad config's value
     * (set by AdvConfig.setDialogInterval), or 5 before the ad manager is set up.
     */
    public static int getDialogInterval() {
        AdvManager manager = AdvManager.getInstance();
        return manager.isConfigured() ? manager.getAdvConfig().getDialogCount() : DEFAULT_DIALOG_INTERVAL;
    }
}
