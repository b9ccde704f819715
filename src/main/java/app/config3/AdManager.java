/*
 * Keeps app-wide advertising state in static fields and static configuration objects that other
 * code reads and updates. The setters for AdPolicy, GroupConfig, AppOpenAdConfig and
 * FeedbackConfig copy into long-lived instances, so references returned by the getters stay valid
 * after reconfiguration. A launch is recorded either at once by init, or in two steps:
 * markPendingLaunch, then resetPendingLaunch. Both paths update the first-start flag, the
 * interstitial flag, the LimitShower counters and the app-open count in AdPreferences. A separate
 * 4-second timer, started by scheduleDelayedReset and stopped by cancelDelayedReset, turns the
 * rate flag off in AdPreferences.
 */
package app.config3;

import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;

import app.util2.AppHolder;
import app.util2.HashUtils;
import app.util2.Logger;
import app.util2.ThreadUtils;
import app.util2.ToastUtils;
import app.adv.LimitShower;
import app.ads.AdPreferences;

public class AdManager {

    /**
     * Final and replaced only by copyFrom, so any caller holding this instance sees later
     * setAdPolicy calls.
     */
    private static final AdPolicy adPolicy = new AdPolicy();

    private static final GroupConfig groupConfig = new GroupConfig();

    private static final AppOpenAdConfig appOpenConfig = new AppOpenAdConfig();

    private static final FeedbackConfig feedbackConfig = new FeedbackConfig();

    private static boolean adsInitialized;
    private static boolean splashEnabled = true;
    private static boolean bannerEnabled = true;
    private static boolean interstitialShown;
    private static boolean rewardedShown;
    private static int actionCount;
    /**
     * Elapsed-realtime stamp set by resetState and read by isRecentlyLaunched.
     */
    private static long lastEventTime;
    /**
     * Counter moved up and down by increment/decrementActiveCount; nothing stops it going below
     * zero, and hasActiveCount only tests for a positive value.
     */
    private static int activeCount;
    /**
     * Set by markPendingLaunch and consumed once by resetPendingLaunch, so a second reset without
     * a new mark changes nothing.
     */
    private static boolean pendingLaunch;
    /**
     * Guards against posting delayedReset twice and against cancelling when nothing is queued;
     * delayedReset clears it itself when it runs.
     */
    private static boolean delayPending;
    private static boolean noAdsMode;

    //开屏广告配置信息
    public static void setAppOpenConfig(@NonNull AppOpenAdConfig appOpenAdConfig) {
        appOpenConfig.copyFrom(appOpenAdConfig);
    }

    //无广告模式
    public static void setNoAdsMode(boolean noAdsMode) {
        AdManager.noAdsMode = noAdsMode;
    }

    public static void setBannerEnabled(boolean bannerEnabled) {
        AdManager.bannerEnabled = bannerEnabled;
    }

    public static void setSplashEnabled(boolean splashEnabled) {
        AdManager.splashEnabled = splashEnabled;
    }

    //广告方案配置信息
    public static void setAdPolicy(@NonNull AdPolicy adPolicy) {
        AdManager.adPolicy.copyFrom(adPolicy);
    }

    public static void setAdsInitialized(boolean adsInitialized) {
        AdManager.adsInitialized = adsInitialized;
    }

    //反馈页面配置信息
    public static void setFeedbackConfig(@NonNull FeedbackConfig feedbackConfig) {
        AdManager.feedbackConfig.copyFrom(feedbackConfig);
    }

    public static void setInterstitialShown(boolean interstitialShown) {
        AdManager.interstitialShown = interstitialShown;
    }

    //全屏广告组配置信息
    public static void setGroupConfig(@NonNull GroupConfig groupConfig) {
        AdManager.groupConfig.copyFrom(groupConfig);
    }

    public static void addActionCount(int count) {
        actionCount += count;
    }

    /**
     * Removes the queued delayedReset so the rate flag stays as it is.
     */
    public static void cancelDelayedReset() {
        if (delayPending) {
            delayPending = false;
            ThreadUtils.getInstance().cancel(delayedReset);
        }
    }

    /**
     * Finishes a launch begun by markPendingLaunch with the same steps init runs. On the very
     * first start the interstitial is marked as already shown, and the first-start flag is cleared
     * so this happens once. LimitShower counters are then reset and the app-open count goes up by
     * one.
     */
    public static void resetPendingLaunch() {
        if (pendingLaunch) {
            pendingLaunch = false;
            if (AdPreferences.isAdvFirstStart()) {
                AdPreferences.setAdvFirstStart(false);
                setInterstitialShown(true);
            } else {
                setInterstitialShown(false);
            }
            LimitShower.resetCounters();
            AdPreferences.setAppOpenCount(AdPreferences.getAppOpenCount() + 1);
        }
    }

