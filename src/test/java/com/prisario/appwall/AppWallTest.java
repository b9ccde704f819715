/*
 * Drives the app wall end to end against the material-server stub, started once from its files
 * folder. MainActivity is built, the test waits until AdSdk reports a gift, and the main looper
 * runs for two seconds. The menu row is then clicked, and the started intent builds a
 * GiftWallActivity. The test then waits until both pages' grids list entries. It checks that the
 * apps page lists two entries with "Music Player" first and the games page one, and that clicking
 * the first cell starts an ACTION_VIEW intent for the store URI.
 */
package com.prisario.appwall;

import com.prisario.videoeditor.TestVideos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prisario.appwall.display.FragmentGiftBase;
import com.prisario.appwall.display.GiftPagerAdapter;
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

/**
 * The side menu's app-wall row opens the wall, whose pages list the apps and the games of the
 * server's gift list; a tap opens the store page.
 */
@RunWith(RobolectricTestRunner.class)
public class AppWallTest {

    @BeforeClass
    public static void server() throws Exception {
        // The stub must serve before any activity asks it for the gift list.
        MaterialServer.start(new File("stubs/materialserver/files"));
    }

    @Test
    public void menuOpensTheWallWhoseGiftOpensItsStorePage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu is only clicked once AdSdk holds the gift list.
        TestVideos.idleUntil(Duration.ofMillis(100), () -> AdSdk.getInstance().hasGift());
        // Two seconds of main-looper time let the work posted after setup run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(R.id.sliding_menu_hot_app).performClick();
        // getNextStartedActivity gives null when nothing started, so a row that does nothing fails
        // the assertion below.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the menu row opens the wall", next);

        GiftWallActivity wall = Robolectric.buildActivity(GiftWallActivity.class, next).setup().get();
        PagerAdapter pages = ((ViewPager) wall.findViewById(R.id.appwall_pager)).getAdapter();
        assertEquals("Apps", pages.getPageTitle(0));
        // A page's view exists only once its fragment is shown. listed reports 0 until then, so
        // this wait covers both creating the views and loading the data.
        TestVideos.idleUntil(Duration.ofMillis(50), () -> listed(pages, 0) > 0 && listed(pages, 1) > 0);
        GridView apps = ((FragmentGiftBase) ((GiftPagerAdapter) pages).getItem(0)).getView().findViewById(R.id.gridView);
        // The stub's gift list has two apps and one game.
        assertEquals(2, apps.getAdapter().getCount());
        View cell = apps.getAdapter().getView(0, null, apps);
        assertEquals("Music Player", ((TextView) cell.findViewById(android.R.id.text1)).getText().toString());
        GridView games = ((FragmentGiftBase) ((GiftPagerAdapter) pages).getItem(1)).getView().findViewById(R.id.gridView);
        assertEquals("the games page lists the game", 1, games.getAdapter().getCount());

        // The cell comes straight from the adapter, so the click runs whatever handler the adapter
        // set on it.
        cell.performClick();
        // The store intent is read from the application's shadow.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.musicplayer", store.getDataString());
    }

    /** The number of gifts the wall's page lists (0 while it is not shown). */
    private static int listed(PagerAdapter pages, int page) {
        // A page with no view, no grid or no adapter yet counts as 0.
        View view = ((FragmentGiftBase) ((GiftPagerAdapter) pages).getItem(page)).getView();
        GridView grid = view == null ? null : view.findViewById(R.id.gridView);
        return grid == null || grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
    }
}
