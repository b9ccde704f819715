package com.prisario.appwall;

import android.content.Context;

import adsdk.AdSdk;

/**
 * Entry to the app wall (the list of promoted apps) for the app's menus.
 */
public class AppWallManager {
    /**
     * Created when the class loads, so getInstance needs no null check or locking.
     */
    private static final AppWallManager INSTANCE = new AppWallManager();

    public static AppWallManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the app wall through the gift SDK, which shows it only when it holds gifts.
     */
    public void openAppWall(Context context) {
        AdSdk.getInstance().openWall(context);
    }
}
