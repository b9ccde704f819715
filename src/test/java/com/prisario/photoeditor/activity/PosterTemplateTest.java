/*
 * Walks from the home screen's poster tile to a saved poster under Robolectric with native
 * graphics: the template list, a downloaded template opening TemplateActivity, a photo returned
 * from the picker, a text added and then edited through its sticker's edit icon, and the save.
 * Each activity is built from the intent its predecessor started, and the picker's answer is
 * delivered with receiveResult. The local waitFor idles the main looper every 50 ms for up to 400
 * rounds, about 20 seconds, and fails if the condition never holds. The saved file is checked for
 * the frame's shape, its border colour, the photo and the text's white pixels.
 */
package com.prisario.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.view.sticker.StickerView;
import com.prisario.videoeditor.activity.MainActivity;
import com.prisario.videoeditor.databinding.MainFunction1Binding;

import app.export.SaveManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import materialserver.MaterialServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import photo.editor.overlay.TextSticker2;
import photo.to.video.music.slideshow.R;

/**
 * The home screen's poster tile opens the template list; a tapped template is downloaded from the material-server
 * stand-in and opens the poster editor, where a picked photo fills the template's frame and a typed text is added
 * on top; the poster is saved with both.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterTemplateTest {

    @BeforeClass
    public static void serveMaterials() throws Exception {
        MaterialServer.start(new File("stubs/materialserver/files"));
    }

    /** The app sets the photo editor's folders at start (BaseActivity), as the other photo tool tests do. */
    @org.junit.Before
    public void initEditor() {
        // Same launcher setup as the other photo tool tests, run before each test.
        app.photoeditor.bridge.PhotoEditorLauncher.init(RuntimeEnvironment.getApplication(), new app.photo.config.PhotoEditorConfig().setMaxSelect(321).setSingleSelect(true));
    }

    @Test
    public void templateFilledWithAPhotoIsSaved() throws Exception {
        // Storage mounted, legacy and with free blocks registered, so saving can write.
        ShadowEnvironment.setExternalStorageState("mounted");
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "poster.png");
        // A 300x400 green PNG; PNG is lossless, so the photo's green stays pure enough for
        // isGreen.
        Bitmap source = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Fills the native runtime's JNI class table on the main thread before the download and Glide workers use it.
        try (FileInputStream in = new FileInputStream(file)) {
            BitmapFactory.decodeFileDescriptor(in.getFD());
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleMainLooper(2, TimeUnit.SECONDS);
        // click4 in the functions2 container is the poster tile.
        MainFunction1Binding.bind(main.findViewById(R.id.functions2)).click4.performClick();
        TemplateListActivity list = Robolectric.buildActivity(TemplateListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView templates = list.findViewById(R.id.template_list_recycler);
        // The list is filled from the server, so its children appear later.
        waitFor(() -> templates.getChildCount() > 0);
        templates.getChildAt(0).performClick();
        // The tap downloads before starting the editor, so the started intent is polled with peek,
        // which leaves it queued for the next line.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        TemplateActivity poster = Robolectric.buildActivity(TemplateActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        idleMainLooper(1, TimeUnit.SECONDS);

        poster.findViewById(R.id.template_add_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(poster).getNextStartedActivityForResult();
        assertNotNull("the photo button opens the picture picker", pick);
        // Answers the picker with the file's URI as if the user had chosen it.
        shadowOf(poster).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Draws the poster view scaled into 100x100 and waits until its centre is green, showing
        // the photo is in the frame; a zero width means layout has not run yet.
        waitFor(() -> {
            Bitmap shown = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            View posterView = poster.findViewById(R.id.template_poster_view);
            if (posterView.getWidth() == 0) return false;
            android.graphics.Canvas canvas = new android.graphics.Canvas(shown);
            canvas.scale(100f / posterView.getWidth(), 100f / posterView.getHeight());
            posterView.draw(canvas);
            return isGreen(shown.getPixel(50, 50));
        });
        // The same input serves both the add and the edit step.
        EditText input = poster.findViewById(R.id.template_text_input);
        poster.findViewById(R.id.template_add_text).performClick();
        input.setText("Hi");
        poster.findViewById(R.id.template_text_confirm).performClick();
        idleMainLooper(1, TimeUnit.SECONDS);
        // The edit icon at the new text's lower left corner (placed when the sticker view draws) reopens its text.
        StickerView stickers = poster.findViewById(R.id.template_sticker_view);
        // Draws once to an offscreen canvas because the corner points and the edit icon are placed
        // while drawing.
        stickers.draw(new Canvas(Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888)));
        // Points come as x, y pairs, so indices 4 and 5 are the third corner.
        float[] corners = stickers.getCurrentSticker().getCornerPoints();
        // Down and up at the same point form a tap on the icon.
        stickers.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, corners[4], corners[5], 0));
        stickers.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, corners[4], corners[5], 0));
        assertEquals("the edit icon opens the text bar", View.VISIBLE, poster.findViewById(R.id.template_text_bar).getVisibility());
        input.setText("Hello");
        poster.findViewById(R.id.template_text_confirm).performClick();
        idleMainLooper(1, TimeUnit.SECONDS);
        // Editing replaces the text in place: still one sticker.
        assertEquals(1, stickers.getStickerCount());
        assertEquals("the edited text", "Hello", ((TextSticker2) stickers.getCurrentSticker()).getText());
        poster.findViewById(R.id.template_save).performClick();
        // Waits for a non-null path list and the finished flag together.
        waitFor(() -> SaveManager.getInstance().getSavedPaths() != null && SaveManager.getInstance().isFinished());

        List<String> saved = SaveManager.getInstance().getSavedPaths();
        assertEquals(1, saved.size());
        Bitmap image = BitmapFactory.decodeFile(saved.get(0));
        assertEquals("the template's frame (300x400) sets the poster's shape", image.getWidth() * 4 / 3f, image.getHeight(), image.getHeight() / 100f);
        // Column w/40 at mid-height lies in the frame's left border; each channel may drift by up
        // to 23 from the expected colour.
        int border = image.getPixel(image.getWidth() / 40, image.getHeight() / 2);
        assertTrue("the frame's border (0xE03060)", Math.abs(Color.red(border) - 0xE0) < 24 && Math.abs(Color.green(border) - 0x30) < 24 && Math.abs(Color.blue(border) - 0x60) < 24);
        // Samples at 4/5 of the height, below the centred text, so the photo is seen and not the
        // sticker.
        assertTrue("the photo inside", isGreen(image.getPixel(image.getWidth() / 2, image.getHeight() * 4 / 5)));
        int white = 0;
        // Counts near-white pixels (red and blue above 220) in the middle half of each side, where
        // the text sits; the green photo fails the red and blue tests.
        for (int x = image.getWidth() / 4; x < image.getWidth() * 3 / 4; x++) {
            for (int y = image.getHeight() * 3 / 8; y < image.getHeight() * 5 / 8; y++) {
                white += Color.red(image.getPixel(x, y)) > 220 && Color.blue(image.getPixel(x, y)) > 220 ? 1 : 0;
            }
        }
        // Requires more than 1/400 of all pixels to be white: for a 600x800 poster, over 1200.
        assertTrue("the typed text (a white text sticker at the poster's centre) is drawn over the photo: " + white, white > image.getWidth() * image.getHeight() / 400);
    }

    private static boolean isGreen(int color) {
        // Near pure green: green above 220, red and blue below 40.
        return Color.green(color) > 220 && Color.red(color) < 40 && Color.blue(color) < 40;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so one that already holds ends the loop at
        // once; otherwise the looper idles, then the thread sleeps 50 ms.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++, Thread.sleep(50)) {
            idleMainLooper();
        }
        // Fails the test when the 400 rounds ran out without the condition holding.
        assertTrue(done.getAsBoolean());
    }
}
