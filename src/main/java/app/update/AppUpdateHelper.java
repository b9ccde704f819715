/*
 * Drives in-app update prompts from three entry points that share one singleton: a throttled
 * automatic check on the main screen, a manual check from settings that shows a progress dialog,
 * and a silent check that only reports through ResultCallback whether an update is worth offering.
 * Each entry point stores its activity in a field and registers for lifecycle events, so onEvent
 * can drop those references when that activity is destroyed. Every check goes through
 * UpdateManager, whose callback hands a nullable AppUpdateInfo back here. The main-screen path
 * keeps launch and prompt counts in Preferences2. It stops prompting once two prompts have been
 * counted in the current sixty-day period since the last install or update. The settings path uses
 * progressStartTime as a token shared by its timeout, its dismiss listener and its delayed result.
 */
package app.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import app.prefs.Preferences2;
import app.progress.DialogFactory;
import app.util2.AppHolder;
import app.util2.DateFormatUtils;
import app.util2.DensityUtil;
import app.util2.DrawableUtils;
import app.util2.Logger;
import app.util2.ThreadUtils;
import app.util2.ToastUtils;
import app.util2.VersionUtils;
import app.util2.ViewUtils;

import java.util.HashMap;

/**
 * 应用升级，单例
 * 首页检测：距上次升级超过两个月，且当前周期内弹框少于2次时提示升级
 * 设置页面手动检测时显示进度弹窗，并提示检测结果
 */

public class AppUpdateHelper implements AppHolder.ActivityLifecycleListener {

    /**
     * Holds activity references through mainActivity, settingsActivity and callbackActivity;
     * onEvent clears each one when its activity is destroyed.
     */
    @SuppressLint("StaticFieldLeak")
    private static AppUpdateHelper instance;
    private Activity mainActivity;
    private Activity settingsActivity;
    private final UpdateManager updateChecker;
    private final Preferences2 preferences;
    /**
     * Set together with resultCallback by checkUpdateWithCallback and cleared together in onEvent.
     */
    private @Nullable Activity callbackActivity;
    private @Nullable ResultCallback resultCallback;
    /**
     * mainChecked and settingsChecked are only read by checkUpdateFromSettings, to show debug
     * toasts when the other entry points were not called first.
     */
    private boolean mainChecked = false;
    private boolean settingsChecked = false;

    private AppUpdateHelper() {
        updateChecker = new UpdateManager();
        // Every persisted value used here lives in this one store: KEY_OPEN_COUNT,
        // KEY_DIALOG_COUNT, KEY_LAST_VERSION, KEY_LAST_TWO_MONTH_MULTIPLE and
        // KEY_HIDE_UPDATE_REMINDER.
        preferences = new Preferences2("prisario_app_update");
    }

