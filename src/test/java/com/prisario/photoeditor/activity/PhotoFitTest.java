package com.prisario.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.manager.PhotoSelectCallback;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import app.resources2.ResourceIds2;
import photo.to.video.music.slideshow.R;

/** The editor's fit tool: the 3:2 photo is fitted into its default 1:1 frame on the black background picked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFitTest {

    @Test
    public void fitOnBlackGivesASquareWithBlackBands() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo_fit.png");
        Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        source.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        Photo photo = new Photo();
        photo.setData(file.getPath());
        PhotoSelectActivity select = Robolectric.buildActivity(PhotoSelectActivity.class, new Intent()).get();
        new PhotoSelectCallback().onPhotoSelected(select, Collections.singletonList(photo), new PhotoSelectParams().setClassType(0));
        Intent next = shadowOf(select).getNextStartedActivity();
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, next).setup().get();
        waitFor(() -> editor.getCurrentBitmap() != null);
        Bitmap before = editor.getCurrentBitmap();
        editor.findViewById(R.id.photo_editor_fit).performClick();
        String black = editor.getString(ResourceIds2.bgBlackLabel);
        waitFor(() -> findItem(editor.getWindow().getDecorView(), black) != null);
        findItem(editor.getWindow().getDecorView(), black).performClick();
        idleMainLooper();
        editor.findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> editor.getCurrentBitmap() != before);
        Bitmap fitted = editor.getCurrentBitmap();
        assertEquals("the default ratio is 1:1", fitted.getWidth(), fitted.getHeight(), 2);
        int w = fitted.getWidth();
        int centre = fitted.getPixel(w / 2, w / 2);
        assertTrue("the photo sits in the middle", Color.red(centre) > 200 && Color.green(centre) < 60);
        int band = fitted.getPixel(w / 2, 3);
        assertTrue("above the photo is the black background", Color.red(band) < 40 && Color.green(band) < 40 && Color.blue(band) < 40);
        waitFor(() -> editor.findViewById(R.id.fitView) == null);
    }

    /** The list item (a RecyclerView child) showing the text. */
    private static View findItem(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            View item = view;
            while (item.getParent() instanceof View && !(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
            return item.getParent() instanceof RecyclerView ? item : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findItem(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++, Thread.sleep(50)) {
            idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }
}