    /**
     * Builds a request with no extra settings; in debug builds it also shows a toast.
     */
    public static AdRequest createAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (Logger.debug) ToastUtils.showLong(AppHolder.getInstance().getContext(), "请求携带测试设备号");
        return builder.build();
    }

    /**
     * Reads Settings.Secure "android_id" and returns HashUtils.hash of it in upper case. A null
     * id, or any exception (which is logged), yields an empty string instead.
     */
    public static String getAndroidId(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            if (androidId != null) {
                return HashUtils.hash(androidId).toUpperCase();
            }
        } catch (Exception ex) {
            Logger.error("RequestBuilder", ex);
        }
        return "";
    }

    private static final Runnable delayedReset = new Runnable() {
        @Override
        public void run() {
            delayPending = false;
            AdPreferences.setAdvRateEnabled(false);
        }
    };

    @NonNull
    public static AppOpenAdConfig getAppOpenConfig() {
        return appOpenConfig;
    }

    @NonNull
    public static AdPolicy getAdPolicy() {
        return adPolicy;
    }

    @NonNull
    public static FeedbackConfig getFeedbackConfig() {
        return feedbackConfig;
    }

    public static int getActionCount() {
        return actionCount;
    }

    @NonNull
    public static GroupConfig getGroupConfig() {
        return groupConfig;
    }

    public static boolean isNoAdsMode() {
        return noAdsMode;
    }

    public static boolean isBannerEnabled() {
        return bannerEnabled;
    }

    public static boolean isSplashEnabled() {
        return splashEnabled;
    }

    public static boolean isAdsInitialized() {
        return adsInitialized;
    }

    /**
     * True for 2000 ms after the last resetState, e.g. a stamp at 10000 ms makes this true until
     * elapsed time reaches 12000 ms.
     */
    public static boolean isRecentlyLaunched() {
        return SystemClock.elapsedRealtime() - lastEventTime < 2000;
    }

    public static boolean isInterstitialShown() {
        return interstitialShown;
    }

    public static boolean hasActiveCount() {
        return activeCount > 0;
    }

    /**
     * Returns the policy's hide-all flag, not its enabled flag.
     */
    public static boolean isAdPolicyEnabled() {
        return adPolicy.isHideAllAds();
    }

    public static boolean isRewardedShown() {
        return rewardedShown;
    }

    public static void decrementActiveCount() {
        --activeCount;
    }

    public static void incrementActiveCount() {
        ++activeCount;
    }

    /**
     * Shared by init and markPendingLaunch: it clears the counters, re-enables splash and banner,
     * and stamps lastEventTime. It leaves noAdsMode, rewardedShown, interstitialShown and the
     * configuration objects untouched.
     */
    private static void resetState() {
        AdManager.setAdsInitialized(false);
        AdManager.actionCount = 0;
        AdManager.splashEnabled = true;
        AdManager.bannerEnabled = true;
        AdManager.activeCount = 0;
        AdManager.lastEventTime = SystemClock.elapsedRealtime();
    }

    /**
     * Records a launch at once. It clears any pending launch first, so a later resetPendingLaunch
     * does not count the launch again. The context argument is not read.
     */
    public static void init(@Nullable Context context) {
        resetState();
        pendingLaunch = false;
        if (AdPreferences.isAdvFirstStart()) {
            AdPreferences.setAdvFirstStart(false);
            setInterstitialShown(true);
        } else {
            setInterstitialShown(false);
        }
        LimitShower.resetCounters();
        AdPreferences.setAppOpenCount(AdPreferences.getAppOpenCount() + 1);
    }

    /**
     * Resets state now but defers the first-start, counter and app-open updates until
     * resetPendingLaunch is called.
     */
    public static void markPendingLaunch() {
        resetState();
        pendingLaunch = true;
    }

    /**
     * Queues delayedReset on ThreadUtils to run after 4000 ms, unless one is already queued.
     */
    public static void scheduleDelayedReset() {
        if (!delayPending) {
            delayPending = true;
            ThreadUtils.getInstance().postDelayed(delayedReset, 4000L);
        }
    }
}
