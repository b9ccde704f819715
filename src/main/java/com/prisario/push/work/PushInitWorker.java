/*
 * Runs as a one-shot WorkManager job that decides when the next config download and the next push
 * notification should run, then enqueues or cancels those unique jobs. It reads the push
 * parameters from PushManager. It stops early when notifications are disabled or when the loaded
 * config is missing or disabled. Otherwise it acts on a bit-flag request from its input data: bit
 * 1 reschedules PushLoadConfigWorker and bit 2 reschedules PushNotificationWorker. Those workers
 * enqueue a new PushInitWorker when they finish, passing their request bit and completion time
 * through buildInputData, which closes the scheduling loop.
 */
package com.prisario.push.work;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.push.PushConfig;

import app.util2.BitFlagUtils;
import app.util2.Logger;

import push2.PushManager;

import schedule.PushTimeUtils;

import app.prefs.Preferences2;

import push.PushConfigLoader;

import java.util.concurrent.TimeUnit;

/**
 * 默认主后台任务，用于进行循环任务的初始化
 */
public class PushInitWorker extends Worker {
    /**
     * Input-data keys read back in doWork; buildInputData must write under the same keys or doWork
     * falls back to its defaults of 3 and 0.
     */
    private static final String KEY_REQUEST = "key_request";
    private static final String KEY_LAST_TIME = "key_last_time";
    /**
     * Unique work names; enqueueing with REPLACE under these names keeps at most one pending job
     * of each kind. PushNotificationWorker cancels by the same literal push name, so the two
     * strings must stay equal.
     */
    private static final String WORK_LOAD_CONFIG = "prisario_push_worker_load_config";
    private static final String WORK_PUSH = "prisario_push_worker_push";

    public PushInitWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * request is a bit set (1 = config, 2 = notification) and lastTime is the epoch-millis
     * completion time of the job that asked; a lastTime of 0 or less makes doWork fall back to the
     * time stored in preferences.
     */
    public static Data buildInputData(int request, long lastTime) {
        Data.Builder builder = new Data.Builder();
        builder.putInt(KEY_REQUEST, request);
        builder.putLong(KEY_LAST_TIME, lastTime);
        return builder.build();
    }

    /**
     * Stops both follow-up jobs, used when notifications are off so that neither job keeps
     * running.
     */
    private static void cancelPushWorkers(WorkManager workManager) {
        workManager.cancelUniqueWork(WORK_LOAD_CONFIG);
        workManager.cancelUniqueWork(WORK_PUSH);
    }

    /**
     * The download needs a connected network, so WorkManager holds the job until one exists; on
     * retry it backs off linearly from 6 hours. REPLACE drops any earlier pending download, so
     * only the newest delay counts.
     */
    private static void enqueueLoadConfigWork(long delay, WorkManager workManager) {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(PushLoadConfigWorker.class);
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        builder.setConstraints(constraints);
        builder.setBackoffCriteria(BackoffPolicy.LINEAR, 6, TimeUnit.HOURS);
        builder.addTag(WORK_LOAD_CONFIG);
        builder.setInitialDelay(delay, TimeUnit.MILLISECONDS);
        workManager.enqueueUniqueWork(WORK_LOAD_CONFIG, ExistingWorkPolicy.REPLACE, builder.build());
    }

    private static void cancelLoadConfigWork(WorkManager workManager) {
        workManager.cancelUniqueWork(WORK_LOAD_CONFIG);
    }

    /**
     * No constraints are set because the notification is built from the locally stored config;
     * retries back off linearly from 1 hour, and REPLACE keeps a single pending notification job.
     */
    private static void enqueuePushWork(long delay, WorkManager workManager) {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(PushNotificationWorker.class);
        Constraints constraints = new Constraints.Builder()
                .build();
        builder.setConstraints(constraints);
        builder.setBackoffCriteria(BackoffPolicy.LINEAR, 1, TimeUnit.HOURS);
        builder.setInitialDelay(delay, TimeUnit.MILLISECONDS);
        builder.addTag(WORK_PUSH);
        workManager.enqueueUniqueWork(WORK_PUSH, ExistingWorkPolicy.REPLACE, builder.build());
    }

    private static void cancelPushWork(WorkManager workManager) {
        workManager.cancelUniqueWork(WORK_PUSH);
    }

