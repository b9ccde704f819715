/*
 * Wraps the Play Core AppUpdateManager. The manager is created lazily from the application on
 * first use, and this object then registers itself for install state updates. checkUpdate fetches
 * update info and folds success and failure into a single UpdateCallback call, with null standing
 * for failure. startUpdateFlow and installUpdate turn exceptions into a false result for callers
 * to report. onStateUpdate completes the install as soon as a download finishes, and shows a toast
 * for the pending, downloading, unknown and failed states.
 */
package app.update;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;

import app.util2.AppHolder;
import app.util2.Logger;
import app.util2.StackTraceUtils;
import app.util2.ToastUtils;

public class UpdateManager implements InstallStateUpdatedListener {

    /**
     * Null until getAppUpdateManager first runs. Every other use reads it through that getter
     * except onStateUpdate, which only runs after the getter has registered the listener.
     */
    private AppUpdateManager appUpdateManager;

    /**
     * 检测更新
     */
    void checkUpdate(@NonNull UpdateCallback callback) {
        // The task either succeeds or fails, and each listener calls the callback, so callers get
        // one answer per check.
        Task<AppUpdateInfo> task = getAppUpdateManager().getAppUpdateInfo();
        task.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo info) {
                if (Logger.enabled) {
                    if (info != null) {
                        Log.i("UpdateManager", "checkUpdate onSuccess flexibleAllowed: " + info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) + " immediateAllowed: " + info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) + " versionCode: " + info.availableVersionCode() + " downloadSize: " + info.totalBytesToDownload() + " installStatus: " + info.installStatus() + " updateAvailability: " + info.updateAvailability());
                    } else {
                        Log.i("UpdateManager", "checkUpdate onSuccess: null");
                    }
                }
                callback.onUpdateInfo(info);
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (Logger.enabled) {
                    Log.i("UpdateManager", "checkUpdate onFailure:" + StackTraceUtils.getStackTraceString(e));
                }
                // A failed lookup is passed on as null, which each caller here treats as no update
                // to offer.
                callback.onUpdateInfo(null);
            }
        });
    }

    /**
     * 安装更新
     */
    public boolean installUpdate() {
        try {
            // completeUpdate reports a failure, such as no downloaded update, through its task
            // rather than by throwing, so a task that has already failed returns false too.
            Task<Void> task = getAppUpdateManager().completeUpdate();
            // A task still running counts as success, since its outcome is not known yet.
            return !task.isComplete() || task.isSuccessful();
        } catch (Exception e) {
            Logger.error("UpdateManager", e);
            return false;
        }
    }

    public AppUpdateManager getAppUpdateManager() {
        if (appUpdateManager == null) {
            // Registering at creation ties the listener to the single creation of the manager, so
            // it is registered once per UpdateManager.
            appUpdateManager = AppUpdateManagerFactory.create(AppHolder.getInstance().getApplication());
            appUpdateManager.registerListener(this);
        }
        return appUpdateManager;
    }

    @Override
    public void onStateUpdate(@NonNull InstallState state) {
        if (Logger.enabled) {
            Log.i("UpdateManager", "onStateUpdate installStatus: " + state.installStatus() + " bytesDownloaded: " + state.bytesDownloaded() + " totalBytesToDownload: " + state.totalBytesToDownload() + " installErrorCode: " + state.installErrorCode());
        }
        // A finished download is completed at once, whichever flow started it.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // 下载完成
            if (Logger.enabled) {
                Log.i("UpdateManager", "completeUpdate");
            }
            // The field is used directly because this listener is only registered after
            // getAppUpdateManager has set it.
            appUpdateManager.completeUpdate();
        } else if (state.installStatus() == InstallStatus.PENDING) {
            // 下载未开始
            Application application = AppHolder.getInstance().getApplication();
            // When AppHolder has no application, the state is only logged.
            if (application != null) {
                ToastUtils.showLongRes(application, UpdateTexts.pending);
            }
        } else if (state.installStatus() == InstallStatus.DOWNLOADING) {
            // 下载中
            Application application = AppHolder.getInstance().getApplication();
            if (application != null) {
                ToastUtils.showLongRes(application, UpdateTexts.downloading);
            }
        } else if (state.installStatus() == InstallStatus.UNKNOWN) {
            // 状态未知
            Application application = AppHolder.getInstance().getApplication();
            if (application != null) {
                ToastUtils.showLongRes(application, UpdateTexts.statusUnknown);
            }
        } else if (state.installStatus() == InstallStatus.FAILED) {
            // 下载失败
            Application application = AppHolder.getInstance().getApplication();
            // Install statuses other than the five checked in this chain produce no toast.
            if (application != null) {
                ToastUtils.showLongRes(application, UpdateTexts.failed);
            }
        }
    }

    /**
     * Null info means the check failed; otherwise the library's result is passed on unchanged.
     */
    interface UpdateCallback {
        void onUpdateInfo(@Nullable AppUpdateInfo info);
    }

    /**
     * Returns the library's own result for whether the flow started; requestCode is the code the
     * activity later sees in onActivityResult. Any exception becomes false.
     */
    public boolean startUpdateFlow(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode) {
        try {
            return getAppUpdateManager().startUpdateFlowForResult(appUpdateInfo, appUpdateType, activity, requestCode);
        } catch (Exception e) {
            Logger.error("UpdateManager", e);
        }
        return false;
    }
}
