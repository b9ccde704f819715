package com.prisario.appwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.videoeditor.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import adsdk.AdSdk;
import adsdk.GiftWallActivity;
import materialserver.MaterialServer;
import photo.to.video.music.slideshow.R;

/** The side menu's app-wall row lists the gifts the server's gift list names; a tap opens the store page. */
@RunWith(RobolectricTestRunner.class)
public class AppWallTest {

    @BeforeClass
    public static void server() throws Exception {
        MaterialServer.start(new File("stubs/materialserver/files"));
    }

    @Test
    public void menuOpensTheWallWhoseGiftOpensItsStorePage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 100 && !AdSdk.getInstance().hasGift(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(R.id.sliding_menu_hot_app).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the menu row opens the wall", next);

        GiftWallActivity wall = Robolectric.buildActivity(GiftWallActivity.class, next).setup().get();
        ListView list = (ListView) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getAdapter().getCount());
        TextView title = list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1);
        assertEquals("Music Player", title.getText().toString());

        list.performItemClick(null, 0, 0);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.musicplayer", store.getDataString());
    }
}