    /**
     * Lazily creates the single instance on first call; the second null check inside the lock
     * stops two threads that both saw null from each creating one.
     */
    public static AppUpdateHelper getInstance() {
        if (instance == null) {
            synchronized (AppUpdateHelper.class) {
                if (instance == null) {
                    instance = new AppUpdateHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Handles the main-screen check result. It only acts while mainActivity is still set, so a
     * result arriving after the main activity was destroyed is ignored. A null info, meaning the
     * check failed, does nothing.
     */
    private void handleUpdateInfo(AppUpdateInfo info) {
        if (mainActivity != null) {
            if (info != null) {
                // 检测该功能放在主界面，排除掉用户已经安装更新和正在下载的情况
                if ((info.installStatus() == InstallStatus.INSTALLED ||
                        info.installStatus() == InstallStatus.DOWNLOADING) ||
                        info.updateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE) {
                    return;
                }
                // app升级类型
                int appUpdateType = -1;
                // Flexible is preferred when both update types are allowed; if neither is allowed
                // there is no flow to start and nothing is counted.
                if (info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    appUpdateType = AppUpdateType.FLEXIBLE;
                } else if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    appUpdateType = AppUpdateType.IMMEDIATE;
                }
                if (appUpdateType == -1) {
                    return;
                }
                // 判断是否隐藏提醒
                if (isUpdateReminderHidden()) {
                    return;
                }
                if (Logger.enabled) {
                    Log.i("UpdateManager", "onUpdateResult appUpdateType:" + appUpdateType);
                }
                // Request code passed to the update flow; the settings path uses the same value.
                int REQUEST_CODE = 1059;
                boolean result;
                // 执行升级
                if (info.installStatus() == InstallStatus.DOWNLOADED) {
                    // An update that is already downloaded needs no flow: the custom dialog is
                    // shown, its confirm button installs the update, and this counts as a shown
                    // prompt.
                    showUpdateDialog(mainActivity);
                    result = true;
                } else {
                    result = updateChecker.startUpdateFlow(info, appUpdateType, mainActivity, REQUEST_CODE);
                    if (Logger.enabled) {
                        Log.i("UpdateManager", "onUpdateResult result:" + result);
                    }
                }
                // Only a prompt that was actually shown is counted. Storing 0 in KEY_OPEN_COUNT
                // makes the next fresh main-screen launch skip its check, because
                // checkUpdateInMainActivity returns while the stored count is below 1.
                if (result) {
                    int dialogCount = preferences.getInt("KEY_DIALOG_COUNT", 0);
                    dialogCount += 1;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("KEY_DIALOG_COUNT", dialogCount);
                    // 手动清零
                    map.put("KEY_OPEN_COUNT", 0);
                    preferences.putAll(map);
                }
            }
        }
    }

    /**
     * Builds the install-ready dialog from the inflated custom layout, with all padding removed so
     * the layout fills the rounded background. Both buttons first dismiss every BaseDialog;
     * confirm then asks UpdateManager to install the downloaded update, and its boolean result is
     * not used here.
     */
    private void showUpdateDialog(Activity activity) {
        MessageDialog.MessageDialogParams params = MessageDialog.MessageDialogParams.create(activity);
        params.customView = activity.getLayoutInflater().inflate(LayoutIds.updateDialogLayoutId, null);
        params.verticalPadding = 0;
        params.horizontalPadding = 0;
        params.paddingLeft = 0;
        params.paddingRight = 0;
        params.paddingTop = 0;
        params.paddingBottom = 0;

        TextView title = (TextView) params.customView.findViewById(DialogViewIds.titleId);
        TextView message = (TextView) params.customView.findViewById(DialogViewIds.messageId);
        TextView confirmText = (TextView) params.customView.findViewById(DialogViewIds.confirmButtonId);
        TextView cancelText = (TextView) params.customView.findViewById(DialogViewIds.cancelButtonId);

        // 系统处于夜间模式时使用深色样式
        boolean darkMode = VersionUtils.isDarkMode()
                && (activity.getResources().getConfiguration().uiMode & 0x20) == 0x20;
        // The same 2dp radius is used for the dialog background and both button ripples, so their
        // corners match.
        float radius = DensityUtil.dpToPx(activity, 2f);
        if (darkMode) {
            params.backgroundDrawable = DrawableUtils.createRoundRect(radius, 0xff202124);
            title.setTextColor(0xffffffff);
            message.setTextColor(0xb3ffffff);
            ViewUtils.setBackground(cancelText, DrawableUtils.createRoundRectRipple(0, 0x26ffffff, radius));
        } else {
            params.backgroundDrawable = DrawableUtils.createRoundRect(radius, 0xffffffff);
            title.setTextColor(0xde000000);
            message.setTextColor(0x8a000000);
            ViewUtils.setBackground(cancelText, DrawableUtils.createRoundRectRipple(0, 0x26000000, radius));
        }
        confirmText.setTextColor(0xffffffff);
        ViewUtils.setBackground(confirmText, DrawableUtils.createRoundRectRipple(0xff02865f, 0x26ffffff, radius));
        cancelText.setTextColor(0xff02865f);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.dismissAll();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.dismissAll();
                updateChecker.installUpdate();
            }
        });
        MessageDialog.showDialog(activity, params);
    }

