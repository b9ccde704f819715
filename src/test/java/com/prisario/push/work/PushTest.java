package com.prisario.push.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.prisario.videoeditor.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import push.PushConfigLoader;

/** With the push config the application starts, the worker posts reminders that open the launcher from push. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private void runWorker(Context context) {
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        new PushNotificationWorker(context, params).doWork();
    }

    private void writeConfig(String silentStart, String silentEnd) throws Exception {
        File file = new File(PushConfigLoader.getPushConfigPath());
        file.getParentFile().mkdirs();
        String json = "{\"configVersion\":2,\"pushSilentStartTime\":\"" + silentStart + "\",\"pushSilentEndTime\":\"" + silentEnd
                + "\",\"pushItems\":[{\"title\":\"A\",\"description\":\"a\"},{\"title\":\"B\",\"description\":\"b\"}]}";
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void workerPostsRotatingRemindersThatOpenTheLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        writeConfig("00:00", "00:00");
        runWorker(context);
        runWorker(context);

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(2, posted.size());
        assertTrue(shadowOf(manager).getNotificationChannels().stream().anyMatch(c -> "push_channel_1".equals(c.getId())));
        Notification last = shadowOf(manager).getNotification(963852 + 1);
        assertEquals("B", last.extras.getString(Notification.EXTRA_TITLE));
        Intent intent = shadowOf(last.contentIntent).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("from_push", intent.getStringExtra("push_intent_from"));
    }

    @Test
    public void nothingIsPostedInTheSilentHours() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        writeConfig("00:00", "23:59");
        runWorker(context);
        assertTrue(shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }
}
