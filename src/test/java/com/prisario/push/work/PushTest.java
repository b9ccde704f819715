package com.prisario.push.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.prisario.videoeditor.TestVideos;
import com.prisario.videoeditor.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import push.PushConfigLoader;
import push2.PushManager;
import schedule.PushTimeUtils;

/**
 * With the push config, the chain the application starts (PushManager.init → PushInitWorker → the push work it
 * schedules, which schedules the next through PushInitWorker) posts reminders in turn that open the launcher from push.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * WorkManager as the application's start-up makes it (WorkManager.initialize with a Configuration), its executors
     * synchronous; delayed work waits on the main looper's clock, as on a device.
     */
    @Before
    public void synchronousWorkManager() {
        // Runnable::run runs work on the calling thread, so work enqueued with no delay runs
        // inside the enqueueing call.
        Configuration sync = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        // From here WorkManager.getInstance returns this instance and its database.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, sync, new WorkManagerTaskExecutor(sync.getTaskExecutor()), true));
    }

    @After
    public void appWorkManager() {
        // Clears the delegate so a later test does not get this test's instance and its enqueued
        // work.
        WorkManagerImpl.setDelegate(null);
    }

    /** The config a push-config download leaves (a newer version than the asset's), one reminder every 1.8 s. */
    private void writeConfig(String silentStart, String silentEnd) throws Exception {
        File file = new File(PushConfigLoader.getPushConfigPath());
        file.getParentFile().mkdirs();
        // A pushIntervalHour of 0.0005 is 1.8 s. With equal start and end times, the first test
        // expects reminders to be posted.
        String json = "{\"configVersion\":2,\"pushIntervalHour\":0.0005,\"pushSilentStartTime\":\"" + silentStart + "\",\"pushSilentEndTime\":\""
                + silentEnd + "\",\"pushItems\":[{\"title\":\"A\",\"description\":\"a\"},{\"title\":\"B\",\"description\":\"b\"}]}";
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private List<WorkInfo> pushWork() throws Exception {
        // The unique work name the push work is enqueued under.
        return WorkManager.getInstance(context).getWorkInfosForUniqueWork("prisario_push_worker_push").get();
    }

    @Test
    public void startedChainPostsRotatingRemindersThatOpenTheLauncher() throws Exception {
        writeConfig("00:00", "00:00");
        PushManager.getInstance().init(context); // as MyApplication.onCreate starts it
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Each round moves the looper clock on 1 s, so the 1.8 s delay passes within two rounds.
        TestVideos.waitFor(Duration.ofSeconds(1), () -> shadowOf(manager).getAllNotifications().size() >= 2);

        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        assertTrue(shadowOf(manager).getNotificationChannels().stream().anyMatch(c -> "push_channel_1".equals(c.getId())));
        // Reminders take consecutive ids from 963852, and their titles follow pushItems in order.
        assertEquals("A", shadowOf(manager).getNotification(963852).extras.getString(Notification.EXTRA_TITLE));
        Notification last = shadowOf(manager).getNotification(963852 + 1);
        assertEquals("B", last.extras.getString(Notification.EXTRA_TITLE));
        Intent intent = shadowOf(last.contentIntent).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("from_push", intent.getStringExtra("push_intent_from"));
        // After posting, the chain has queued its next push work.
        assertEquals(WorkInfo.State.ENQUEUED, pushWork().get(0).getState()); // the next reminder waits its turn
    }

    /** In the silent hours the chain posts nothing and schedules the reminder for their end. */
    @Test
    public void nothingIsPostedInTheSilentHours() throws Exception {
        // A silent window of 00:00 to 23:59 spans nearly the whole day, so the run falls inside
        // it.
        writeConfig("00:00", "23:59");
        long now = System.currentTimeMillis();
        PushManager.getInstance().init(context);
        // Runs only the tasks already due, without moving the clock, so delayed push work stays
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        assertEquals(1, pushWork().size());
        WorkInfo next = pushWork().get(0);
        assertEquals(WorkInfo.State.ENQUEUED, next.getState());
        // The delay is read from the stored WorkSpec.
        long delay = WorkManagerImpl.getInstance(context).getWorkDatabase().workSpecDao().getWorkSpec(next.getId().toString()).initialDelay;
        // The 5000 ms tolerance covers the time between taking now and the scheduling.
        assertEquals(PushTimeUtils.parseTimeOfDay(now, "23:59") - now, delay, 5000);
    }
}
