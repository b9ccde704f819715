/*
 * Hands a gift and its listener to a new activity through static fields and shows the gift dialog
 * for the current orientation. It reports used, opened and closed to the listener.
 */
package com.prisario.appwall.display;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.prisario.appwall.GiftEntity;

import adcore.AdListener;
import gift.GiftDialog;

/**
 * Shows one gift (a promoted app) full screen in place of an interstitial ad, as the gift dialog
 * (poster or simple) for the screen's orientation. The listener hears the gift open and close like an ad.
 */
public class GiftDisplayActivity extends Activity {
    /**
     * Intents can't carry these objects, so start parks them here and onCreate takes and clears
     * them. A second start before onCreate replaces the first.
     */
    private static GiftEntity pendingGift;
    private static AdListener pendingListener;

    private GiftEntity gift;
    private AdListener listener;

    public static void start(Activity activity, GiftEntity gift, AdListener listener) {
        pendingGift = gift;
        pendingListener = listener;
        activity.startActivity(new Intent(activity, GiftDisplayActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gift = pendingGift;
        listener = pendingListener;
        pendingGift = null;
        pendingListener = null;
        // With no pending gift there is nothing to show, so the activity closes at once.
        if (gift == null) {
            finish();
            return;
        }
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        GiftDialog dialog = GiftDialog.create(this, gift, portrait);
        setContentView(dialog.getLayoutId());
        dialog.bindViews();
        // savedInstanceState is null only on first creation, so a recreated activity does not
        // report opened again.
        if (listener != null && savedInstanceState == null) {
            listener.onAdUsed();
            listener.onAdOpened();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A destroy without finishing, as on a configuration change, parks the gift and listener
        // again for the recreated instance.
        if (!isFinishing()) {
            pendingGift = gift;
            pendingListener = listener;
        } else if (listener != null) {
            AdListener l = listener;
            // Clearing the field first makes onAdClosed fire only once.
            listener = null;
            l.onAdClosed();
        }
    }
}
