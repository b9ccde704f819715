package com.prisario.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.manager.PhotoSelectCallback;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import materialserver.MaterialServer;
import photo.to.video.music.slideshow.R;

/** The editor's decorate tool with a decoration group served by the material-server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecorateToolTest {

    @BeforeClass
    public static void server() throws Exception {
        MaterialServer.start(new File("stubs/materialserver/files"));
    }

    /** As the app's first screen does at start: the photo editor's folders and config. */
    @org.junit.Before
    public void initEditor() {
        app.photoeditor.bridge.PhotoEditorLauncher.init(RuntimeEnvironment.getApplication(), new app.photo.config.PhotoEditorConfig());
    }

    /** The decorate tool: a decoration group downloaded from the material server, one item tapped and saved lies in the working bitmap. */
    @Test
    public void decorationTappedIsSavedIntoTheWorkingBitmap() throws Exception {
        PhotoEditorActivity editor = openEditor();
        Bitmap before = editor.getCurrentBitmap();
        editor.findViewById(R.id.photo_editor_decorate).performClick();
        waitFor(() -> editor.findViewById(R.id.downloadButton) != null && editor.findViewById(R.id.downloadButton).isShown());
        editor.findViewById(R.id.downloadButton).performClick();
        RecyclerView items = editor.findViewById(R.id.downloadStickerList);
        waitFor(() -> editor.findViewById(R.id.downloadButton).getVisibility() == View.GONE && items.findViewHolderForAdapterPosition(0) != null);
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        com.prisario.photoeditor.view.sticker.StickerView stickers = editor.findViewById(R.id.stickerView);
        waitFor(() -> stickers.getBitmapStickerCount() == 1);
        editor.findViewById(R.id.decorateSave).performClick();
        waitFor(() -> editor.getCurrentBitmap() != before);
        Bitmap decorated = editor.getCurrentBitmap();
        assertEquals(300, decorated.getWidth());
        int changed = 0;
        for (int x = 0; x < 300; x += 5) for (int y = 0; y < 200; y += 5) if (decorated.getPixel(x, y) != before.getPixel(x, y)) changed++;
        assertTrue("the decoration covers part of the photo", changed > 20 && changed < 2400 * 3 / 4);
    }

    /** As the picker's callback opens it for a picked photo: a red 300x200 JPG. */
    private static PhotoEditorActivity openEditor() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "decorate_tool.jpg");
        Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) { source.compress(Bitmap.CompressFormat.JPEG, 90, out); }
        Photo photo = new Photo();
        photo.setData(file.getPath());
        PhotoSelectActivity select = Robolectric.buildActivity(PhotoSelectActivity.class, new Intent()).get();
        new PhotoSelectCallback().onPhotoSelected(select, Collections.singletonList(photo), new PhotoSelectParams().setClassType(0));
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        waitFor(() -> editor.getCurrentBitmap() != null);
        return editor;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++, Thread.sleep(50)) {
            idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }
}
