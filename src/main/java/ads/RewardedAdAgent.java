/*
 * Loads and shows a Google Mobile Ads rewarded ad, forwarding load success or failure to
 * adListener. showAd attaches a full-screen callback before showing: both dismissal and failure to
 * show are reported as closed, and a successful display is reported as opened. rewardState records
 * progress through a show, and release detaches the callback and drops the ad. setAd lets an
 * already loaded RewardedAd be injected and marked loaded without calling loadAd.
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
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.config3.AdManager;
import app.util2.Logger;

public class RewardedAdAgent extends FullScreenAdAgent {
    private RewardedAd rewardedAd;
    /**
     * 0 means not yet shown, 1 means the ad was displayed, and 2 means the user earned the reward;
     * closing without earning leaves it at 1.
     */
    private int rewardState = 0;

    protected RewardedAdAgent(Context context, String adUnitId, String key) {
        super(context, adUnitId, key);
    }

    @Override
    protected boolean showAd(@Nullable Activity activity) {
        if (Logger.debug) Log.e("RewardAdAgent", "showAd:11111");
        // Both an ad and an activity are required; otherwise it returns false without touching any
        // callbacks.
        if (rewardedAd != null && activity != null) {
            if (Logger.debug) Log.e("RewardAdAgent", "showAd:2222");
            // The callback is set before show() so that every event from this display reaches
            // adListener.
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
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
                    // A failed show is reported as a close, so the caller's close handling runs
                    // whether or not the ad appeared.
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
            // The reward listener only moves rewardState to 2; no reward data is passed on.
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    if (Logger.debug) Log.e("RewardAdAgent", "onUserEarnedReward:");
                    // Handle the reward.
                    rewardState = 2;
                }
            });
            // True means the show was requested, not that it succeeded; the outcome arrives later
            // through the callbacks above.
            return true;
        } else {
            return false;
        }
    }


    @Override
    public int getAdType() {
        return 5;
    }

    @Override
    protected void loadAd(String adUnitId) {
        RewardedAd.load(getContext(), adUnitId, AdManager.createAdRequest(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                super.onAdLoaded(ad);
                // Stored for showAd; on failure the previous rewardedAd, if any, is left in place.
                rewardedAd = ad;
                adListener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                adListener.onAdFailedToLoad(loadAdError);
            }
        });
    }

    @Override
    protected void release() {
        if (rewardedAd != null) {
            // Detaching the callback stops a released ad from still calling adListener.
            rewardedAd.setFullScreenContentCallback(null);
            rewardedAd = null;
        }
    }

    @Override
    public void setAd(Object ad) {
        // Any other object, including null, is ignored and leaves the loaded state unchanged.
        if (ad instanceof RewardedAd) {
            rewardedAd = (RewardedAd) ad;
            setLoaded(true);
        }
    }
}
