package com.prisario.videoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen's slideshow tile opens the clip picker, which shows its media and material pages. */
@RunWith(RobolectricTestRunner.class)
public class SelectClipTest {

    @Test
    public void slideshowTileOpensThePicker() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getBinding().functions1.click1.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the tile opens a screen", next);
        assertEquals(SelectClipActivity.class.getName(), next.getComponent().getClassName());

        SelectClipActivity picker = Robolectric.buildActivity(SelectClipActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, picker.getBinding().viewpager.getAdapter().getCount());
    }
}
