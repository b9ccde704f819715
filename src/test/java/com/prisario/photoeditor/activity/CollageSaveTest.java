/*
 * Drives the collage screen like a user and checks the saved result. The first test builds the
 * screen from collage parameters, sets ratio, spacing and background, fakes the soft keyboard by
 * resizing the display, types text through the text tab, saves, then decodes the one saved file.
 * It checks the file's aspect ratio, counts background-coloured and white text pixels on a coarse
 * grid, and samples each template cell for its photo's colour. The second test checks that
 * reopening the layout panel during its closing slide leaves it visible.
 */
package com.prisario.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.prisario.photoeditor.TestPhotos;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.entity.RatioEntity;
import com.prisario.photoeditor.manager.params.CollageParams;
import com.prisario.photoeditor.view.collage.CollageParentView;
import com.prisario.photoeditor.view.collage.CollageView;
import com.prisario.photoeditor.view.collage.template.TemplateHelper;

import app.export.SaveManager;
import com.prisario.videoeditor.TestVideos;
import app.resources2.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDisplay;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Three photos in a chosen collage template (the second for three photos), with a magenta background, spacing, a 3:4 ratio and a typed text, are saved as one image of that ratio: each photo fills its own cell in pick order, the gaps show the background, and the text is drawn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageSaveTest {

    /** The app sets the photo editor's folders at start (BaseActivity); a screen opened directly needs the same. */
    @org.junit.Before
    public void initEditor() {
        // Runs before each test, since both tests open CollageActivity directly.
        TestPhotos.initEditor();
    }

    @Test
    public void threePhotosSaveAsOneImageOfTheRatio() throws Exception {
        // Storage is mounted before the screen opens, since the save below writes a file.
        TestPhotos.mountStorage();
        int[] colors = {0xFFFF8000, 0xFF00FFFF, 0xFF00FF00}; // orange, cyan, green
        List<Photo> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // The photos differ in width (300, 400, 500 by 300), so a cell showing the wrong photo
            // can't pass on shape alone, and their colours tell them apart.
            photos.add(TestPhotos.photo(TestPhotos.save("photo" + i + ".jpg", TestPhotos.filled(300 + 100 * i, 300, colors[i]))));
        }
        // Template index 1 among the three-photo templates; the cell order checked below follows
        // this template.
        CollageParams params = new CollageParams().setPhotos(photos).setTemplate(TemplateHelper.get().getTemplates(3).get(1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class).putExtra(CollageParams.EXTRA_PARAMS, params);
        CollageActivity activity = Robolectric.buildActivity(CollageActivity.class, intent).setup().windowFocusChanged(true).get();
        // The ratio set here is what the saved file must match: 3:4, checked within 0.02.
        activity.setRatio(RatioEntity.getRatioEntity(activity, 3));
        ((CollageView) activity.findViewById(ResourceIds.collage_view)).setSpace(12);
        ((CollageParentView) activity.findViewById(ResourceIds.collage_parent_view)).setColorBg(Color.MAGENTA, false);
        // Two seconds of main-looper time let the view relayout for the new ratio, spacing and
        // background before any touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The keyboard, shown or hidden, shrinks or restores the window's visible frame, which the tool's text bar follows.
        View decor = activity.getWindow().getDecorView();
        // The full height is taken before the keyboard handler exists, so hiding the keyboard
        // restores exactly this value.
        int height = decor.getHeight();
        shadowOf(activity.getSystemService(InputMethodManager.class)).setSoftInputVisibilityHandler(shown -> {
            // Shown keyboard halves the display height; the global layout dispatch then makes
            // listeners read the new frame at once.
            shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(shown ? height / 2 : height);
            decor.getViewTreeObserver().dispatchOnGlobalLayout();
        });
        activity.onBackPressed(); // closes the layout panel the tool opens with
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ViewGroup navigation = activity.findViewById(ResourceIds.navigation_layout);
        for (int i = 0; i < navigation.getChildCount(); i++) {
            if (Integer.valueOf(7).equals(navigation.getChildAt(i).getTag())) {
                navigation.getChildAt(i).performClick(); // the text tab
            }
        }
        ((EditText) activity.findViewById(ResourceIds.text_input)).setText("Hi");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(ResourceIds.text_confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(ResourceIds.save_button).performClick();
        // The save runs off the main thread; waitFor polls until SaveManager reports it has
        // finished.
        TestVideos.waitFor(() -> SaveManager.getInstance().isFinished());
        List<String> saved = SaveManager.getInstance().getSavedPaths();
        assertTrue("one image saved", saved != null && saved.size() == 1);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the size is read first, for the ratio check, before the full decode.
        bounds.inJustDecodeBounds = true;
        byte[] bytes = Files.readAllBytes(new File(saved.get(0)).toPath());
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        assertEquals(3f / 4f, bounds.outWidth / (float) bounds.outHeight, 0.02f);
        Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        int background = 0;
        int text = 0;
        // Stepping by 2 in both directions samples about a quarter of the pixels, w*h/4 in all.
        for (int y = 0; y < image.getHeight(); y += 2) {
            for (int x = 0; x < image.getWidth(); x += 2) {
                int c = image.getPixel(x, y);
                // Strong red and blue with little green is counted as the magenta background.
                background += Color.red(c) > 200 && Color.blue(c) > 200 && Color.green(c) < 60 ? 1 : 0;
                // The middle box spans half the width and a quarter of the height around the
                // centre; white pixels only count inside it.
                boolean middle = Math.abs(x - image.getWidth() / 2) < image.getWidth() / 4 && Math.abs(y - image.getHeight() / 2) < image.getHeight() / 8;
                text += middle && Color.red(c) > 220 && Color.green(c) > 220 && Color.blue(c) > 220 ? 1 : 0;
            }
        }
        // Each cell of the template (in the view, scaled to the saved width) holds the photo picked in its place.
        CollageView collage = activity.findViewById(ResourceIds.collage_view);
        // The saved image and the view have the same shape, so one width ratio maps view
        // coordinates to image coordinates.
        float scale = image.getWidth() / (float) ((View) collage.getParent()).getWidth();
        for (int i = 0; i < 3; i++) {
            android.graphics.RectF cell = new android.graphics.RectF(collage.getCollageLayouts().get(i).getRect());
            // The cell rectangles are in the collage view's own coordinates; offsetting by the
            // view's position puts them in its parent's, which the scale above refers to.
            cell.offset(collage.getLeft(), collage.getTop());
            int inside = 0;
            int total = 0;
            // Fractions 0.2 to 0.8 in steps of 0.05 give 13 samples per axis, 169 per cell, kept
            // clear of the cell edges; the bound 0.81 lets float drift still include 0.8.
            for (float fy = 0.2f; fy < 0.81f; fy += 0.05f) {
                for (float fx = 0.2f; fx < 0.81f; fx += 0.05f) {
                    int c = image.getPixel((int) ((cell.left + cell.width() * fx) * scale), (int) ((cell.top + cell.height() * fy) * scale));
                    // Each channel may differ by up to 49, which tolerates JPEG's colour drift and
                    // the three colours stay far apart.
                    inside += Math.abs(Color.red(c) - Color.red(colors[i])) < 50 && Math.abs(Color.green(c) - Color.green(colors[i])) < 50 && Math.abs(Color.blue(c) - Color.blue(colors[i])) < 50 ? 1 : 0;
                    total++;
                }
            }
            // With 169 samples, 169*3/4 rounds down to 126, so at least 127 must match.
            assertTrue("photo " + i + " fills cell " + i + ": " + inside + " of " + total, inside > total * 3 / 4);
        }
        // Since only a quarter of pixels are sampled, w*h/400 means more than 1% of the samples
        // must be background.
        assertTrue("the background shows in the spacing", background > image.getWidth() * image.getHeight() / 400);
        // Likewise w*h/1600 means more than 0.25% of the samples must be white in the middle box.
        assertTrue("the typed text (white, in the middle) is drawn: " + text, text > image.getWidth() * image.getHeight() / 1600);
    }

    /** The layout panel the collage opens with, closed with Back and opened again from its tab before it has slid away, stays shown. */
    @Test
    public void layoutPanelOpenedAgainWhileClosingStaysShown() throws Exception {
        List<Photo> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            photos.add(TestPhotos.photo(TestPhotos.save("reopen" + i + ".jpg", TestPhotos.filled(300, 300, Color.GREEN))));
        }
        // The first two-photo template; the photos are green 300x300.
        CollageParams params = new CollageParams().setPhotos(photos).setTemplate(TemplateHelper.get().getTemplates(2).get(0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class).putExtra(CollageParams.EXTRA_PARAMS, params);
        CollageActivity activity = Robolectric.buildActivity(CollageActivity.class, intent).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.onBackPressed(); // the layout panel starts sliding away
        ViewGroup navigation = activity.findViewById(ResourceIds.navigation_layout);
        for (int i = 0; i < navigation.getChildCount(); i++) {
            // The tab whose tag is 0 is the layout tab.
            if (Integer.valueOf(0).equals(navigation.getChildAt(i).getTag())) {
                navigation.getChildAt(i).performClick(); // the layout tab
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The panel container must still be visible after two seconds, when the slide started by
        // Back would long have ended.
        assertEquals(View.VISIBLE, activity.findViewById(ResourceIds.primaryPanelContainer).getVisibility());
    }
}