    /**
     * Each field is compared separately because one activity can be held in more than one of them.
     * The settings activity has its dialogs dismissed first, so the progress dialog is not left on
     * a destroyed activity.
     */
    @Override
    public void onEvent(@NonNull AppHolder.ActivityEvent event) {
        // 6：Activity销毁前
        if (event.getState() == 6) {
            if (event.getContext() == mainActivity) {
                mainActivity = null;
            }
            if (event.getContext() == settingsActivity) {
                BaseDialog.dismissForActivity(settingsActivity);
                settingsActivity = null;
            }
            if (event.getContext() == callbackActivity) {
                callbackActivity = null;
                resultCallback = null;
            }
        }
    }

    /**
     * 在首页检测更新，Activity重建时不检测
     */
    public void checkUpdateInMainActivity(@NonNull Activity activity, Bundle savedInstanceState) {
        // Set before any early return, so the debug hint in checkUpdateFromSettings sees this call
        // even when no check runs.
        mainChecked = true;
        // A non-null state means the activity is being recreated, for example after rotation, so
        // no new check is made.
        if (savedInstanceState != null) {
            return;
        }
        if (isUpdateReminderHidden()) {
            return;
        }
        // The default of 1 lets a first launch through. Example: after a prompt, handleUpdateInfo
        // stores 0. The next fresh launch reads 0, stores 1 and returns. The launch after that
        // reads 1 and goes on to the time checks.
        int activityOpenCount = preferences.getInt("KEY_OPEN_COUNT", 1);
        if (Logger.enabled) {
            Log.i("UpdateManager", "checkUpdateInMainActivity activityOpenCount:" + activityOpenCount);
        }
        if (activityOpenCount < 1) {
            activityOpenCount += 1;
            preferences.putInt("KEY_OPEN_COUNT", activityOpenCount);
            return;
        }
        VersionInfo versionInfo = VersionInfo.fromContext(activity);
        long now = System.currentTimeMillis();
        if (Logger.enabled) {
            Log.i("UpdateManager", "checkUpdateInMainActivity activityOpenCount:" + versionInfo);
            Log.i("UpdateManager", "checkUpdateInMainActivity nowTime:" + DateFormatUtils.formatDate(now, null));
        }
        // Sixty days in milliseconds: 24 * 60 * 60 * 1000 * 60 = 5,184,000,000. The L suffix keeps
        // the product in long arithmetic.
        long LONG_TWO_MONTH = 24 * 60 * 60 * 1000L * 60;
        // No check is made when the package info could not be read, or when the app was installed
        // or updated sixty days ago or less.
        if (!versionInfo.isValid() || (now - versionInfo.getLastUpdateTime()) <= LONG_TWO_MONTH) {
            return;
        }
        String lastLocalVersion = preferences.getString("KEY_LAST_VERSION", "");
        // Index of the sixty-day period since the last install or update. Example: 130 days ago
        // gives 130 / 60 = 2 after integer division; at day 180 it becomes 3, which starts a new
        // period.
        int twoMonthMultiple = (int) ((now - versionInfo.getLastUpdateTime()) / LONG_TWO_MONTH);
        // A new app version restarts the count: the version and current period are stored, and
        // KEY_DIALOG_COUNT is passed to putAllRemoving so the count read below falls back to its
        // default 0.
        if (!versionInfo.getVersionName().equals(lastLocalVersion)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("KEY_LAST_VERSION", versionInfo.getVersionName());
            map.put("KEY_LAST_TWO_MONTH_MULTIPLE", twoMonthMultiple);
            preferences.putAllRemoving(map, "KEY_DIALOG_COUNT");
        }
        // Defaulting to the current period means a missing stored value never looks like a period
        // change.
        int lastTwoMonthMultiple = preferences.getInt("KEY_LAST_TWO_MONTH_MULTIPLE", twoMonthMultiple);
        if (Logger.enabled) {
            Log.i("UpdateManager", "checkUpdateInMainActivity twoMonthMultiple:" + twoMonthMultiple + " lastTwoMonthMultiple:" + lastTwoMonthMultiple);
        }
        // Entering a new period resets the prompt count in the same way, so each period allows its
        // own two prompts.
        if (lastTwoMonthMultiple != twoMonthMultiple) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("KEY_LAST_TWO_MONTH_MULTIPLE", twoMonthMultiple);
            preferences.putAllRemoving(map, "KEY_DIALOG_COUNT");
        }
        int dialogOpenCount = preferences.getInt("KEY_DIALOG_COUNT", 0);
        if (Logger.enabled) {
            Log.i("UpdateManager", "checkUpdateInMainActivity dialogOpenCount:" + dialogOpenCount);
        }
        // The listener and mainActivity are set only when a check actually starts;
        // handleUpdateInfo needs mainActivity to still be set when the asynchronous result
        // arrives.
        if (dialogOpenCount < 2) {
            AppHolder.getInstance().addListener(this);
            mainActivity = activity;
            updateChecker.checkUpdate(new UpdateManager.UpdateCallback() {
                @Override
                public void onUpdateInfo(@Nullable AppUpdateInfo info) {
                    handleUpdateInfo(info);
                }
            });
        }
    }

    /**
     * 点击检测更新时，会弹框提示
     */
    public void checkUpdateFromSettings(@NonNull Activity activity) {
        // Debug-only hints, shown when checkUpdateInMainActivity or checkUpdateWithCallback was
        // not called before this method.
        if (Logger.debugEnabled) {
            if (!mainChecked) {
                ToastUtils.showLong(activity, "首页没有调用检查更新");
            } else if (!settingsChecked) {
                ToastUtils.showLong(activity, "设置界面没有调用News检测");
            }
        }
        AppHolder.getInstance().addListener(this);
        settingsActivity = activity;
        // The task is created before the check starts. Its constructor stamps progressStartTime
        // and posts the five-second timeout, so the token exists before any result or dismissal
        // compares against it.
        UpdateCheckTask checkTask = new UpdateCheckTask();
        updateChecker.checkUpdate(checkTask);
        DialogFactory.DialogOptions options = DialogFactory.DialogOptions.create(activity);
        options.title = activity.getString(UpdateTexts.dialogTitle);
        options.canceledOnTouchOutside = true;
        // Dismissing the progress dialog, including by a touch outside it, zeroes the token and
        // cancels the timeout, so a late result shows nothing.
        options.dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                checkTask.onProgressDismissed();
            }
        };
        DialogFactory.show(activity, options);
    }

    /**
     * 检测更新并回调是否有可用的更新
     */
    public void checkUpdateWithCallback(@NonNull Activity activity, @NonNull ResultCallback callback) {
        // Marks the callback path as used, for the debug hint in checkUpdateFromSettings.
        settingsChecked = true;
        AppHolder.getInstance().addListener(this);
        callbackActivity = activity;
        resultCallback = callback;
        updateChecker.checkUpdate(new UpdateManager.UpdateCallback() {
            @Override
            public void onUpdateInfo(@Nullable AppUpdateInfo info) {
                final UpdateDecision result = new UpdateDecision();
                // Proceed starts true and is turned off when the check failed, when only the
                // immediate type is allowed, or when the update is installed or unavailable. An
                // update still downloading keeps proceed true.
                result.setProceed(true);
                if (info == null) {
                    result.setProceed(false);
                } else if ((!info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))) {
                    result.setProceed(false);
                } else if (info.installStatus() == InstallStatus.INSTALLED ||
                        info.updateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE) {
                    result.setProceed(false);
                }
                // Reads the field rather than the parameter, so once onEvent has cleared it for a
                // destroyed activity, the result is dropped.
                if (resultCallback != null) {
                    resultCallback.onResult(result);
                }
            }
        });
    }

    /**
     * Only the main-screen path consults this flag; the settings check and the callback check
     * ignore it.
     */
    public boolean isUpdateReminderHidden() {
        return preferences.getBoolean("KEY_HIDE_UPDATE_REMINDER", false);
    }

    public void setUpdateReminderHidden(boolean hide) {
        preferences.putBoolean("KEY_HIDE_UPDATE_REMINDER", hide);
    }

    /**
     * Runs one manual check with its progress dialog. A five-second timeout, a two-second minimum
     * display and the dialog's dismissal all coordinate through the shared progressStartTime: the
     * task is live only while that field equals its own startTime.
     */
    private final class UpdateCheckTask implements UpdateManager.UpdateCallback, Runnable {

        private final long startTime;

        private UpdateCheckTask() {
            // elapsedRealtime counts from boot, so a stamp is above 0, and 0 can serve as the mark
            // of a cancelled check.
            this.startTime = SystemClock.elapsedRealtime();
            progressStartTime = startTime;
            ThreadUtils.getInstance().postDelayed(this, 5 * 1000);
        }

        private void handleCheckResult(@Nullable AppUpdateInfo info) {
            // Checked again because this may run up to two seconds after the result arrived, and
            // the dialog may have been dismissed or a newer check started in that time.
            if (progressStartTime != startTime) {
                return;
            }
            if (settingsActivity == null) {
                return;
            }
            // The progress dialog is closed before any toast or update flow is shown.
            BaseDialog.dismissForActivity(settingsActivity);
            // A failed check is reported as already being on the latest version.
            if (info == null) {
                ToastUtils.showLongRes(settingsActivity, UpdateTexts.latestVersion);
                return;
            }
            int appUpdateType = -1;
            if (info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                appUpdateType = AppUpdateType.FLEXIBLE;
            } else if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                appUpdateType = AppUpdateType.IMMEDIATE;
            }
            if (info.installStatus() == InstallStatus.INSTALLED ||
                    info.updateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE ||
                    appUpdateType == -1) {
                ToastUtils.showLongRes(settingsActivity, UpdateTexts.latestVersion);
                return;
            } else if (info.installStatus() == InstallStatus.DOWNLOADING) {
                ToastUtils.showLongRes(settingsActivity, UpdateTexts.downloading);
                return;
            }
            int REQUEST_CODE = 1059;
            boolean result;
            // Unlike the main screen, a downloaded update is installed directly, without the
            // confirm dialog.
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                result = updateChecker.installUpdate();
            } else {
                result = updateChecker.startUpdateFlow(info, appUpdateType, settingsActivity, REQUEST_CODE);
                if (Logger.enabled) {
                    Log.i("UpdateManager", "onCheckUpdateResult result:" + result);
                }
            }
            // The failure toast is shown whenever the install call or the flow start returns
            // false.
            if (!result) {
                ToastUtils.showLongRes(settingsActivity, UpdateTexts.failed);
            }
        }

        @Override
        public void onUpdateInfo(@Nullable AppUpdateInfo info) {
            // 及时移除任务
            ThreadUtils.getInstance().cancel(this);
            // A result for a task that timed out, was dismissed or was superseded is dropped here.
            if (progressStartTime != startTime) {
                return;
            }
            // 最少显示2s后再隐藏对话框
            long delay = 2 * 1000 - (SystemClock.elapsedRealtime() - startTime);
            // Example: a result after 600 ms gives a delay of 1400, so the dialog stays up for two
            // seconds in total. A result after 2500 ms gives -500 and is handled at once.
            if (delay > 0) {
                ThreadUtils.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handleCheckResult(info);
                    }
                }, delay);
            } else {
                handleCheckResult(info);
            }
        }

        /**
         * Called by the dialog's dismiss listener. The > 0 guard lets only the first dismissal
         * act. Zeroing the field makes any pending handleCheckResult return.
         */
        public void onProgressDismissed() {
            if (Logger.enabled) {
                Log.i("UpdateManager", "onProgressDialogDismiss");
            }
            if (progressStartTime > 0) {
                progressStartTime = 0;
                ThreadUtils.getInstance().cancel(this);
                if (Logger.enabled) {
                    Log.i("UpdateManager", "onCheckUpdateResult 关闭进度弹窗取消任务");
                }
            }
        }

        @Override
        public void run() {
            // Five seconds have passed with no result: all dialogs are closed and the latest
            // version is reported. The token is zeroed so a result arriving later is ignored.
            if (progressStartTime > 0) {
                if (Logger.enabled) {
                    Log.i("UpdateManager", "onCheckUpdateResult 5秒倒计时结束");
                }
                progressStartTime = 0;
                BaseDialog.dismissAll();
                ToastUtils.showLongRes(settingsActivity, UpdateTexts.latestVersion);
            }
        }
    }

    /**
     * Token shared by every UpdateCheckTask: the start time of the current manual check, or 0 once
     * it timed out or its dialog was dismissed. A newer task overwrites it, which silences any
     * older task still waiting.
     */
    private long progressStartTime;
}
