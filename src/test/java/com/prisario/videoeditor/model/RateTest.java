/*
 * Builds MainActivity and idles two seconds so its startup work runs, then taps the side menu's
 * rate row. A second idle lets the review flow's posted callbacks run. The test expects the
 * fallback path: an ACTION_VIEW intent whose data is the store details address for the app's own
 * package name.
 */
package com.prisario.videoeditor.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.prisario.videoeditor.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import photo.to.video.music.slideshow.R;

/** The side menu's rate row runs the review flow; without a Play review it opens the app's store page. */
@RunWith(RobolectricTestRunner.class)
public class RateTest {

    @Test
    public void rateRowFallsBackToTheStorePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(R.id.sliding_menu_rate_for_us).performClick();
        // Without this idle, the fallback intent may not be started yet when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), store.getDataString());
    }
}
