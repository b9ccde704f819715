/*
 * Runs the exit flow for an activity. isRequestAllowed always returns false, so show passes a null
 * ad to onAdResult. onAdResult goes straight to the finish step when the app launched recently,
 * the ad policy is on or there is no network. Otherwise an app-wall dialog or an exit ad dialog is
 * offered, and the finish step runs the caller's callback and then marks a pending launch.
 */
package app.adv;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.util2.NetworkUtils;

import app.dialogs.AppWallDialog;
import app.dialogs.ExitAdDialog;

import app.config3.FlagConfig;
import app.config3.AdManager;

import adconfig.AdConfigHelper;

import adcore.Ad;

public class ExitShower extends AdvShower {

    private final Activity activity;
    private final FlagConfig flagConfig = new FlagConfig();
    private boolean enabled = true;
    private boolean giftOnly = true;
    private boolean exitOnBack = true;
    private Runnable callback;
    /**
     * Handed to ExitAdDialog, so the dialog triggers this same finish step when it ends.
     */
    private final Runnable showFinishRunnable = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.run();
            }
            AdManager.markPendingLaunch();
        }
    };

    public ExitShower(Activity activity) {
        this.activity = activity;
        placement = "exit_interstitial_ad";
    }

    private void onGiftResult(boolean success, boolean fromDialog) {
        // Only a result coming from the dialog ends the flow; any other result does nothing here.
        if (fromDialog) {
            showFinishRunnable.run();
        }
    }

    private void showExitAd(boolean showGift) {
        // Without exitOnBack, or with banners disabled, no exit dialog appears and only the finish
        // step runs.
        if (!exitOnBack || !AdManager.isBannerEnabled()) {
            showFinishRunnable.run();
        } else {
            ExitAdDialog.showAd(activity, flagConfig, showFinishRunnable, showGift);
        }
    }

    private void showGiftOrAd() {
        // If any of these checks fails, the app wall is skipped and the exit ad path runs without
        // a gift.
        if (!enabled || !AdManager.isSplashEnabled() || !AdConfigHelper.isReady()) {
            showExitAd(false);
            return;
        }
        AppWallDialog.showIfPossible(activity, flagConfig, giftOnly, true, this::onGiftResult);
    }

    @Override
    public boolean isRequestAllowed(@NonNull String placement) {
        return false;
    }

    @Override
    public void onAdResult(Ad ad, boolean shouldShow) {
        if (AdManager.isRecentlyLaunched()) {
            showFinishRunnable.run();
            return;
        }

        if (AdManager.isAdPolicyEnabled()) {
            showFinishRunnable.run();
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showFinishRunnable.run();
            return;
        }

        showGiftOrAd();
    }

    @NonNull
    public FlagConfig getFlagConfig() {
        return flagConfig;
    }

    public boolean isExitOnBack() {
        return exitOnBack;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isGiftOnly() {
        return giftOnly;
    }

    public ExitShower add(@NonNull FlagConfig flagConfig) {
        this.flagConfig.copyFrom(flagConfig);
        return this;
    }

    public ExitShower setOnFinish(Runnable runnable) {
        this.callback = runnable;
        return this;
    }
}
