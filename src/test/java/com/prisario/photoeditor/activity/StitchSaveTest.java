/*
 * Robolectric tests of the stitch feature. Two tests go from MainActivity's stitch tile through
 * PhotoSelectActivity to StitchActivity, making picks by calling onPhotoClick directly instead of
 * tapping grid tiles. The first saves the stitch and decodes the JPG that SaveManager recorded.
 * The second recreates the stitch screen and then delivers a picked photo to it as an activity
 * result. The third checks StitchPhoto's transformation on its own, without a screen.
 */
package com.prisario.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.prisario.photoeditor.TestPhotos;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.entity.StitchPhoto;

import app.export.SaveManager;
import app.resources2.ResourceIds;

import com.prisario.videoeditor.activity.MainActivity;
import com.prisario.videoeditor.databinding.MainFunction1Binding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** From the home screen's stitch tile and the photo picker: three 400x300 photos stitched top to bottom save as one long image: 720 wide, the sum of their heights at that width, each photo in its own band in the picked order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StitchSaveTest {

    /** The app sets the photo editor's folders at start (BaseActivity); a screen opened directly needs the same. */
    @org.junit.Before
    public void initEditor() {
        app.photoeditor.bridge.PhotoEditorLauncher.init(RuntimeEnvironment.getApplication(), new app.photo.config.PhotoEditorConfig().setMaxSelect(321).setSingleSelect(true));
    }

    @Test
    public void threePhotosSaveAsOneLongImage() throws Exception {
        ShadowEnvironment.setExternalStorageState("mounted");
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        // Mounted legacy external storage with StatFs figures, so SaveManager can write the image.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        int[] colors = {0xFFFF8000, 0xFF00FFFF, 0xFFFF00FF}; // orange, cyan, magenta
        List<Photo> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "stitch" + i + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Photo photo = new Photo();
            photo.setData(file.getAbsolutePath());
            photos.add(photo);
        }
        // The home screen's stitch tile opens the photo picker with its class type; the picked photos, confirmed, open the tool.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two seconds of looper time let the home screen's posted and delayed work run before its
        // tile is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // click2 inside the functions2 layout is the stitch tile; the picker is built from the
        // intent it starts.
        MainFunction1Binding.bind(main.findViewById(photo.to.video.music.slideshow.R.id.functions2)).click2.performClick();
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        for (int i = 0; i < photos.size(); i++) {
            picker.onPhotoClick(i, photos.get(i)); // a tap in the grid
        }
        picker.findViewById(photo.to.video.music.slideshow.R.id.photo_picker_confirm).performClick();
        // The confirm's intent carries the three picks to StitchActivity.
        StitchActivity activity = Robolectric.buildActivity(StitchActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        // Three seconds of looper time, interleaved with real sleeps, let the photos load before
        // save is tapped.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        activity.findViewById(ResourceIds.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving finishes asynchronously; polls SaveManager for up to ten seconds.
        for (int i = 0; i < 100 && !SaveManager.getInstance().isFinished(); i++) {
            Thread.sleep(100);
        }
        List<String> saved = SaveManager.getInstance().getSavedPaths();
        assertTrue("one image saved", saved != null && saved.size() == 1);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        byte[] bytes = Files.readAllBytes(new File(saved.get(0)).toPath());
        // Decoding with inJustDecodeBounds reads only the size, without allocating the full
        // bitmap.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        assertEquals(720, bounds.outWidth);
        // Each 400x300 photo scaled to 720 wide becomes 540 tall, so three give 1620; the
        // tolerance of 6 allows rounding in each band.
        assertEquals(3 * 720 * 300 / 400, bounds.outHeight, 6);
        Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        int band = image.getHeight() / 3;
        for (int i = 0; i < 3; i++) {
            // With band 540, y runs from 54 while below 486 in steps of 54, and x every 50 px from
            // 20, skipping the band edges and the sides.
            for (int y = band * i + band / 10; y < band * (i + 1) - band / 10; y += band / 10) {
                for (int x = 20; x < image.getWidth() - 20; x += 50) {
                    int c = image.getPixel(x, y);
                    // Each channel must be within 40 of the photo's colour to allow for JPEG
                    // drift.
                    assertTrue("photo " + i + " in band " + i + " at " + x + "," + y + ": " + Integer.toHexString(c),
                            Math.abs(Color.red(c) - Color.red(colors[i])) < 40 && Math.abs(Color.green(c) - Color.green(colors[i])) < 40 && Math.abs(Color.blue(c) - Color.blue(colors[i])) < 40);
                }
            }
        }
    }

    /** A photo picked to add to the stitch comes back after the screen was recreated behind the picker: it joins the stitch. */
    @Test
    public void photoAddedAfterTheScreenWasRecreatedJoinsTheStitch() throws Exception {
        List<Photo> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // 0x50 shifted by 8 × i over opaque black colours the photos in blue, then green, then
            // red.
            photos.add(TestPhotos.photo(TestPhotos.save("added" + i + ".jpg", TestPhotos.filled(400, 300, 0xFF000000 | (0x50 << (8 * i))))));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainFunction1Binding.bind(main.findViewById(photo.to.video.music.slideshow.R.id.functions2)).click2.performClick();
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        picker.onPhotoClick(0, photos.get(0));
        picker.onPhotoClick(1, photos.get(1));
        picker.findViewById(photo.to.video.music.slideshow.R.id.photo_picker_confirm).performClick();
        // The controller is kept so the same screen can be recreated below.
        ActivityController<StitchActivity> stitch = Robolectric.buildActivity(StitchActivity.class, shadowOf(picker).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The system recreates the screen while the add-photo picker is shown; the picked photo then comes back to it.
        stitch.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After recreate, stitch.get() returns the new instance; the third photo comes back as a
        // parcelable extra under key_selected_photo.
        stitch.get().onActivityResult(49, Activity.RESULT_OK, new Intent().putExtra("key_selected_photo", photos.get(2)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<Photo> stitched = stitch.get().getSelectedPhotos();
        assertEquals(3, stitched.size());
        // The stitch must hold the two earlier picks plus the added photo, appended last.
        assertEquals(photos.get(2).getData(), stitched.get(2).getData());
    }

    /** A photo flipped left to right on the stitch screen: the transform it was drawn with before the flip still draws it unflipped. */
    @Test
    public void flipLeavesTheEarlierTransformUnflipped() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Bitmap halves = TestPhotos.filled(40, 20, Color.RED);
        // A 40x20 bitmap, red on the left and blue on the right, so an unflipped draw has red at x
        // 5.
        for (int x = 20; x < 40; x++) for (int y = 0; y < 20; y++) halves.setPixel(x, y, Color.BLUE);
        StitchPhoto photo = new StitchPhoto(context, new Photo());
        // The transformation is captured before hFlip, and it must keep drawing unflipped
        // afterwards.
        Transformation<Bitmap> before = photo.getTransformation();
        photo.hFlip(context);
        // Transforms at the source's own 40x20 size through Glide's bitmap pool; a flipped draw
        // would put blue at x 5.
        Bitmap drawn = before.transform(context, BitmapResource.obtain(halves, Glide.get(context).getBitmapPool()), 40, 20).get();
        assertEquals(Color.RED, drawn.getPixel(5, 10));
    }
}
