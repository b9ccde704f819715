package com.prisario.mediasdk.module.opengl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.PhotoMediaItem;
import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.theme.ThemeEnum;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;
import com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday17.BirthdayCascadeTheme;
import com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday18.TimedThemeAction;
import com.prisario.mediasdk.module.playControl.MediaConfig;
import com.prisario.mediasdk.view.MediaPreviewView;
import com.prisario.photoeditor.TestPhotos;
import com.prisario.videoeditor.entity.ThemeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.download.SlideshowThemeFactory;
import config.AppConfig;

/**
 * A theme chosen by id from the theme list is built by the preview's renderer: each of three clips gets the theme's
 * widgets from its pretreatment (read from the theme's unpacked zip) and the scene of its place in the list, whose
 * action plays ENTER, STAY, OUT over the clip (a timed action a second stay before OUT). Every theme of the list with a
 * content class, action factory or action provider of its own (ThemeEnum), of every family (celebration5's grid scene
 * reads six widgets).
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeContentTest {

    @Test
    public void chosenThemeActionAdvancesWithTheFrames() throws Exception {
        for (String name : new String[]{"birthday1", "birthday6", "birthday16", "birthday17", "briravik7", "holi5", "holiday2", "holiday6", "holiday7", "holiday8", "valentine4", "valentine7", "valentine12", "valentine14", "wedding9", "celebration5", "celebration7", "love1", "love2", "love4", "love16", "travel1", "travel13", "travel16", "travel20"}) {
            AppConfig.setResourceDir(unpack(name));
            ThemeEnum theme = SlideshowThemeFactory.INSTANCE.buildEntity(new ThemeData(name, 7, null, null, null,
                    "music/a.mp3", "theme/" + name + ".zip", "", null, null, null, null), 0, new HashMap<>()).getThemeEnum();
            MediaRenderer renderer = new MediaRenderer();
            renderer.setTheme(theme);
            renderer.onSurfaceCreated();
            renderer.onSurfaceChanged(0, 0, 720, 1280, 720, 1280);
            for (int i = 0; i < 3; i++) {
                PhotoMediaItem item = new PhotoMediaItem();
                item.setDuration(4900);
                item.setBitmap(PhotoMediaItem.getDefaultBitmap());
                item.setMimapBitmaps(theme.getThemePreTreatment().getThumbnails(RatioType._9_16, i));
                renderer.prepareMediaItem(item, 0, i * 4900L, i);

                ThemeAction action = renderer.getThemeContent().getThemeAction();
                assertNotNull("the theme built an action for the clip", action);
                if (i == 1 && name.equals("birthday17")) {
                    assertTrue("the second clip gets the theme's second scene", action instanceof BirthdayCascadeTheme);
                }
                List<ActionStatus> phases = new ArrayList<>();
                phases.add(action.getStatus());
                // travel13's third scene wobbles its first widget during the stay: the widget's left edge, seen each frame.
                Field first = name.equals("travel13") && i == 2 ? action.getClass().getDeclaredField("firstAction") : null;
                List<Float> wobble = new ArrayList<>();
                for (int ms = 0; ms < 4900; ms += AppConfig.FRAME_MS) {
                    renderer.onDrawFrame(ActionStatus.STAY, (int) (i * 4900L) + ms);
                    if (first != null && action.getStatus() == ActionStatus.STAY) {
                        first.setAccessible(true);
                        wobble.add(((ActionLayer) first.get(action)).getVertex()[0]);
                    }
                    if (phases.get(phases.size() - 1) != action.getStatus()) {
                        phases.add(action.getStatus());
                    }
                }
                // A timed action (birthday18's base) holds a second stay between its stay and its exit.
                List<ActionStatus> expected = action instanceof TimedThemeAction
                        ? Arrays.asList(ActionStatus.ENTER, ActionStatus.STAY, ActionStatus.STAT_NEXT, ActionStatus.OUT)
                        : Arrays.asList(ActionStatus.ENTER, ActionStatus.STAY, ActionStatus.OUT);
                assertEquals(name + " clip " + i, expected, phases);
                if (first != null) {
                    float out = Collections.min(wobble);
                    assertEquals("the widget swings out by 0.02 in half a second", 0.02f, wobble.get(0) - out, 1e-4f);
                    assertEquals("and back", wobble.get(0), Collections.max(wobble.subList(wobble.indexOf(out), wobble.size())), 1e-4f);
                }
            }
            if (name.equals("travel1")) {
                Field background = renderer.getThemeContent().getClass().getDeclaredField("backgroundFilter");
                background.setAccessible(true);
                assertNotNull("the theme's background art is loaded", ((BackgroundFilter) background.get(renderer.getThemeContent())).getBitmap());
            }
        }
        AppConfig.setResourceDir("");
    }

    /**
     * travel13's third scene sets the theme's third and fourth widgets (a triangle and a band) in the lower corners of a
     * portrait project: the band at the right reaches the left of its place, where the triangle would not.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = {SoftwareGles.class, SoftwareGles.Utils.class})
    public void travel13ThirdSceneShowsTheFourthWidget() throws Exception {
        AppConfig.setResourceDir(unpack("travel13"));
        ThemeEnum theme = SlideshowThemeFactory.INSTANCE.buildEntity(new ThemeData("travel13", 7, null, null, null,
                "music/a.mp3", "theme/travel13.zip", "", null, null, null, null), 0, new HashMap<>()).getThemeEnum();
        List<MediaItem> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            PhotoMediaItem item = new PhotoMediaItem();
            item.setDuration(4900);
            item.setBitmap(TestPhotos.filled(90, 160, Color.RED));
            items.add(item);
        }
        MediaConfig config = new MediaConfig.Builder().build();
        config.setThemeType(theme);
        MediaPreviewView view = new MediaPreviewView(RuntimeEnvironment.getApplication());
        view.setDataSource(items, null, config);
        SoftwareGles.surface(view, 180, 320);
        view.seekTo(2 * 4900 + 3000); // the third photo's stay
        Bitmap frame = SoftwareGles.frame(view);
        assertEquals("the fourth widget's band, lower right", Color.rgb(0, 128, 128), frame.getPixel(152, 280));
        AppConfig.setResourceDir("");
    }

    /** The theme's zip from the material-server stand-in, unpacked as its download does. */
    private static String unpack(String name) throws Exception {
        File dir = Files.createTempDirectory(name).toFile();
        try (ZipFile zip = new ZipFile("stubs/materialserver/files/theme/" + name + ".zip")) {
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                try (InputStream in = zip.getInputStream(entry); FileOutputStream out = new FileOutputStream(new File(dir, entry.getName()))) {
                    in.transferTo(out);
                }
            }
        }
        return dir.getPath();
    }
}
