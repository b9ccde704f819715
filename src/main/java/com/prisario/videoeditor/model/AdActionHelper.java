package com.prisario.videoeditor.model;

import android.app.Activity;

import app.ads.RateHelper;

/**
 * Actions of the menus that may pass through an ad first, and the "rate us" link.
 */
public class AdActionHelper {

    /** Runs the action; no ad is shown before it. */
    public static void runAction(Activity activity, Runnable action) {
        action.run();
    }

    private static final RateHelper RATE_HELPER = new RateHelper();

    /** Runs the Play review flow (through RateHelper), which falls back to the app's store page. */
    public static void rateForUs(Activity activity) {
        RATE_HELPER.preloadReviewInfo(activity.getApplicationContext());
        RATE_HELPER.showRateFlow(activity, false);
    }
}
