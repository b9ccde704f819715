/*
 * Gathers the app's ad and consent calls into static methods. initAds sets up the ad SDK and the
 * ad manager, supplying each configuration section as a method reference. The show methods
 * register a shower object under a named placement key, and the manager drives it. A static
 * pending flag lets one gift dialog be queued and then shown once.
 */
package com.prisario.videoeditor.model;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import privacy.ConsentOptions;
import privacy.ResultCallback;
import privacy.UmpHelper;

import com.prisario.videoeditor.activity.ActivityFeedback;
import com.prisario.videoeditor.base.BaseActivity;

import ads.manager.AdvConfig;
import ads.manager.AdvManager;

import app.config3.AdPolicy;
import app.config3.AppOpenAdConfig;
import app.config3.FeedbackConfig;
import app.config3.FlagConfig;
import app.config3.GroupConfig;

import app.adv.SplashShower;
import app.adv.ExitShower;
import app.adv.LimitShower;

import app.dialogs.AppWallDialog;

import app.util2.Logger;

import adsdk.AdSdk;
import adsdk.AdInitConfig;

public class AdHelper {
    /**
     * Set by setAdPending and cleared by showPendingAd when the dialog is shown.
     */
    private static boolean adPending;

    public static void showExitDialog(Activity hostActivity) {
        // Runs the privacy-policy check. Result code 0 pauses ads, 1 finishes the host activity,
        // and any other code does nothing.
        ConsentOptions options = new ConsentOptions()
                .setDebug(true)
                .setCallback(new ResultCallback() {
                    @Override
                    public void onResult(int code) {
                        if (code == 0) {
                            AdvManager.getInstance().pauseAds();
                        } else if (code == 1) {
                            hostActivity.finish();
                        }
                    }
                });
        UmpHelper.checkPrivacyPolicy(hostActivity, options);
    }

    public static void showRateAds(Activity activity) {
        FlagConfig config = new FlagConfig()
                .setAdsHidden(false);

        // The callback only forwards to onAdCallback, whose body is empty, so nothing happens when
        // the dialog reports back.
        AppWallDialog.showIfPossible(activity, config, false, false,
                (hasReward, isDismiss) -> onAdCallback(hasReward, isDismiss));
    }

    private static void onAdCallback(boolean hasReward, boolean isDismiss) {
        // logic hiện tại để rỗng
    }

    public static boolean isAdReady() {
        return AdvManager.getInstance().isConfigured();
    }

    /**
     * Khởi tạo quảng cáo.
     *
     * @param context context
     */
    public static void initAds(Context context) {
        // The SDK is initialised before the manager, which is configured right after it.
        AdSdk.getInstance().init(context, new AdInitConfig().setEnabled(true));

        // Each configure call receives a method reference that the manager applies to its own
        // config object. The dialog interval is set to 5.
        AdvManager.getInstance().init(
                context,
                new AdvConfig()
                        .configureAdConfig(AdHelper::configureAds)
                        .configureBanner(AdHelper::configureActivityFilter)
                        .configureReward(AdHelper::excludeFeedbackActivity)
                        .setDialogInterval(5)
                        .configureNative(AdHelper::addAdUnits)
        );

        // Ad unit ids are logged only when the app logger is enabled.
        if (Logger.enabled) {
            AdvManager.getInstance().logAdmobIds();
        }
    }

    private static void configureAds(AdPolicy policy) {
        policy.setEnabled(true)
                .putFullScreenType(2, true);
    }

    private static void configureActivityFilter(AppOpenAdConfig config) {
        // Only activities that extend BaseActivity pass this filter.
        config.withFilter(AdHelper::isBaseActivity);
    }

    private static boolean isBaseActivity(Activity a) {
        return a instanceof BaseActivity;
    }

    private static void excludeFeedbackActivity(FeedbackConfig config) {
        config.setFeedbackActivity(ActivityFeedback.class);
    }

    private static void addAdUnits(GroupConfig config) {
        // The features interstitial key added here is the same key that showFeaturesInterstitial
        // registers under.
        config.addGroupName("ADMOB_BANNER")
                .addGroupName("ADMOB_INTERSTITIAL_FEATURES")
                .addGroupName("ADMOB_NATIVE");
    }

    public static void dispatchTouchEvent(@NonNull Activity activity, @NonNull MotionEvent ev) {
        // Passes each touch event and its activity on to the ad manager.
        AdvManager.getInstance().onTouchEvent(activity, ev);
    }

    /**
     * Đặt trạng thái chờ quảng cáo.
     *
     * @param pending true nếu có quảng cáo chờ
     */
    public static void setAdPending(boolean pending) {
        adPending = pending;
    }

    public static void setAdsVisible(boolean visible) {
        // The value is inverted for setMuted, so true shows and false mutes.
        AdvManager.getInstance().setMuted(!visible);
    }

    public static void showMainInterstitial(Activity activity, Runnable onFinished) {
        // The shower finishes itself and then runs onFinished.
        AdvManager.getInstance().registerListener(
                "ADMOB_INTERSTITIAL_MAIN",
                new SplashShower(activity).setAutoFinish(true).setOnFinish(onFinished)
        );
    }

    public static void showExitInterstitial(Activity activity, Runnable onFinished) {
        AdvManager.getInstance().registerListener(
                "ADMOB_INTERSTITIAL_EXIT",
                new ExitShower(activity)
                        .add(new FlagConfig().setAdsHidden(false))
                        .setOnFinish(onFinished)
        );
        // Unmutes ads after registering, which by setAdsVisible's mapping means ads are shown.
        AdvManager.getInstance().setMuted(false);
    }

    public static void showFeaturesInterstitial(Activity activity, Runnable onFinished) {
        AdvManager.getInstance().registerListener(
                "ADMOB_INTERSTITIAL_FEATURES",
                new LimitShower(activity, "tools")
                        .setIntervalLimit(5)
                        .setOnCloseCallback2(onFinished)
        );
    }

    public static void showPendingAd(Activity activity) {
        // Chỉ hiển thị một lần rồi xóa trạng thái chờ
        if (adPending) {
            adPending = false;
            AdvManager.getInstance().showGiftDialog(activity, null);
        }
    }
}
