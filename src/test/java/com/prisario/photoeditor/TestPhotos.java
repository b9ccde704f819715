package com.prisario.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.activity.PhotoSelectActivity;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.manager.PhotoSelectCallback;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;
import com.prisario.videoeditor.TestVideos;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.photo.config.PhotoEditorConfig;
import app.photoeditor.bridge.PhotoEditorLauncher;

/**
 * Test fixture for the photo screens: photo files in the cache folder, the photo editor's start-up set as the app
 * sets it, mounted storage to save to, and the editor opened the way the picker's callback opens it.
 */
public final class TestPhotos {

    private TestPhotos() {
    }

    /** As the app's first screen does at start (BaseActivity): the photo editor's folders and config. */
    public static void initEditor() {
        // These are the same config values the app passes at start; the screens under test read
        // them.
        PhotoEditorLauncher.init(RuntimeEnvironment.getApplication(), new PhotoEditorConfig().setMaxSelect(321).setSingleSelect(true));
    }

    /** Shared storage mounted with room to save to. */
    public static void mountStorage() {
        // Saving checks both the storage state and the legacy flag before writing to shared
        // storage.
        ShadowEnvironment.setExternalStorageState("mounted");
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        // Without registered stats, the free space seen for this folder would be none, and a save
        // would find no room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    /** A bitmap of one colour. */
    public static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The bitmap written to the cache folder (PNG or JPEG by the name's ending). */
    public static File save(String name, Bitmap bitmap) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality and is lossless; JPEG at 90 shifts colours slightly, so
            // callers that save JPEG compare with a tolerance.
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, name.endsWith(".png") ? 100 : 90, out);
        }
        return file;
    }

    /** The picker's entity for a photo file. */
    public static Photo photo(File file) {
        Photo photo = new Photo();
        photo.setData(file.getAbsolutePath());
        return photo;
    }

    /**
     * On a device the native runtime's JNI class table is filled before any app thread runs; here it is filled on
     * first use, and Glide's and the download's workers first use it concurrently (decoding files by descriptor),
     * which aborts the JVM (JniConstants: Class not found). One decode by descriptor on the main thread fills it first.
     */
    public static void fillJniClassTable(File image) throws IOException {
        try (FileInputStream in = new FileInputStream(image)) {
            // The decoded bitmap is discarded; only the side effect of the decode matters, and it
            // must run before any worker thread starts.
            BitmapFactory.decodeFileDescriptor(in.getFD());
        }
    }

    /** The editor as the picker's callback opens it for a picked photo, once it shows the photo. */
    public static PhotoEditorActivity openEditor(Photo photo) throws Exception {
        // This activity is not set up; it only serves as the context from which the callback
        // starts the editor.
        PhotoSelectActivity select = Robolectric.buildActivity(PhotoSelectActivity.class, new Intent()).get();
        new PhotoSelectCallback().onPhotoSelected(select, java.util.Collections.singletonList(photo), new PhotoSelectParams().setClassType(0));
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        // This waits until the editor has decoded the photo, not merely until the activity exists.
        TestVideos.waitFor(() -> editor.getCurrentBitmap() != null);
        return editor;
    }
}
