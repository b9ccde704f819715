/*
 * Drives the app from the home screen to a saved freestyle collage, then checks the saved file.
 * Three dark JPEGs go through the picker into the freestyle tool. Text is typed through its text
 * tab with a simulated keyboard, and the result is saved through SaveManager, whose shared
 * instance the test polls. The saved image is read twice: once for its size only, against the save
 * width and the canvas's aspect, and once subsampled, to count dark photo pixels overall and
 * near-white text pixels in the middle.
 */
package com.prisario.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.prisario.photoeditor.entity.Photo;
import app.catalog.EditorManager;

import app.export.SaveManager;
import res.ViewIds;

import com.prisario.videoeditor.activity.MainActivity;
import com.prisario.videoeditor.databinding.MainFunction1Binding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** From the home screen's freestyle tile and the photo picker: three photos laid out freely on the freestyle canvas, with a typed text, save as one image at the save width, in the canvas's proportions, with the text drawn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreestyleSaveTest {

    /** The app sets the photo editor's folders at start (BaseActivity); a screen opened directly needs the same. */
    @org.junit.Before
    public void initEditor() {
        app.photoeditor.bridge.PhotoEditorLauncher.init(RuntimeEnvironment.getApplication(), new app.photo.config.PhotoEditorConfig().setMaxSelect(321).setSingleSelect(true));
    }

    @Test
    public void threePhotosSaveAsOneImageOfTheCanvas() throws Exception {
        ShadowEnvironment.setExternalStorageState("mounted");
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        List<Photo> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "free" + i + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            // Each photo gets one channel at 0x50: i=0 gives 0xFF000050 (blue), i=1 gives
            // 0xFF005000 (green) and i=2 gives 0xFF500000 (red). Every channel stays under the
            // 0x70 cut that counts photo pixels below.
            bitmap.eraseColor(0xFF000000 | (0x50 << (8 * i)));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Photo photo = new Photo();
            photo.setData(file.getAbsolutePath());
            photos.add(photo);
        }
        // The home screen's freestyle tile opens the photo picker with its class type; the picked photos, confirmed, open the tool.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the main looper two seconds so the home screen settles before its tile is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainFunction1Binding.bind(main.findViewById(photo.to.video.music.slideshow.R.id.functions2)).click1.performClick();
        // The picker is started from the intent the tile produced, so it gets the tile's class
        // type.
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        for (int i = 0; i < photos.size(); i++) {
            picker.onPhotoClick(i, photos.get(i)); // a tap in the grid
        }
        picker.findViewById(photo.to.video.music.slideshow.R.id.photo_picker_confirm).performClick();
        // Window focus is delivered as it is for a shown window, before the tool is used.
        FreestyleActivity activity = Robolectric.buildActivity(FreestyleActivity.class, shadowOf(picker).getNextStartedActivity()).setup().windowFocusChanged(true).get();
        // Gives 30 rounds of 100 ms on the looper plus 50 ms of real sleep, so that both posted UI
        // work and background loading of the photos can finish.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // The keyboard, shown or hidden, shrinks or restores the window's visible frame, which the tool's text bar follows.
        View decor = activity.getWindow().getDecorView();
        // The height is captured before any keyboard change, so hiding the keyboard restores the
        // original and not a halved height.
        int height = decor.getHeight();
        shadowOf(activity.getSystemService(InputMethodManager.class)).setSoftInputVisibilityHandler(shown -> {
            // When the keyboard is shown the display height is halved; a global layout is then
            // dispatched so that listeners re-read the visible frame.
            shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(shown ? height / 2 : height);
            decor.getViewTreeObserver().dispatchOnGlobalLayout();
        });
        ViewGroup navigation = activity.findViewById(ViewIds.navigationLayout);
        for (int i = 0; i < navigation.getChildCount(); i++) {
            // The tag is an Object, so it is compared through a boxed Integer. Every child with
            // that tag is clicked.
            if (Integer.valueOf(7).equals(navigation.getChildAt(i).getTag())) {
                navigation.getChildAt(i).performClick(); // the text tab
            }
        }
        ((EditText) activity.findViewById(ViewIds.textInput)).setText("Hi");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(ViewIds.textClearButton).performClick(); // the text bar's done button
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(ViewIds.saveButton).performClick();
        // Runs the save click's queued work; the loop below then waits in real time, up to 100 ×
        // 100 ms = 10 s, for the save to finish.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && !SaveManager.getInstance().isFinished(); i++) {
            Thread.sleep(100);
        }
        List<String> saved = SaveManager.getInstance().getSavedPaths();
        assertTrue("one image saved", saved != null && saved.size() == 1);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the size of the saved image, without decoding its pixels.
        bounds.inJustDecodeBounds = true;
        byte[] bytes = Files.readAllBytes(new File(saved.get(0)).toPath());
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        View canvas = activity.findViewById(ViewIds.freestyleParent);
        int width = EditorManager.getInstance().getSaveWidth();
        assertEquals(width, bounds.outWidth);
        // Expected height is the canvas height scaled by save width over canvas width, truncated
        // by the int cast; for example, a canvas of 720×960 with a save width of 1080 gives 960 ×
        // 1.5 = 1440.
        assertEquals((int) (canvas.getHeight() * ((float) width / canvas.getWidth())), bounds.outHeight);
        BitmapFactory.Options small = new BitmapFactory.Options();
        // Decodes at one eighth of each side to keep the pixel scan small; the thresholds below
        // are fractions of this smaller size.
        small.inSampleSize = 8;
        Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, small);
        int photoPixels = 0;
        int text = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int c = image.getPixel(x, y);
                photoPixels += Math.max(Math.max(Color.red(c), Color.green(c)), Color.blue(c)) < 0x70 ? 1 : 0;
                // The middle box spans the central half of the width (|dx| < w/4) and the central
                // quarter of the height (|dy| < h/8).
                boolean middle = Math.abs(x - image.getWidth() / 2) < image.getWidth() / 4 && Math.abs(y - image.getHeight() / 2) < image.getHeight() / 8;
                text += middle && Color.red(c) > 220 && Color.green(c) > 220 && Color.blue(c) > 220 ? 1 : 0;
            }
        }
        // More than one pixel in twenty must be dark enough to come from the photos.
        assertTrue("the photos are drawn", photoPixels > image.getWidth() * image.getHeight() / 20);
        // More than one pixel in four hundred must be near-white inside the middle box.
        assertTrue("the typed text (white, in the middle) is drawn: " + text, text > image.getWidth() * image.getHeight() / 400);
    }
}
