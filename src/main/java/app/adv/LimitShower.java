/*
 * Throttles interstitials by counting show attempts in static fields shared by all instances. Each
 * onAdResult adds stepValue to intervalCount, and an opened or used ad resets it to stepValue - 1.
 * isRequestAllowed compares the count with a threshold. That threshold depends on whether an ad is
 * loaded, whether any ad has shown yet, firstInterval and the configured maximum.
 */
package app.adv;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import app.util2.Logger;
import app.util2.ToastUtils;

import ads.manager.AdvManager;

import app.config3.AdManager;

import adconfig.AdConfigHelper;

import adcore.Ad;

public class LimitShower extends DefaultShower {

    public static boolean debugEnabled;
    /**
     * Static, so every LimitShower and the static setters share one count; resetCounters returns
     * it and the flags to their first-launch values.
     */
    private static int intervalCount;
    private static boolean hasShown;
    private static boolean firstAd = true;

    private boolean limitEnabled = true;

    private int intervalLimit = 20;

    /**
     * 默认第二次展示广告...
     */
    private int firstInterval = 1;

    /**
     * 待加载广告预设初始展示间隔，等待加载出来之后，直接进入到正常间隔逻辑
     */
    private int pendingCount = -1;

    private int stepValue = 1;

    private final String placementKey;
    private final String sceneKey;

    public LimitShower(Activity activity, String placementKey) {
        super(activity);
        this.placementKey = placementKey;
        this.sceneKey = "main";
    }

    public static int getIntervalCount() {
        return intervalCount;
    }

    private int getMaxCount() {
        if ("main".equals(this.sceneKey)) {
            // Looks up the value for placementKey and sceneKey, passing intervalLimit (20 unless
            // set) as the third argument.
            return AdConfigHelper.getConfigValue(placementKey, sceneKey, this.intervalLimit);
        }
        return AdConfigHelper.getConfigValue(placementKey, sceneKey, this.intervalLimit);
    }

    public static void resetCounters() {
        LimitShower.intervalCount = 0;
        LimitShower.firstAd = true;
        LimitShower.hasShown = false;
    }

    public static void setIntervalCount(int intervalCount) {
        LimitShower.intervalCount = intervalCount;
    }

    @Override
    public void onAdUsed() {
        super.onAdUsed();
        // Same reset as onAdOpened, so either event counts as a show.
        setIntervalCount(stepValue - 1);
        if (firstAd) {
            firstAd = false;
        }
        if (!hasShown) {
            hasShown = true;
        }
    }

    @Override
    public boolean isRequestAllowed(@NonNull String placement) {
        if (Logger.debug)
            Log.v("LimitShower", "sIntervalCount:" + intervalCount + " max:" + getMaxCount());
        boolean allowed = limitEnabled && super.isRequestAllowed(placement);
        // Once an interstitial has been shown, this placement must also be allowed for the
        // full-screen type that the ad policy gives for code 2.
        if (allowed && AdManager.isInterstitialShown() && !AdConfigHelper.isPlacementAllowed(placementKey, AdManager.getAdPolicy().getFullScreenTypeOverride(2, true))) {
            allowed = false;
        }
        boolean hasEnough = false;
        if (allowed) {// 如果广告已加载
            // Example with defaults right after resetCounters and no ad loaded: max is
            // firstInterval 1, so the first call sees 0 and refuses. onAdResult then raises the
            // count to 1, and the second call is allowed.
            int max;
            if (AdvManager.getInstance().isAdLoaded()) {
                if (hasShown) {
                    max = getMaxCount();
                } else {
                    // Before any ad has shown, a non-negative pendingCount replaces the configured
                    // maximum.
                    max = pendingCount < 0 ? getMaxCount() : pendingCount;
                }
            } else {
                if (firstAd) {
                    max = firstInterval;
                } else {
                    max = getMaxCount();
                }
            }
            if (intervalCount >= max) {
                hasEnough = true;
            }
        }
        return allowed && hasEnough;
    }

    @Override
    public void onAdResult(Ad ad, boolean shouldShow) {
        AdManager.resetPendingLaunch();
        // 未启用限制时，按间隔次数决定是否展示
        if (!shouldShow && !limitEnabled) {
            if (!firstAd || AdvManager.getInstance().isAdLoaded()) {
                if (intervalCount >= getMaxCount()) {
                    shouldShow = true;
                }
            } else if (intervalCount >= 1) {
                shouldShow = true;
            }
        }
        if (debugEnabled) {
            ToastUtils.showLong(activity, "间隔次数:" + intervalCount + (shouldShow ? " 应该展示广告" : " 不展示广告"));
        }
        // The count grows after the decision, so the threshold check always sees the number of
        // earlier attempts.
        setIntervalCount(intervalCount + stepValue);
        super.onAdResult(ad, shouldShow);
    }

    public int getIntervalLimit() {
        return intervalLimit;
    }

    public int getFirstInterval() {
        return firstInterval;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public int getStepValue() {
        return stepValue;
    }

    public String getPlacementKey() {
        return placementKey;
    }

    public String getSceneKey() {
        return sceneKey;
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        // Back to 0 with the default step. With a maximum of 20, the next 20 attempts are refused
        // and the 21st may show.
        setIntervalCount(stepValue - 1);
        if (firstAd) {
            firstAd = false;
        }
        if (!hasShown) {
            hasShown = true;
        }
    }

    public boolean isLimitEnabled() {
        return limitEnabled;
    }

    public LimitShower setIntervalLimit(int intervalLimit) {
        this.intervalLimit = intervalLimit;
        return this;
    }

    public LimitShower setOnCloseCallback2(Runnable runnable) {
        return (LimitShower) super.setOnCloseCallback(runnable);
    }
}
