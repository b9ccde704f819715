package com.prisario.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.entity.RatioEntity;
import com.prisario.photoeditor.manager.PhotoSelectCallback;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import app.catalog.EditorCatalog;
import photo.to.video.music.slideshow.R;

/** A photo picked for the single-photo editor opens it; its crop tool at 1:1 makes the working bitmap square. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoToolsTest {

    @Test
    public void cropToSquareChangesTheWorkingBitmap() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo_tools.jpg");
        Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        source.compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(file));
        Photo photo = new Photo();
        photo.setData(file.getPath());
        PhotoSelectActivity select = Robolectric.buildActivity(PhotoSelectActivity.class, new Intent()).get();
        new PhotoSelectCallback().onPhotoSelected(select, Collections.singletonList(photo), new PhotoSelectParams().setClassType(0));
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, next).setup().get();
        waitFor(() -> editor.getCurrentBitmap() != null);
        editor.findViewById(R.id.photo_editor_crop).performClick();
        waitFor(() -> editor.findViewById(R.id.crop_view) != null && editor.findViewById(R.id.crop_view).getWidth() > 0);
        List<RatioEntity> ratios = EditorCatalog.getRatiosVisible(editor);
        int square = -1;
        for (int i = 0; i < ratios.size(); i++) if (ratios.get(i).getWidth() > 0 && ratios.get(i).getWidth() == ratios.get(i).getHeight()) square = i;
        RecyclerView ratioList = editor.findViewById(R.id.crop_ratio_list);
        ratioList.scrollToPosition(square);
        idleMainLooper();
        ratioList.findViewHolderForAdapterPosition(square).itemView.performClick();
        idleMainLooper();
        editor.findViewById(R.id.btn_crop_done).performClick();
        idleMainLooper();
        Bitmap cropped = editor.getCurrentBitmap();
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertTrue("the square is cut from the 300x200 photo", cropped.getWidth() <= 200 && cropped.getWidth() > 100);
        int pixel = cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2);
        assertTrue("the red photo is kept", Color.red(pixel) > 200 && Color.green(pixel) < 60);
        assertNull("the tool closes", editor.findViewById(R.id.crop_view));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++, Thread.sleep(50)) {
            idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }
}
