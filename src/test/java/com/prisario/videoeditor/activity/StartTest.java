package com.prisario.videoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.prisario.videoeditor.databinding.ActivityMainBinding;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import materialserver.MaterialServer;

/**
 * Starts the program the way Android does (the launcher activity), follows it to the home screen
 * and saves a screenshot of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @BeforeClass
    public static void server() throws Exception {
        MaterialServer.start(new File("stubs/materialserver/files"));
    }

    @Test
    public void launcherOpensHomeWithBannerTilesAndTabs() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shot(welcome, "01_welcome");

        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(welcome).getNextStartedActivity();
        }
        assertNotNull("the splash opens the next screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityMainBinding binding = main.getBinding();
        assertTrue(binding.vpBanner.getAdapter().getItemCount() > 0);
        assertEquals("Slideshow", binding.functions1.tv1.getText().toString());
        assertEquals(2, binding.draftAndWorkTab.getTabCount());
        assertEquals(main.getString(photo.to.video.music.slideshow.R.string.my_drafts),
                binding.draftAndWorkTab.getTabAt(0).getText().toString());
        shot(main, "02_main");

        // Each function tile opens its picker: slideshow, photo editor, collage, video tools.
        View[] tiles = {binding.functions1.click1, binding.functions1.click2, binding.functions1.click3, binding.functions1.click4};
        String[] names = {"03_clip_picker", "04_photo_picker", "05_collage_picker", "06_video_tools"};
        for (int i = 0; i < tiles.length; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            tiles[i].performClick();
            Intent screen = shadowOf(main).getNextStartedActivity();
            assertNotNull(names[i], screen);
            Activity opened = Robolectric.buildActivity(
                    Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class), screen).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            shot(opened, names[i]);
        }

        // The template tab opens the theme catalogue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        binding.clickTemplate.performClick();
        Intent themes = shadowOf(main).getNextStartedActivity();
        Activity catalogue = Robolectric.buildActivity(Class.forName(themes.getComponent().getClassName()).asSubclass(Activity.class), themes).setup().get();
        shot(catalogue, "08_themes");
        // The catalogue's download icon opens the downloaded themes.
        catalogue.findViewById(photo.to.video.music.slideshow.R.id.iv_download).performClick();
        Intent downloaded = shadowOf(catalogue).getNextStartedActivity();
        shot(Robolectric.buildActivity(Class.forName(downloaded.getComponent().getClassName()).asSubclass(Activity.class), downloaded).setup().get(), "09_downloaded_themes");
        // Its heart icon opens the favourite themes.
        catalogue.findViewById(photo.to.video.music.slideshow.R.id.iv_favorite).performClick();
        Intent favorites = shadowOf(catalogue).getNextStartedActivity();
        shot(Robolectric.buildActivity(Class.forName(favorites.getComponent().getClassName()).asSubclass(Activity.class), favorites).setup().get(), "10_favorite_themes");

        // The side menu opens the settings screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(photo.to.video.music.slideshow.R.id.sliding_menu_settings).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        SettingsActivity settingsScreen = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        shot(settingsScreen, "07_settings");
        // Its feedback row opens the feedback screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settingsScreen.findViewById(photo.to.video.music.slideshow.R.id.ll_feedback).performClick();
        Intent feedback = shadowOf(settingsScreen).getNextStartedActivity();
        shot(Robolectric.buildActivity(Class.forName(feedback.getComponent().getClassName()).asSubclass(Activity.class), feedback).setup().get(), "12_feedback");

        // The side menu's app-wall row opens the wall of the served gift list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(photo.to.video.music.slideshow.R.id.sliding_menu_hot_app).performClick();
        Intent wall = shadowOf(main).getNextStartedActivity();
        shot(Robolectric.buildActivity(Class.forName(wall.getComponent().getClassName()).asSubclass(Activity.class), wall).setup().get(), "11_app_wall");
    }

    private static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
