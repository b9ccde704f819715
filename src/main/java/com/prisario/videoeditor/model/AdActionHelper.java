package com.prisario.videoeditor.model;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Actions of the menus that may pass through an ad first, and the "rate us" link.
 */
public class AdActionHelper {

    /** Runs the action; no ad is shown before it. */
    public static void runAction(Activity activity, Runnable action) {
        action.run();
    }

    /** Opens the app's page in the store app, or in the browser when there is no store app. */
    public static void rateForUs(Activity activity) {
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
            } catch (ActivityNotFoundException ignored) {
                // Nothing can open a link on this device.
            }
        }
    }
}
