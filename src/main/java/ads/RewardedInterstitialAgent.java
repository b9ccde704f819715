/*
 * Loads and shows a Google Mobile Ads rewarded interstitial ad, following the same flow as the
 * rewarded agent, but it reports ad type 7 and has no setAd injection path. loadAd stores the ad
 * on success and passes success or failure to adListener. showAd needs both a loaded ad and an
 * activity. It attaches a full-screen callback that reports opened on display and closed on
 * dismissal or show failure, then shows the ad with a listener that records an earned reward in
 * rewardState.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import app.config3.AdManager;
import app.util2.Logger;

public class RewardedInterstitialAgent extends FullScreenAdAgent {
    private RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * 0 means not yet shown, 1 means the ad was displayed, and 2 means the reward was earned.
     */
    private int rewardState = 0;

    protected RewardedInterstitialAgent(Context context, String adUnitId, String key) {
        super(context, adUnitId, key);
    }

    @Override
    protected boolean showAd(@Nullable Activity activity) {
        if (Logger.debug) Log.e("RewardAdAgent", "showAd:11111");
        // Returns false with no side effects when no ad has loaded or no activity is given.
        if (rewardedInterstitialAd != null && activity != null) {
            if (Logger.debug) Log.e("RewardAdAgent", "showAd:2222");
            // The callback must be in place before show() so that the opened and closed events of
            // this display are delivered.
            rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    super.onAdDismissedFullScreenContent();
                    adListener.onAdClosed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    // Called when fullscreen content failed to show.
                    super.onAdFailedToShowFullScreenContent(adError);
                    // A show failure maps to a close, so listeners waiting for the ad to end are
                    // released either way.
                    adListener.onAdClosed();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    super.onAdShowedFullScreenContent();
                    rewardState = 1;
                    adListener.onAdOpened();
                }
            });
            // The earned-reward listener only sets rewardState to 2 and does not hand on the
            // RewardItem.
            rewardedInterstitialAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    if (Logger.debug) Log.e("RewardAdAgent", "onUserEarnedReward:");
                    // Handle the reward.
                    rewardState = 2;
                }
            });
            // True only means show() was called; whether it displayed is reported asynchronously.
            return true;
        } else {
            return false;
        }
    }


    @Override
    public int getAdType() {
        return 7;
    }

    @Override
    protected void loadAd(String adUnitId) {
        RewardedInterstitialAd.load(getContext(), adUnitId, AdManager.createAdRequest(), new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                super.onAdLoaded(ad);
                // Kept for showAd; a later load failure does not clear an earlier ad.
                rewardedInterstitialAd = ad;
                adListener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                adListener.onAdFailedToLoad(loadAdError);
            }
        });
        if (Logger.debug) Log.v("RewardAdAgent", "loadAdByOrder:" + this);
    }

    @Override
    protected void release() {
        if (rewardedInterstitialAd != null) {
            // The callback is cleared so that a dropped ad can no longer fire adListener events.
            rewardedInterstitialAd.setFullScreenContentCallback(null);
            rewardedInterstitialAd = null;
        }
    }
}
