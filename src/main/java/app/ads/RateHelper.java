/*
 * Starts an in-app review through the Play review API and falls back to PackageUtils.rateApp when
 * no ReviewInfo is ready. preloadReviewInfo has to run first: it creates the ReviewManager and
 * stores ReviewInfo when the request succeeds. showRateFlow uses that ReviewInfo for one launch
 * and then clears it. Both paths update the rate setting in AdPreferences and may schedule
 * AdManager's delayed reset.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import app.util2.Logger;
import app.util2.PackageUtils;

import app.config3.AdManager;

public class RateHelper {

    private ReviewManager manager;
    private ReviewInfo reviewInfo;

    /**
     * This runs on completion, whether or not the flow succeeded. Only a completion within 1500 ms
     * on the monotonic elapsedRealtime clock touches the setting, so 400 ms takes that branch and
     * 2000 ms skips it. rateApp runs in both cases.
     */
    private static void onReviewFlowFinished(long startTime, boolean force, Activity activity, Task<Void> task) {
        if (Logger.DEBUG) {
            Log.e("GoogleRateHelper", "preloadReviewInfo launchReviewFlow succeed:" + task.isSuccessful());
        }
        long endTime = SystemClock.elapsedRealtime();
        if ((endTime - startTime) < 1500) {
            if (force) {
                AdPreferences.setAdvRateEnabled(true);
                AdManager.scheduleDelayedReset();
            } else if (AdPreferences.isAdvRateEnabled()) {
                AdManager.scheduleDelayedReset();
            }
        }
        PackageUtils.rateApp(activity);
    }

    private void onReviewInfoLoaded(Task<ReviewInfo> task) {
        if (Logger.DEBUG) {
            Log.e("GoogleRateHelper", "preloadReviewInfo onComplete succeed:" + task.isSuccessful());
        }
        if (task.isSuccessful()) {
            reviewInfo = task.getResult();
        }
    }

    public void showRateFlow(Activity activity, boolean force) {
        if (manager == null || reviewInfo == null) {
            if (force) {
                AdPreferences.setAdvRateEnabled(true);
                AdManager.scheduleDelayedReset();
            } else if (AdPreferences.isAdvRateEnabled()) {
                AdManager.scheduleDelayedReset();
            }
            PackageUtils.rateApp(activity);
            return;
        }

        // The setting is disabled before launch, and onReviewFlowFinished may turn it back on for
        // a forced flow that finishes quickly.
        AdPreferences.setAdvRateEnabled(false);
        long startTime = SystemClock.elapsedRealtime();
        Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
        if (Logger.DEBUG) {
            Log.e("GoogleRateHelper", "preloadReviewInfo launchReviewFlow:");
        }
        flow.addOnCompleteListener(task -> onReviewFlowFinished(startTime, force, activity, task));
        // The ReviewInfo is cleared so it serves one launch only, and later calls take the
        // fallback branch.
        reviewInfo = null;
    }

    /**
     * Only the first call on an instance creates the manager and requests ReviewInfo. Later calls
     * do nothing, even if that request failed and reviewInfo is still null.
     */
    public void preloadReviewInfo(@NonNull Context context) {
        if (manager == null) {
            reviewInfo = null;
            manager = ReviewManagerFactory.create(context);
            manager.requestReviewFlow().addOnCompleteListener(this::onReviewInfoLoaded);
        }
    }

}
