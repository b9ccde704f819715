/*
 * Downloads the push config from the configured URL into the local config path. It then enqueues a
 * PushInitWorker with request 1 and the download time, so the next download is rescheduled, and
 * the next notification too if the config version rose. A failed download or missing push
 * parameters returns retry, so the backoff set by PushInitWorker paces further attempts.
 */
package com.prisario.push.work;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.util2.FileUtils;
import app.util2.IoUtils;
import app.util2.Logger;

import push2.PushManager;
import push2.PushConfig;

import push.PushConfigLoader;

import network.OkHttpHelper;

import java.io.File;

/**
 * 配置表后台任务
 */
public class PushLoadConfigWorker extends Worker {

    public PushLoadConfigWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Logger.log("PushManager", "执行获取配置表任务");
        PushManager pushManager = PushManager.getInstance();
        PushConfig pushParams = pushManager.getPushParams();
        if (pushParams == null) {
            if (Logger.debug) {
                Log.e("PushManager", "PushLoadConfigWorker: pushParams is null!");
            }
            // Retry keeps the job alive under its backoff instead of ending it.
            return Result.retry();
        }
        boolean result = downloadConfig(pushParams.getConfigUrl());
        if (Logger.debug) {
            Log.e("PushManager", "PushLoadConfigWorker: " + (result ? "load succeed!" : "load failed!"));
        }
        if (result) {
            long currentTime = System.currentTimeMillis();
            // PushInitWorker falls back to this stored time when its input carries no time.
            pushManager.getPreferences().putLong("config_last_time", currentTime);
            // The follow-up init job is enqueued only on success; on retry this same job runs
            // again instead.
            pushManager.withWorkManager(getApplicationContext(), workManager -> enqueueInitWork(currentTime, workManager));
        }
        return result ? Result.success() : Result.retry();
    }

    private static void enqueueInitWork(long lastTime, WorkManager workManager) {
        workManager.enqueue(new OneTimeWorkRequest.Builder(PushInitWorker.class)
                .setInputData(PushInitWorker.buildInputData(1, lastTime))
                .addTag("prisario_push_worker_init").build());
    }

    private boolean downloadConfig(@NonNull String url) {
        String content = OkHttpHelper.getInstance().fetchString(url);
        if (content != null) {
            String path = PushConfigLoader.getPushConfigPath();
            String temp = path + ".temp";
            File config = new File(path);
            File configTemp = new File(temp);
            // The content goes to a .temp sibling first and reaches the config path only through
            // the rename, so the result is true only if that rename succeeds; a null fetch result
            // writes nothing and returns false.
            FileUtils.ensureFileExists(temp, true);
            IoUtils.writeToFile(content, configTemp);
            config.delete();
            return configTemp.renameTo(config);
        }
        return false;
    }

}
