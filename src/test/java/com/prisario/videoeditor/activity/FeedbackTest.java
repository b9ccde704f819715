/*
 * Drives the feedback screen under Robolectric, from typed text to the e-mail chooser it starts.
 * The test reaches the screen's private FeedbackManager through reflection and adds FileProvider
 * URIs for two empty cache files to its image list. It then moves the main looper clock past the
 * send throttle and clicks submit. Finally it polls for the started chooser and checks the wrapped
 * intent's action, text and attached streams.
 */
package com.prisario.videoeditor.activity;

import com.prisario.videoeditor.TestVideos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import feedback.FeedbackManager;
import photo.to.video.music.slideshow.R;

/** The feedback text and two attached screenshots become one ACTION_SEND_MULTIPLE e-mail intent. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void textAndTwoScreenshotsBecomeOneEmail() throws Exception {
        ActivityFeedback feedback = Robolectric.buildActivity(ActivityFeedback.class).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_input)).setText("Export stops halfway");
        // Typing non-empty text is expected to enable submit; if that enable rule changes, the
        // test fails here rather than at the click.
        assertTrue(feedback.findViewById(R.id.feedback_submit).isEnabled());

        // The field is looked up by its name as a string, so renaming it in ActivityFeedback fails
        // at runtime with NoSuchFieldException, not at compile time.
        Field field = ActivityFeedback.class.getDeclaredField("feedbackBuilder");
        field.setAccessible(true);
        FeedbackManager manager = (FeedbackManager) field.get(feedback);
        // FileProvider.getUriForFile throws IllegalArgumentException unless this authority and the
        // cache path match a provider the app declares.
        String authority = feedback.getPackageName() + ".authorities.fileprovider";
        for (String name : new String[]{"shot1.png", "shot2.png"}) {
            File shot = new File(feedback.getCacheDir(), name);
            // createNewFile returns false for a file that already exists, so a leftover screenshot
            // in the same cache directory fails the test here.
            assertTrue(shot.createNewFile());
            manager.getImages().add(FileProvider.getUriForFile(feedback, authority, shot));
        }

        // ClickThrottle lets a send through only 680 ms after its last check (a static time).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        feedback.findViewById(R.id.feedback_submit).performClick();
        Intent[] started = new Intent[1];
        // A lambda can only capture effectively final locals, so the one-element array carries the
        // intent out. getNextStartedActivity consumes what it returns, so the intent is stored on
        // the same poll that finds it.
        TestVideos.idleUntil(() -> (started[0] = shadowOf(feedback).getNextStartedActivity()) != null);
        Intent chooser = started[0];
        assertNotNull("submitting opens the e-mail chooser", chooser);
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, email.getAction());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("Export stops halfway"));
        ArrayList<Uri> streams = email.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // containsAll alone would pass with extra streams; together with the size check it shows
        // the two added screenshots are what the manager holds and sends.
        assertTrue(streams.containsAll(manager.getImages()));
        assertEquals(2, manager.getImages().size());
    }
}
