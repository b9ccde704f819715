/*
 * Drives the multi-fit flow end to end under Robolectric with native graphics. It writes two red
 * 400x200 JPEGs to the cache, opens the home screen, taps the tile that starts the photo picker,
 * selects both photos, confirms into MultiFitActivity, picks a background and saves. Each activity
 * is built from the intent the previous one started, read through its shadow's
 * getNextStartedActivity, so the taps must come in this order. The test polls the SaveManager
 * singleton until it reports finished, then decodes every saved path and checks its pixels.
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
import androidx.recyclerview.widget.RecyclerView;
import com.prisario.photoeditor.entity.Photo;
import app.export.SaveManager;
import app.resources2.ResourceIds;
import photo.to.video.music.slideshow.R;
import com.prisario.videoeditor.activity.MainActivity;
import com.prisario.videoeditor.databinding.MainFunction1Binding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** From the home screen's multi-fit tile and the photo picker: two wide photos in multi-fit; the background tab's "black" item is chosen; both saved square images show black above and below the photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultiFitTest {

    /** The app sets the photo editor's folders at start (BaseActivity); a screen opened directly needs the same. */
    @org.junit.Before
    public void initEditor() {
        // Runs before each test so the launcher is configured before any activity of the flow is
        // built.
        app.photoeditor.bridge.PhotoEditorLauncher.init(RuntimeEnvironment.getApplication(), new app.photo.config.PhotoEditorConfig().setMaxSelect(321).setSingleSelect(true));
    }
    @Test
    public void blackBackgroundShowsInEverySavedImage() throws Exception {
        // Marks external storage as mounted and legacy, and registers free blocks in the StatFs
        // shadow, so saving finds storage with room to write.
        ShadowEnvironment.setExternalStorageState("mounted");
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        List<Photo> photos = new ArrayList<>();
        // Two photos, so exactly two output images are expected later.
        for (int i = 0; i < 2; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fit" + i + ".jpg");
            // A 400x200 photo is twice as wide as tall, so a square output needs bands above and
            // below it; its red fill is what the centre check looks for.
            Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // JPEG is lossy, so the later colour checks use thresholds (above 200, below 40)
                // rather than exact values.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The entity carries only the file path; the picker receives it through onPhotoClick.
            Photo photo = new Photo();
            photo.setData(file.getAbsolutePath());
            photos.add(photo);
        }
        // The home screen's multi-fit tile opens the photo picker with its class type; the picked photos, confirmed, open the tool.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the home screen's delayed main-thread work run for two seconds of simulated time
        // before the tile is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // click3 in the functions2 container is the tile whose started intent the next line takes.
        MainFunction1Binding.bind(main.findViewById(photo.to.video.music.slideshow.R.id.functions2)).click3.performClick();
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Selects indices 0 and 1 in that order.
        for (int i = 0; i < photos.size(); i++) {
            picker.onPhotoClick(i, photos.get(i)); // a tap in the grid
        }
        picker.findViewById(photo.to.video.music.slideshow.R.id.photo_picker_confirm).performClick();
        // The intent started by the confirm button carries the picked photos into
        // MultiFitActivity.
        MultiFitActivity activity = Robolectric.buildActivity(MultiFitActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView bgList = activity.findViewById(ResourceIds.bgList);
        // Lays the background list out by hand at 1000x200 so its view holders exist; without a
        // layout pass findViewHolderForAdapterPosition returns null.
        bgList.layout(0, 0, 1000, 200);
        // Item 1 of the multi-fit background list is the black background.
        bgList.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Save is tapped after the background choice so the black background is in effect.
        activity.findViewById(R.id.multi_fit_save).performClick();
        // Drains the queued main-thread messages so the save has started before polling begins.
        shadowOf(Looper.getMainLooper()).idle();
        // Polls up to 100 times at 100 ms, about ten seconds, then checks whatever was saved even
        // if the flag never turned true.
        for (int i = 0; i < 100 && !SaveManager.getInstance().isFinished(); i++) {
            Thread.sleep(100);
        }
        List<String> saved = SaveManager.getInstance().getSavedPaths();
        // Fails on a null list as well as on any count other than two.
        assertTrue("two images saved", saved != null && saved.size() == 2);
        for (String path : saved) {
            byte[] bytes = Files.readAllBytes(new File(path).toPath());
            Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // Both sides must match exactly: the output is square.
            assertEquals(image.getWidth(), image.getHeight());
            // Pixel (2,2) sits in the top-left corner, inside the band above the wide photo, so
            // every channel must be near black; the limit of 40 allows for JPEG noise.
            int corner = image.getPixel(2, 2);
            assertTrue("black background", Color.red(corner) < 40 && Color.green(corner) < 40 && Color.blue(corner) < 40);
            // The centre falls on the red photo, so its red channel stays above 200.
            assertTrue("photo in the middle", Color.red(image.getPixel(image.getWidth() / 2, image.getHeight() / 2)) > 200);
        }
    }
}
