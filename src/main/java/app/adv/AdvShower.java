/*
 * Base for ad display strategies: show asks the subclass whether a request for the given type is
 * allowed. If it is, show looks up an ad by that type and the placement field, and keeps the ad
 * only when its type code is 2.
 */
package app.adv;

import android.util.Log;

import androidx.annotation.NonNull;

import app.util2.Logger;

import adcore.Ad;
import adcore.InterstitialAd;

import adsource.AdRegistry;

public abstract class AdvShower {

    protected String placement;

    public abstract boolean isRequestAllowed(@NonNull String placement);

    public abstract void onAdResult(Ad ad, boolean shouldShow);

    public void show(@NonNull AdRegistry registry, @NonNull String type) {
        boolean allowed = isRequestAllowed(type);
        if (Logger.debug) {
            Log.v("AdvManager", "showInterstitialAdv isRequestAllowed:" + allowed);
        }
        InterstitialAd interstitial = null;
        if (allowed) {
            Ad ad = registry.getAd(type, placement);
            if (ad != null) {
                if (ad.getType() == 2) {
                    interstitial = (InterstitialAd) ad;
                } else if (Logger.debug) {
                    Log.e("AdvManager", type + "不是插页/开屏广告类型!");
                }
            }
        }
        // Reached with a null ad whenever the request is disallowed or no fitting ad exists, so
        // subclasses must handle null.
        onAdResult(interstitial, allowed);
    }

}
