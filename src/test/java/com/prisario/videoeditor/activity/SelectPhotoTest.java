/*
 * Renders a red 640×480 JPEG, lists it as the only image row through OnePhoto, and runs the
 * sticker photo picker from grid tap to cropper to returned result. The cropper runs with native
 * graphics and a real layout so its 1:1 crop can be decoded and checked pixel by pixel. The
 * cropper's result is then fed back to the picker, which must put the crop's path into its own
 * result and finish.
 */
package com.prisario.videoeditor.activity;

import com.prisario.videoeditor.TestVideos;
import com.prisario.videoeditor.view.crop.CropImageView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.videoeditor.fragment.PhotoFragment;
import com.prisario.videoeditor.model.MediaScanTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import photo.to.video.music.slideshow.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The sticker gallery's photo picker lists the device's photos; a tapped photo goes on to the
 * cropper, whose cropped file the picker hands back to the sticker gallery.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectPhotoTest {

    /**
     * Set by the test before the provider is built; OnePhoto's query reads it for the file path
     * column.
     */
    static String photoPath;

    /** One photo, a real file, in the device's media library. */
    public static class OnePhoto extends MediaScanTest.DeviceMedia {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the external images URI gets the row; any other query gets an empty cursor with
            // the same columns.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                // addRow needs exactly one value per projected column in projection order; a
                // projection of another length would make it throw.
                cursor.addRow(new Object[]{1, photoPath, "1024", null, "image/jpeg", "a.jpg",
                        11, "Camera", 100L, 100L, 100L, 640, 480, 0});
            }
            return cursor;
        }
    }

    @Test
    public void tappedPhotoIsCroppedForTheStickerGallery() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        photoPath = photo.getAbsolutePath();
        // A solid red fill means the centre of any correct crop is red, which the pixel check
        // below relies on.
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(OnePhoto.class).create(info);

        // As GalleryStickerFragment opens it.
        Intent intent = new Intent().putExtra("photo_support_gif", true).putExtra("single", true);
        // setClassName gives the intent a component in the app's package, as the sticker gallery's
        // own intent would carry.
        SelectPhotoActivity picker = Robolectric.buildActivity(SelectPhotoActivity.class,
                intent.setClassName("photo.to.video.music.slideshow", SelectPhotoActivity.class.getName()))
                .setup().get();
        RecyclerView grid = ((PhotoFragment) picker.getSupportFragmentManager().findFragmentByTag("select_photo_pick")).getBinding().mediaRecycler;
        // Measures and lays out on each poll, since rows only appear once the adapter has data and
        // a layout pass has run.
        TestVideos.idleUntil(() -> {
            grid.measure(1080, 1920);
            grid.layout(0, 0, 1080, 1920);
            return grid.getChildCount() > 0;
        });
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(picker).getNextStartedActivity();
        assertNotNull("a tap opens the cropper", next);
        assertEquals("com.prisario.videoeditor.activity.CropPhotoActivity", next.getComponent().getClassName());
        assertEquals(photoPath, next.getStringExtra("CROP_PATH"));
        // A second pending start would mean the one tap was handled twice.
        assertNull("one tap opens one cropper", shadowOf(picker).getNextStartedActivity());

        // The cropper: pick the 1:1 ratio, then OK saves the square crop and returns its file.
        CropPhotoActivity cropper = Robolectric.buildActivity(CropPhotoActivity.class, next).setup().get();
        TestVideos.idleUntil(Duration.ofMillis(50), () -> ((CropImageView) cropper.findViewById(R.id.crop_image_view)).getCropRect() != null); // the photo is decoded off the main thread
        View window = cropper.getWindow().getDecorView();
        // The decor view is laid out at 1080×1920 so the crop view has a size before the ratio
        // button changes the crop.
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        cropper.findViewById(R.id.btn_ratio_1).performClick();
        cropper.findViewById(R.id.ok_btn).performClick();
        // Waits in 50 ms steps until the cropper finishes after OK; its result is read only then.
        TestVideos.idleUntil(Duration.ofMillis(50), cropper::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Intent cropped = shadowOf(cropper).getResultIntent();
        Bitmap square;
        try (FileInputStream in = new FileInputStream(cropped.getStringExtra("CROP_PATH"))) {
            square = BitmapFactory.decodeStream(in);
        }
        assertTrue(square.getWidth() > 0);
        assertEquals("the 1:1 crop is square", square.getWidth(), square.getHeight());
        // Samples the centre pixel; the bounds below, red above 200 and green and blue under 60,
        // allow for JPEG colour drift.
        int middle = square.getPixel(square.getWidth() / 2, square.getHeight() / 2);
        assertTrue("the crop holds the red photo: " + Integer.toHexString(middle), Color.red(middle) > 200 && Color.green(middle) < 60 && Color.blue(middle) < 60);
        assertNotNull("a part of the photo was cropped", cropped.getParcelableExtra("CROP_BITMAP_SIZE"));

        // The picker hands the cropped file on to the sticker gallery and closes.
        shadowOf(picker).receiveResult(next, Activity.RESULT_OK, cropped);
        assertEquals(cropped.getStringExtra("CROP_PATH"), shadowOf(picker).getResultIntent().getStringExtra("sticker_photo_path"));
        assertTrue(picker.isFinishing());
    }
}
