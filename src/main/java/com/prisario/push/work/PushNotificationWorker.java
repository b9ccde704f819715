/*
 * Shows one push notification per run from the locally stored config and records what was shown.
 * doWork skips the notification when AppHolder counts any activity, when push parameters,
 * permission or config are missing, when there are no items, after the push end date, or inside
 * the daily silent window. Otherwise it picks the next item in rotation, posts it through
 * showNotification, and saves the show count, config version and time. Whatever the outcome, the
 * finally block enqueues a PushInitWorker with request 2 and the run time, and that worker decides
 * when the next notification job runs.
 */
package com.prisario.push.work;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.push.PushConfig;
import app.push.PushItem;

import app.util2.AppHolder;
import app.util2.DateFormatUtils;
import app.util2.Logger;
import util.PendingIntentUtils;
import app.util2.ValueUtils;

import push2.PushManager;

import schedule.PushTimeUtils;

import push.PushConfigLoader;

import app.prefs.Preferences2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推送通知后台任务
 */
public class PushNotificationWorker extends Worker {

    public PushNotificationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    // 将文本中的 [十六进制码点] 替换为对应字符
    private static String decodeEscapes(@NonNull String source) {
        // Example: "Hi[41]" becomes "HiA" because hex 41 is 65. "[zz]" and "[0]" parse to 0 and
        // are copied unchanged, and a ']' outside an escape is copied as is. Any exception, such
        // as Character.toChars rejecting a value beyond the Unicode range, returns the source
        // untouched.
        try {
            StringBuilder result = new StringBuilder();
            StringBuilder escaped = new StringBuilder();
            boolean inEscape = false;
            int length = source.length();
            for (int i = 0; i < length; i++) {
                char c = source.charAt(i);
                if (c == '[') {
                    // A second '[' before ']' copies the pending text literally and restarts the
                    // escape, so "[[41]" becomes "[A".
                    if (inEscape) {
                        result.append(escaped);
                        escaped.delete(0, escaped.length());
                    } else {
                        inEscape = true;
                    }
                    escaped.append(c);
                } else if (c == ']') {
                    if (inEscape) {
                        escaped.append(c);
                        String src = escaped.toString();
                        String code = src.substring(1, src.length() - 1);
                        int ch = ValueUtils.parseIntRadixOrDefault(code, 16, 0);
                        // 0 is also the default when parsing fails, so code point 0 is never
                        // produced and unparsable codes stay as written.
                        if (ch != 0) {
                            result.append(Character.toChars(ch));
                        } else {
                            result.append(src);
                        }
                        escaped.delete(0, escaped.length());
                        inEscape = false;
                    } else {
                        result.append(c);
                    }
                } else if (inEscape) {
                    escaped.append(c);
                } else {
                    result.append(c);
                }
            }
            return result.toString();
        } catch (Exception e) {
            Logger.logException("PushManager", e);
            return source;
        }
    }

    /**
     * Uses the same literal unique name that PushInitWorker enqueues the notification job under.
     */
    private static void cancelPushWork(WorkManager workManager) {
        workManager.cancelUniqueWork("prisario_push_worker_push");
    }

    /**
     * Request 2 with lastTime makes PushInitWorker measure the next notification delay from this
     * run.
     */
    private static void enqueueInitWork(long lastTime, WorkManager workManager) {
        workManager.enqueue(new OneTimeWorkRequest.Builder(PushInitWorker.class)
                .setInputData(PushInitWorker.buildInputData(2, lastTime))
                .addTag("prisario_push_worker_init").build());
    }

