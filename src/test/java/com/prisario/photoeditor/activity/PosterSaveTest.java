package com.prisario.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.manager.PhotoSelectCallback;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;
import com.prisario.photoeditor.view.template.PosterView;

import app.catalog.EditorManager;
import app.export.SaveManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import materialserver.MaterialServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import photo.to.video.music.slideshow.R;

/**
 * The editor's poster tool: a template downloaded from the material-server stand-in frames the photo; the framed
 * poster becomes the working bitmap, which the editor saves as one image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterSaveTest {

    /** The app sets the photo editor's folders at start (BaseActivity); a screen opened directly needs the same. */
    @org.junit.Before
    public void initEditor() {
        app.photoeditor.bridge.PhotoEditorLauncher.init(RuntimeEnvironment.getApplication(), new app.photo.config.PhotoEditorConfig().setMaxSelect(321).setSingleSelect(true));
    }

    @BeforeClass
    public static void serveMaterials() throws Exception {
        MaterialServer.start(new File("stubs/materialserver/files"));
    }

    @Test
    public void templateFramesThePhotoAndIsSaved() throws Exception {
        ShadowEnvironment.setExternalStorageState("mounted");
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "poster.png");
        Bitmap source = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Fills the native runtime's JNI class table on the main thread before the download and Glide workers use it.
        try (FileInputStream in = new FileInputStream(file)) {
            BitmapFactory.decodeFileDescriptor(in.getFD());
        }
        Photo photo = new Photo();
        photo.setData(file.getPath());
        PhotoSelectActivity select = Robolectric.buildActivity(PhotoSelectActivity.class, new Intent()).get();
        new PhotoSelectCallback().onPhotoSelected(select, Collections.singletonList(photo), new PhotoSelectParams().setClassType(0));
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        waitFor(() -> editor.getCurrentBitmap() != null);
        Bitmap before = editor.getCurrentBitmap();

        editor.findViewById(R.id.photo_editor_poster).performClick();
        waitFor(() -> {
            RecyclerView list = editor.findViewById(R.id.recycler_view);
            return list != null && list.getChildCount() > 0;
        });
        RecyclerView list = editor.findViewById(R.id.recycler_view);
        list.getChildAt(0).performClick();
        PosterView poster = editor.findViewById(R.id.posterView);
        waitFor(() -> poster.getFrameBitmap() != null);
        editor.findViewById(R.id.btnSave).performClick();
        waitFor(() -> editor.getCurrentBitmap() != before);

        Bitmap framed = editor.getCurrentBitmap();
        assertEquals(EditorManager.getInstance().getOutputWidth(), framed.getWidth());
        assertEquals("the template's frame (300x400) sets the poster's shape", framed.getWidth() * 4 / 3f, framed.getHeight(), framed.getHeight() / 100f);
        assertEquals("the frame's border", 0xFFE03060, framed.getPixel(framed.getWidth() / 40, framed.getHeight() / 2));
        assertEquals("the photo inside", Color.GREEN, framed.getPixel(framed.getWidth() / 2, framed.getHeight() / 2));

        editor.findViewById(R.id.photo_editor_save).performClick();
        waitFor(() -> SaveManager.getInstance().isFinished());
        List<String> saved = SaveManager.getInstance().getSavedPaths();
        assertEquals(1, saved.size());
        Bitmap jpg = BitmapFactory.decodeFile(saved.get(0));
        assertEquals(framed.getWidth(), jpg.getWidth());
        assertEquals(framed.getHeight(), jpg.getHeight());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++, Thread.sleep(50)) {
            idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }
}
