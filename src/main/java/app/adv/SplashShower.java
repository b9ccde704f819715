/*
 * Runs the launch-screen ad step and then lets the launch continue. show first tries an app-open
 * ad and falls back to the base interstitial lookup only when none is available. Once an ad is
 * shown, a 3000 ms timeout and the ad's close event both lead to the callback and scheduleFinish,
 * and whichever comes first cancels or detaches the other. Without an ad, the callback and the
 * finish run at once.
 */
package app.adv;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.prisario.adv.request.RequestBuilder;

import app.config3.AdManager;
import app.util2.Logger;
import app.util2.ToastUtils;

import adcore.Ad;
import adcore.AdListener;
import adcore.AdUtils;

import adsource.AdRegistry;

/**
 * 开屏广告展示
 */
public class SplashShower extends AdvShower {

    private final Activity activity;
    private Runnable callback;
    private boolean autoFinish = true;
    /**
     * Guards finishRunnable so the activity is finished at most once.
     */
    private boolean finished = false;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set only on the app-open path; the finish then waits 3000 ms after the callback instead of
     * happening at once.
     */
    private boolean delayed = false;
    private Ad pendingAd;

    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            if (finished || activity == null) return;
            finished = true;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        }
    };

    // 兜底逻辑：广告未按时打开时继续流程
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (pendingAd != null) {
                // Detaching the listener keeps a late close from running the callback a second
                // time.
                pendingAd.removeListener(adListener);
            }
            if (callback != null) callback.run();
            scheduleFinish();
        }
    };

    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdUsed() {
        }

        @Override
        public void onAdLoaded(boolean success) {
        }

        @Override
        public void onAdClosed() {
            handler.removeCallbacks(timeoutRunnable);
            if (callback != null) callback.run();
            scheduleFinish();
        }

        @Override
        public void onAdOpened() {
            handler.removeCallbacks(timeoutRunnable);
        }
    };

    public SplashShower(Activity activity) {
        this.activity = activity;
        placement = "enter_interstitial_ad";
    }

    private void scheduleFinish() {
        if (!autoFinish) return;
        if (delayed) {
            // 弹出广告时，延迟跳转
            if (Logger.strict && !finished && (activity.isFinishing() || activity.isDestroyed())) {
                // In strict mode, the activity finishing before this class has finished it is
                // treated as an error.
                throw new IllegalStateException("WelcomeActivity can not be finished when starting MainActivity!");
            }
            // Removing first leaves a single pending finish if scheduling happens again.
            handler.removeCallbacks(finishRunnable);
            handler.postDelayed(finishRunnable, 3000);
        } else {
            finishRunnable.run();
        }
    }

    @Override
    public void show(@NonNull AdRegistry registry, @NonNull String type) {
        // The app-open ad is skipped after a rewarded ad was shown, or when AdUtils reports that
        // the activity cannot host it.
        if (!AdManager.isRewardedShown() && AdUtils.canShowOnActivity(activity)) {
            Ad ad = registry.getAd("ADMOB_APP_OPEN", "enter_app_open_ad");
            if (Logger.debug) Log.v("AdvManager", "Get enter open ad: " + ad);
            if (ad != null) {
                delayed = true;
                onAdResult(ad, true);
                return;
            } else {
                // An empty lookup drops that source from the registry before the interstitial path
                // runs.
                registry.remove("ADMOB_APP_OPEN");
            }
        }
        super.show(registry, type);
    }

    @Override
    public boolean isRequestAllowed(@NonNull String placement) {
        // Requires RequestBuilder.f to accept the type against the placement field, and the
        // activity window to be focused and visible.
        return RequestBuilder.f(placement, this.placement) && activity.hasWindowFocus() && activity.getWindow().getDecorView().getWindowVisibility() == View.VISIBLE;
    }

    @Override
    public void onAdResult(Ad ad, boolean shouldShow) {
        if (Logger.debug) {
            ToastUtils.showLong(activity, "L.isDebug=true,日志打印未关闭");
        }
        AdManager.init(activity);
        if (ad == null) {
            timeoutRunnable.run();
        } else {
            pendingAd = ad;
            AdManager.setAdsInitialized(true);
            ad.setListener(adListener);
            ad.show(activity);
            // If neither an open nor a close event arrives within 3000 ms, the timeout continues
            // the flow.
            handler.postDelayed(timeoutRunnable, 3000);
        }
    }

    public boolean isAutoFinish() {
        return autoFinish;
    }

    public SplashShower setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
        return this;
    }

    public SplashShower setOnFinish(Runnable runnable) {
        this.callback = runnable;
        return this;
    }
}
