/*
 * Runs a consent check through Google's User Messaging Platform and reports a result code to the
 * options' callback. Unless the options allow ad requests already, checks are limited to one a day
 * by a stored timestamp, and a check that comes too soon answers 2 at once. Otherwise it requests
 * a consent info update: success may load and show the consent form, while failure, form dismissal
 * or no form needed each end in a result code. A wrapper callback passes at most one result and
 * sends 3 if its timeout fires first.
 */
package privacy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import app.config3.AdManager;
import app.util2.DateFormatUtils;
import app.util2.Logger;

public class UmpHelper {
    public static void checkPrivacyPolicy(@NonNull Activity activity, @NonNull ConsentOptions consentOptions) {
        if (!consentOptions.isCanRequestAds()) {
            long lastTime = PrivacyPolicyStore.getConsentRequestTime(activity);
            long currentTime = System.currentTimeMillis();
            // Example: a check at 10:00 yesterday and now 09:00 is 23 hours apart, under
            // 86,400,000 ms, so the check is skipped; debug mode bypasses this limit.
            if (currentTime - lastTime < 24 * 60 * 60 * 1000 && !consentOptions.isDebug()) {
                if (Logger.LOG) {
                    Log.e("UMPHelper", "checkPrivacyPolicy interval less than one day, last time is " + DateFormatUtils.formatDate(lastTime, null));
                }
                if (consentOptions.getCallback() != null) {
                    consentOptions.getCallback().onResult(2);
                }
                return;
            }
            // The time is stored before the request runs, so a failed or abandoned request still
            // counts toward the daily limit.
            PrivacyPolicyStore.setConsentRequestTime(activity, currentTime);
        }
        // The timeout applies only when ads may already be requested; otherwise 0 disables it, and
        // the result waits for the consent flow.
        TimeoutResultCallback resultCallback = new TimeoutResultCallback(consentOptions.getCallback(), consentOptions.isCanRequestAds() ? consentOptions.getTimeoutMillis() : 0);
        // The timeout starts before the update request, so it covers the info update; it is
        // cancelled before any form is shown.
        resultCallback.startTimeout();
        ConsentRequestParameters params = buildRequestParams(activity, consentOptions);
        final ConsentInformation consentInformation =
                UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> onConsentInfoUpdateSuccess(consentInformation, resultCallback, activity),
                (FormError formError) -> onConsentInfoUpdateFailure(resultCallback, formError));
    }

    private static ConsentRequestParameters buildRequestParams(Activity activity, ConsentOptions options) {
        ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder();
        builder.setTagForUnderAgeOfConsent(options.isUnderAgeOfConsent());
        // In debug the geography is forced to the EEA and this device is added as a test device,
        // using the hashed id from AdManager, so the form can appear during testing.
        if (options.isDebug()) {
            ConsentDebugSettings consentDebugSettings = new ConsentDebugSettings.Builder(activity)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .addTestDeviceHashedId(AdManager.getAndroidId(activity))
                    .build();
            builder.setConsentDebugSettings(consentDebugSettings);
        }
        return builder.build();
    }

    private static void onConsentFormDismissed(ConsentInformation consentInformation, TimeoutResultCallback callback,
                                               FormError formError) {
        if (null != formError) {
            if (Logger.LOG) {
                Log.e("UMPHelper", "onConsentFormDismissed errorCode:" + formError.getErrorCode() + " errorMessage:" + formError.getMessage());
            }
        } else if (Logger.LOG) {
            Log.e("UMPHelper", "onConsentFormDismissed");
        }
        // After the form closes, 0 is reported if ads may now be requested, otherwise 2; an error
        // from the form is only logged and still leads to this result.
        callback.onResult(consentInformation.canRequestAds() ? 0 : 2);
    }

    private static void onConsentInfoUpdateSuccess(ConsentInformation consentInformation, TimeoutResultCallback callback, Activity activity) {
        if (Logger.LOG) {
            Log.e("UMPHelper", "onConsentInfoUpdateSuccess");
        }
        // When ads can already be requested no form is needed, and 2 is reported.
        if (consentInformation.canRequestAds()) {
            callback.onResult(2);
            return;
        }
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // 超时则不显示申请同意隐私协议表单了
            if (!callback.isTimedOut()) {
                // Cancelling here keeps a slow form from being cut short; if the timeout had
                // already fired, nothing is reported, because 3 was already sent.
                callback.cancelTimeout();
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        activity,
                        formError -> onConsentFormDismissed(consentInformation, callback, formError));
            }
        } else {
            // A finishing or destroyed activity cannot host the form, so 2 is reported.
            callback.onResult(2);
        }
    }

    private static void onConsentInfoUpdateFailure(TimeoutResultCallback callback, FormError formError) {
        if (Logger.LOG) {
            Log.e("UMPHelper", "onConsentInfoUpdateFailure errorCode:" + formError.getErrorCode() + " errorMessage:" + formError.getMessage());
        }
        // Every update failure maps to 2.
        callback.onResult(2);
    }

    /**
     * 超时回调类
     */
    private static class TimeoutResultCallback implements ResultCallback {
        /**
         * Bound to the main looper, so the timeout runnable always runs on the main thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private ResultCallback callback;
        private final long timeoutMillis;
        private boolean timedOut = false;

        public TimeoutResultCallback(ResultCallback callback, long timeoutMillis) {
            this.callback = callback;
            this.timeoutMillis = timeoutMillis;
        }

        @Override
        public void onResult(int result) {
            // After a timeout every later result is dropped; otherwise the pending timeout is
            // removed and the callback is cleared after first use, so at most one result reaches
            // it.
            if (timedOut) return;
            handler.removeCallbacks(timeoutRunnable);
            if (callback != null) {
                callback.onResult(result);
                callback = null;
            }
        }

        public void cancelTimeout() {
            handler.removeCallbacks(timeoutRunnable);
        }

        public boolean isTimedOut() {
            return timedOut;
        }

        public void startTimeout() {
            // A timeout of 0 or less posts nothing, so isTimedOut stays false and only a real
            // result ends the wait.
            if (timeoutMillis > 0) {
                handler.removeCallbacks(timeoutRunnable);
                handler.postDelayed(timeoutRunnable, timeoutMillis);
            }
        }

        private final Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // The flag is set before calling back, so a later result is ignored by onResult
                // and the form is not shown.
                timedOut = true;
                if (callback != null) {
                    callback.onResult(3);
                    callback = null;
                }
            }
        };
    }

}
