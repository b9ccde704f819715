package com.prisario.videoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.videoeditor.fragment.PhotoFragment;
import com.prisario.videoeditor.model.MediaScanTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The sticker gallery's photo picker lists the device's photos; a tapped photo goes on to the cropper. */
@RunWith(RobolectricTestRunner.class)
public class SelectPhotoTest {

    static String photoPath;

    /** One photo, a real file, in the device's media library. */
    public static class OnePhoto extends MediaScanTest.DeviceMedia {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                cursor.addRow(new Object[]{1, photoPath, "1024", null, "image/jpeg", "a.jpg",
                        11, "Camera", 100L, 100L, 100L, 640, 480, 0});
            }
            return cursor;
        }
    }

    @Test
    public void tappedPhotoGoesToTheCropper() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        photoPath = photo.getAbsolutePath();
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(OnePhoto.class).create(info);

        // As GalleryStickerFragment opens it.
        Intent intent = new Intent().putExtra("photo_support_gif", true).putExtra("single", true);
        SelectPhotoActivity picker = Robolectric.buildActivity(SelectPhotoActivity.class,
                intent.setClassName("photo.to.video.music.slideshow", SelectPhotoActivity.class.getName()))
                .setup().get();
        RecyclerView grid = null;
        for (int i = 0; i < 200 && (grid == null || grid.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            PhotoFragment photos = (PhotoFragment) picker.getSupportFragmentManager().findFragmentByTag("select_photo_pick");
            grid = photos.getBinding().mediaRecycler;
            grid.measure(1080, 1920);
            grid.layout(0, 0, 1080, 1920);
        }
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(picker).getNextStartedActivity();
        assertNotNull("a tap opens the cropper", next);
        assertEquals("com.prisario.videoeditor.activity.CropPhotoActivity", next.getComponent().getClassName());
        assertEquals(photoPath, next.getStringExtra("CROP_PATH"));
        assertNull("one tap opens one cropper", shadowOf(picker).getNextStartedActivity());
    }
}
