/*
 * Shows a fetched interstitial with this object as its listener. Without one, it falls back to a
 * gift from the SDK's gift manager, and then to finishing the activity and running the close
 * callback. Listener events are forwarded to an optional AdListener and logged, and they drive the
 * open and close callbacks and the optional finish on open.
 */
package app.adv;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.prisario.adv.request.RequestBuilder;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.display.GiftDisplayActivity;

import app.util2.Logger;

import adcore.Ad;
import adcore.AdListener;

import adsdk.AdSdk;

import gift.GiftRequest;

public class DefaultShower extends AdvShower implements AdListener {

    public Activity activity;
    private Runnable closeCallback;
    private Runnable openCallback;

    private boolean closeOnShow;
    private boolean giftEnabled = true;
    private AdListener listener;

    public DefaultShower(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdUsed() {
        if (listener != null) listener.onAdUsed();
        if (Logger.debug) Log.v("DefaultShower", "onAdUsed");
    }

    @Override
    public void onAdLoaded(boolean success) {
        if (listener != null) listener.onAdLoaded(success);
        if (Logger.debug) Log.v("DefaultShower", "onAdLoaded:" + success);
    }

    @Override
    public boolean isRequestAllowed(@NonNull String placement) {
        // Decided by RequestBuilder.d with code 2 and the placement field; the argument itself is
        // not passed on.
        return RequestBuilder.d(2, this.placement);
    }

    @Override
    public void onAdResult(Ad ad, boolean shouldShow) {
        if (ad != null) {
            // Registering this before show lets onAdOpened and onAdClosed run the callbacks later;
            // the return skips the fallbacks.
            ad.setListener(this);
            ad.show(activity);
            return;
        }
        // A gift is tried only when the base show allowed the request.
        if (shouldShow && giftEnabled) {
            GiftEntity gift = AdSdk.getInstance().getGiftManager().getGift(new GiftRequest(true, placement));
            if (gift != null) {
                GiftDisplayActivity.start(activity, gift, this);
                return;
            }
        }
        // Neither an ad nor a gift was shown, so the close steps run at once instead of waiting
        // for onAdClosed.
        if (closeOnShow && activity != null) activity.finish();
        if (closeCallback != null) closeCallback.run();
    }

    public boolean isCloseOnShow() {
        return closeOnShow;
    }

    public boolean isGiftEnabled() {
        return giftEnabled;
    }

    public DefaultShower setOnCloseCallback(Runnable runnable) {
        this.closeCallback = runnable;
        return this;
    }

    @Override
    public void onAdClosed() {
        if (listener != null) listener.onAdClosed();

        if (closeCallback != null) closeCallback.run();
        if (Logger.debug) Log.v("DefaultShower", "onAdClosed");
    }

    @Override
    public void onAdOpened() {
        if (listener != null) listener.onAdOpened();
        // With closeOnShow the activity finishes as soon as the ad opens, before the open callback
        // runs.
        if (closeOnShow && activity != null) activity.finish();

        if (openCallback != null) openCallback.run();
        if (Logger.debug) Log.v("DefaultShower", "onAdOpened");
    }
}