    @NonNull
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Result doWork() {
        Logger.log("PushManager", "执行初始化任务");
        PushManager pushManager = PushManager.getInstance();
        push2.PushConfig pushParams = pushManager.getPushParams();
        // Without push parameters there is no asset name to load the config from, so the run ends
        // as failure and schedules nothing.
        if (pushParams == null) {
            if (Logger.debug) {
                Log.e("PushManager", "PushInitWorker: pushParams is null!");
            }
            return Result.failure();
        }
        Context context = getApplicationContext();
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        if (!notificationManagerCompat.areNotificationsEnabled()) {
            if (Logger.debug) {
                Log.e("PushManager", "PushInitWorker: notification permission is now allowed!");
            }
            // Cancels both jobs but returns success, so WorkManager does not rerun this job;
            // nothing is rescheduled until another PushInitWorker is enqueued.
            pushManager.withWorkManager(context, PushInitWorker::cancelPushWorkers);
            return Result.success();
        }
        PushConfig pushConfig = PushConfigLoader.loadPushConfig(context, pushParams.getAssetName(), PushConfigLoader.getPushConfigPath());
        // A missing or disabled config ends the run without touching jobs that are already
        // scheduled.
        if (pushConfig == null) {
            if (Logger.debug) {
                Log.e("PushManager", "PushInitWorker: pushConfig is null!");
            }
            return Result.success();
        }
        if (Logger.debug) {
            Log.i("PushManager", "PushInitWorker: " + pushConfig);
        }
        if (!pushConfig.isEnable()) {
            if (Logger.debug) {
                Log.e("PushManager", "PushInitWorker: pushConfig is not enable!");
            }
            return Result.success();
        }
        // 请求标记：1 拉取配置表，2 发送通知
        int request = getInputData().getInt(KEY_REQUEST, 3);
        Preferences2 preferences2 = PushManager.getInstance().getPreferences();
        // With no input data the default of 3 sets both bits, so a bare enqueue reschedules both
        // jobs.
        if (BitFlagUtils.hasFlag(request, 1)) {
            // 检查配置表刷新状态
            int lastConfigVersion = preferences2.getInt("config_last_version", 0);
            // Example: a request of 1 with a stored version of 4 and a config version of 5 becomes
            // 3 and stores 5, so the notification job below is rescheduled as well.
            if (lastConfigVersion < pushConfig.getConfigVersion()) {
                request |= 2;
                preferences2.putInt("config_last_version", pushConfig.getConfigVersion());
            }
            // 计算下次拉取配置表时间
            long lastConfigTime = getInputData().getLong(KEY_LAST_TIME, 0);
            // The input time, from the download that just finished, wins; otherwise the last
            // successful download time saved by PushLoadConfigWorker is used.
            if (lastConfigTime <= 0) {
                lastConfigTime = preferences2.getLong("config_last_time", 0);
            }
            long delayTime = PushTimeUtils.computeLoadConfigDelay("PushInitWorker: ", pushConfig, lastConfigTime);
            if (Logger.debug) {
                Log.i("PushManager", "PushInitWorker: loadConfigDelay:" + PushTimeUtils.formatDuration(delayTime));
            }
            // A negative delay means no further download is wanted, so the pending download job is
            // cancelled instead of being rescheduled.
            if (delayTime >= 0) {
                Logger.log("PushManager", "下一次拉取配置表任务时间：" + PushTimeUtils.formatDateTime(System.currentTimeMillis() + delayTime));
                pushManager.withWorkManager(context, workManager -> enqueueLoadConfigWork(delayTime, workManager));
            } else {
                Logger.log("PushManager", "取消拉取配置表任务");
                pushManager.withWorkManager(context, PushInitWorker::cancelLoadConfigWork);
            }
        }
        if (BitFlagUtils.hasFlag(request, 2)) {
            // The input time is used only when the original request carried bit 2, because for a
            // config-only request it holds a download time; when bit 2 was added by the version
            // check, the stored last notification time applies.
            long lastNotificationTime = BitFlagUtils.hasFlag(getInputData().getInt(KEY_REQUEST, 3), 2)
                    ? getInputData().getLong(KEY_LAST_TIME, 0) : 0;
            if (lastNotificationTime <= 0) {
                lastNotificationTime = preferences2.getLong("notification_last_time", 0);
            }
            long delayTime = PushTimeUtils.computeNotificationDelay("PushInitWorker: ", pushConfig, lastNotificationTime);
            if (Logger.debug) {
                Log.i("PushManager", "PushInitWorker: notificationDelay:" + PushTimeUtils.formatDuration(delayTime));
            }
            // A negative delay cancels the pending notification job; otherwise that job is
            // replaced with one that waits delayTime.
            if (delayTime >= 0) {
                Logger.log("PushManager", "下一次发送通知任务时间：" + PushTimeUtils.formatDateTime(System.currentTimeMillis() + delayTime));
                pushManager.withWorkManager(context, workManager -> enqueuePushWork(delayTime, workManager));
            } else {
                Logger.log("PushManager", "取消发送通知任务");
                pushManager.withWorkManager(context, PushInitWorker::cancelPushWork);
            }
        }
        return Result.success();
    }
}