    /**
     * A non-null cls pins the launcher intent to that activity; the extras tell the activity that
     * the launch came from a push and which action to take.
     */
    private static PendingIntent createContentIntent(Context context, Class<? extends Activity> cls, String intentAction) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        if (cls != null) {
            intent.setClass(context, cls);
        }
        if (intentAction != null) {
            intent.putExtra("push_intent_action", intentAction);
        }
        intent.putExtra("push_intent_from", "from_push");
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK;
        flags |= Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;
        flags |= Intent.FLAG_INCLUDE_STOPPED_PACKAGES;
        intent.setFlags(flags);
        Bundle activityOptions = null;
        // Only on API 34 exactly, these options let the PendingIntent start the activity from the
        // background.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activityOptions = ActivityOptions.makeBasic()
                    .setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                    .toBundle();
        }
        // The request code is the current time cast to int, so successive notifications get
        // distinct PendingIntents instead of sharing one whose extras would be overwritten.
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntentUtils.getDefaultFlags(), activityOptions);
    }

    /**
     * A resource ID of 0 means no large icon; a decode exception is logged and also yields null,
     * so the notification is posted without a large icon.
     */
    private static Bitmap loadLargeIcon(Context context, int largeIcon) {
        if (largeIcon != 0) {
            try {
                return BitmapFactory.decodeResource(context.getResources(), largeIcon);
            } catch (Exception e) {
                Logger.logException("PushManager", e);
            }
        }
        return null;
    }

    /**
     * Builds and posts the notification under notificationId, replacing any notification already
     * showing with that ID. Titles and descriptions pass through decodeEscapes; null texts and
     * zero icon resources are left unset.
     */
    public static boolean showNotification(@NonNull Context context, int notificationId, @NonNull push2.PushConfig pushParams, @NonNull PushItem pushItem) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getPackageName());
        // The channel is created only when absent, at low importance, hidden on the lock screen
        // and without a badge; later runs reuse it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel("push_channel_1") == null) {
                NotificationChannel channel = new NotificationChannel("push_channel_1", "AppPushNotification", NotificationManager.IMPORTANCE_LOW);
                channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                channel.setShowBadge(false);
                notificationManager.createNotificationChannel(channel);
            }
        }
        if (pushItem.getTitle() != null) {
            String title = decodeEscapes(pushItem.getTitle());
            builder.setContentTitle(title);
            builder.setTicker(title);
        }
        if (pushItem.getDescription() != null) {
            builder.setContentText(decodeEscapes(pushItem.getDescription()));
        }
        int smallIcon = pushParams.getSmallIconRes();
        if (smallIcon != 0) {
            builder.setSmallIcon(smallIcon);
        }
        Bitmap largeIcon = loadLargeIcon(context, pushParams.getLargeIconRes());
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        PendingIntent pendingIntent = createContentIntent(context, pushParams.getActivityClass(), pushItem.getAction());
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        // Overrides the package-name channel given to the builder, so the notification is posted
        // to push_channel_1.
        builder.setChannelId("push_channel_1");
        builder.setOnlyAlertOnce(true);
        builder.setOngoing(false);
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
        builder.setNumber(0);
        builder.setGroup("AppPushGroup");
        notificationManager.notify(notificationId, builder.build());
        return true;
    }

    @NonNull
    @Override
    public Result doWork() {
        Logger.log("PushManager", "执行通知任务");
        Context context = getApplicationContext();
        long currentTime = System.currentTimeMillis();
        try {
            // While any activity is counted, no notification is shown, but the finally block still
            // reschedules.
            if (AppHolder.getInstance().getActivityCount() > 0) {
                if (Logger.debug) {
                    Log.e("PushManager", "PushNotificationWorker: activity is running!");
                }
                return Result.success();
            }
            push2.PushConfig pushParams = PushManager.getInstance().getPushParams();
            if (pushParams == null) {
                if (Logger.debug) {
                    Log.e("PushManager", "PushNotificationWorker: pushParams is null!");
                }
                return Result.success();
            }
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            if (!notificationManagerCompat.areNotificationsEnabled()) {
                if (Logger.debug) {
                    Log.e("PushManager", "PushNotificationWorker: notification permission is not allowed!");
                }
                return Result.success();
            }
            PushConfig pushConfig = PushConfigLoader.loadPushConfig(context, pushParams.getAssetName(), PushConfigLoader.getPushConfigPath());
            if (pushConfig == null) {
                if (Logger.debug) {
                    Log.e("PushManager", "PushNotificationWorker: pushConfig is null!");
                }
                return Result.success();
            }
            List<PushItem> pushItems = pushConfig.getPushItems();
            if (pushItems.isEmpty()) {
                return Result.success();
            }
            long pushEndTime = PushTimeUtils.parseDateMillis(pushConfig.getPushEndDate());
            // Past the end date the pending notification job is cancelled, but the finally block
            // still enqueues the init job.
            if (currentTime > pushEndTime) {
                if (Logger.debug) {
                    Log.e("PushManager", "PushNotificationWorker: push is out of end time " + DateFormatUtils.formatDate(pushEndTime, null));
                }
                PushManager.getInstance().withWorkManager(context, PushNotificationWorker::cancelPushWork);
                return Result.success();
            }
            long silentStartTime = PushTimeUtils.parseTimeOfDay(currentTime, pushConfig.getPushSilentStartTime());
            long silentEndTime = PushTimeUtils.parseTimeOfDay(currentTime, pushConfig.getPushSilentEndTime());
            if (PushTimeUtils.isInSilentRange(currentTime, silentStartTime, silentEndTime)) {
                if (Logger.debug) {
                    Log.e("PushManager", "PushNotificationWorker: now is in silent time range - silentStartTime:" + DateFormatUtils.formatDate(silentStartTime, null) + " silentEndTime:" + DateFormatUtils.formatDate(silentEndTime, null));
                }
                return Result.success();
            }
            Map<String, Object> preferencesMap = new HashMap<>();
            Preferences2 preferences2 = PushManager.getInstance().getPreferences();
            int lastVersion = preferences2.getInt("notification_last_version", 0);
            if (Logger.debug) {
                Log.e("PushManager", "PushNotificationWorker: push lastVersion:" + lastVersion + " pushConfig.getConfigVersion():" + pushConfig.getConfigVersion());
            }
            int notificationIndex = 0;
            // A new config version restarts the rotation at index 0 and records that version; the
            // same version continues from the stored show count.
            if (lastVersion != pushConfig.getConfigVersion()) {
                preferencesMap.put("notification_last_version", pushConfig.getConfigVersion());
            } else {
                notificationIndex = preferences2.getInt("notification_show_count", 0);
            }
            // getPushMaxShowCount() must be positive because it is a modulus divisor. Example:
            // with a max of 3 and 5 items, index 4 gives ID 963852 + 1 and item 4, so at most 3
            // IDs are used and older notifications get replaced.
            final int notificationId = 963852 + notificationIndex % pushConfig.getPushMaxShowCount();
            PushItem pushItem = pushItems.get(notificationIndex % pushItems.size());
            if (Logger.debug) {
                Log.e("PushManager", "PushNotificationWorker: notificationId:" + notificationId + " notificationCount:" + notificationIndex + " push title:" + pushItem.getAction());
            }
            notificationIndex++;
            preferencesMap.put("notification_show_count", notificationIndex);
            preferencesMap.put("notification_last_time", currentTime);
            // The preferences are written as one batch, only after the notification is posted, so
            // the count, version and time are saved together.
            if (showNotification(context, notificationId, pushParams, pushItem)) {
                preferences2.putValues(preferencesMap);
            }
            return Result.success();
        } finally {
            PushManager pushManager = PushManager.getInstance();
            pushManager.withWorkManager(context, workManager -> enqueueInitWork(currentTime, workManager));
        }
    }
}
