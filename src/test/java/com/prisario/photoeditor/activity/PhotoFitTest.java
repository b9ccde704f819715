/*
 * Exercises the photo editor's fit tool under Robolectric with native graphics across its
 * background list, its ratio page, a plain-colour border and a downloaded border template. Every
 * test opens the editor on a generated image through TestPhotos, keeps the current bitmap, drives
 * the tool with taps or touch events, confirms, and waits until getCurrentBitmap returns a
 * different object before sampling pixels of the result. The material server is started once for
 * the class, and the editor is initialised before each test. findItem and openFitPage locate views
 * in the live hierarchy, and waitFor hands polling to TestVideos.waitFor.
 */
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
import com.prisario.photoeditor.TestPhotos;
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

    /**
     * Starts the local material server from stubs/materialserver/files once, before any test of
     * the class; the template test downloads from it.
     */
    @org.junit.BeforeClass
    public static void serveMaterials() throws Exception {
        materialserver.MaterialServer.start(new File("stubs/materialserver/files"));
    }

    @org.junit.Before
    public void initEditor() {
        // Initialises the editor before each test so the activity opened through TestPhotos finds
        // it configured.
        TestPhotos.initEditor();
    }

    @Test
    public void fitOnBlackGivesASquareWithBlackBands() throws Exception {
        // The 300x200 red photo has a 3:2 ratio, so fitting it into a square leaves bands above
        // and below.
        PhotoEditorActivity editor = TestPhotos.openEditor(TestPhotos.photo(TestPhotos.save("photo_fit.png", TestPhotos.filled(300, 200, Color.RED))));
        // Kept for a reference comparison: the tool has applied its result once the editor holds a
        // different bitmap object.
        Bitmap before = editor.getCurrentBitmap();
        editor.findViewById(R.id.photo_editor_fit).performClick();
        // The label is read from resources, so the match follows whatever text the current locale
        // gives it.
        String black = editor.getString(ResourceIds2.bgBlackLabel);
        // The background list fills asynchronously, so the search repeats until a visible item
        // with this text appears.
        waitFor(() -> findItem(editor.getWindow().getDecorView(), black) != null);
        findItem(editor.getWindow().getDecorView(), black).performClick();
        idleMainLooper();
        editor.findViewById(R.id.btnConfirm).performClick();
        // != compares references, so a result written back into the same bitmap object would never
        // end this wait.
        waitFor(() -> editor.getCurrentBitmap() != before);
        Bitmap fitted = editor.getCurrentBitmap();
        // Allows two pixels of rounding between width and height.
        assertEquals("the default ratio is 1:1", fitted.getWidth(), fitted.getHeight(), 2);
        int w = fitted.getWidth();
        // w serves for both coordinates because the image is square.
        int centre = fitted.getPixel(w / 2, w / 2);
        assertTrue("the photo sits in the middle", Color.red(centre) > 200 && Color.green(centre) < 60);
        // Row 3 lies in the top band: the 3:2 photo is 2w/3 tall and centred, so it starts at
        // about w/6.
        int band = fitted.getPixel(w / 2, 3);
        assertTrue("above the photo is the black background", Color.red(band) < 40 && Color.green(band) < 40 && Color.blue(band) < 40);
        // Ends only once the fit view has left the hierarchy, showing the tool closed after
        // confirming.
        waitFor(() -> editor.findViewById(R.id.fitView) == null);
    }

    /** The fit tool's ratio page: 1:2 picked, the photo lies on its own blurred copy (the default background). */
    @Test
    public void ratioOneToTwoOnTheBlurredPhoto() throws Exception {
        Bitmap source = TestPhotos.filled(300, 200, Color.BLUE);
        // Paints the left half (x below 150) red over the blue fill, so a blurred copy keeps a red
        // left side and a blue right side.
        for (int x = 0; x < 150; x++) for (int y = 0; y < 200; y++) source.setPixel(x, y, Color.RED);
        PhotoEditorActivity editor = TestPhotos.openEditor(TestPhotos.photo(TestPhotos.save("photo_fit_halves.png", source)));
        Bitmap before = editor.getCurrentBitmap();
        openFitPage(editor, 0); // the ratio page
        RecyclerView ratios = editor.findViewById(R.id.ratioRecyclerView);
        // Reads the same ratio list the adapter shows, to find the 1:2 entry's position instead of
        // hard-coding it.
        java.util.List<com.prisario.photoeditor.entity.RatioEntity> list = app.catalog.EditorCatalog.getRatiosWithoutFree(editor);
        int half = -1;
        // Keeps the last entry whose height is twice its width; half stays -1 if no entry matches.
        for (int i = 0; i < list.size(); i++) if (list.get(i).getWidth() * 2 == list.get(i).getHeight()) half = i;
        ratios.scrollToPosition(half);
        // A final copy of half for the lambda below.
        int position = half;
        // Scrolling lays the target row out on a later pass, so its holder is waited for.
        waitFor(() -> ratios.findViewHolderForAdapterPosition(position) != null);
        ratios.findViewHolderForAdapterPosition(half).itemView.performClick();
        idleMainLooper();
        editor.findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> editor.getCurrentBitmap() != before);
        Bitmap fitted = editor.getCurrentBitmap();
        int w = fitted.getWidth(), h = fitted.getHeight();
        // Height over width must be 2 within 0.02.
        assertEquals("1:2", 2f, h / (float) w, 0.02f);
        // Row 3 is above the photo: a 1:2 frame of width w is 2w tall while the fitted 3:2 photo
        // is 2w/3 tall and starts at 2w/3; w/6 and 5w/6 sample the left and right sides of the
        // band.
        int left = fitted.getPixel(w / 6, 3), right = fitted.getPixel(w * 5 / 6, 3);
        // A margin of 60 between channels shows the blur kept the two halves apart.
        assertTrue("above the photo, its blurred red half", Color.red(left) > Color.blue(left) + 60);
        assertTrue("and its blurred blue half", Color.blue(right) > Color.red(right) + 60);
    }

    /** The fit tool's border page: a plain colour picked and its width bar dragged to the end frame the photo in that colour. */
    @Test
    public void borderPageFramesThePhotoInThePickedColour() throws Exception {
        PhotoEditorActivity editor = TestPhotos.openEditor(TestPhotos.photo(TestPhotos.save("photo_fit_border.png", TestPhotos.filled(300, 200, Color.RED))));
        Bitmap before = editor.getCurrentBitmap();
        openFitPage(editor, 2); // the border page
        // Waits for the colour list to exist and be measured; at zero width no holder can be laid
        // out yet.
        waitFor(() -> editor.findViewById(R.id.plain_color_recycler) != null && editor.findViewById(R.id.plain_color_recycler).getWidth() > 0);
        RecyclerView colours = editor.findViewById(R.id.plain_color_recycler);
        java.util.List<color.GradientColor> plain = color.ColorLibrary.getInstance(editor).getPlainColors();
        int green = -1;
        // Takes the first plain colour whose first stop is mostly green (green above 150, red
        // below 100); green stays -1 if none matches.
        for (int i = 0; i < plain.size() && green < 0; i++) if (Color.green(plain.get(i).getColor0()) > 150 && Color.red(plain.get(i).getColor0()) < 100) green = i;
        int position = green;
        colours.scrollToPosition(position);
        waitFor(() -> colours.findViewHolderForAdapterPosition(position) != null);
        colours.findViewHolderForAdapterPosition(position).itemView.performClick();
        idleMainLooper();
        View bar = editor.findViewById(R.id.seek_bar);
        assertTrue("the width bar shows", bar.isShown());
        // Drags the bar from its middle to its right edge in one gesture of down, move and up at
        // the same height, timed from t so the move and up follow the down.
        long t = android.os.SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, bar.getWidth(), y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, bar.getWidth(), y, 0));
        editor.findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> editor.getCurrentBitmap() != before);
        Bitmap framed = editor.getCurrentBitmap();
        int w = framed.getWidth();
        // The 3:2 photo spans the square's width from w/6 to 5w/6 down; the full border is a tenth of its height (w/15).
        int border = framed.getPixel(w / 2, w / 6 - w / 20), expected = plain.get(green).getColor0();
        // Each channel may differ by up to 8 from the picked colour.
        assertEquals(Color.red(expected), Color.red(border), 8);
        assertEquals(Color.green(expected), Color.green(border), 8);
        assertEquals(Color.blue(expected), Color.blue(border), 8);
        int centre = framed.getPixel(w / 2, w / 2);
        assertTrue("the photo inside", Color.red(centre) > 200 && Color.green(centre) < 60);
    }

    /** The border page's template tab: the first template (config/fit_border.xml) is downloaded on a tap and frames the photo in its blue edge. */
    @Test
    public void templateTabDownloadsAndFramesThePhoto() throws Exception {
        File file = TestPhotos.save("photo_fit_template.png", TestPhotos.filled(300, 200, Color.RED));
        TestPhotos.fillJniClassTable(file); // the thumbnails and the download decode on workers
        PhotoEditorActivity editor = TestPhotos.openEditor(TestPhotos.photo(file));
        Bitmap before = editor.getCurrentBitmap();
        openFitPage(editor, 2); // the border page
        waitFor(() -> editor.findViewById(R.id.template_recycler) != null);
        View page = editor.findViewById(R.id.template_recycler);
        while (page.findViewById(R.id.tab_layout) == null) page = (View) page.getParent(); // the border page's own tab bar
        ((com.google.android.material.tabs.TabLayout) page.findViewById(R.id.tab_layout)).getTabAt(1).view.performClick(); // the template tab
        // Waits until the tab switch has shown the template list.
        waitFor(() -> editor.findViewById(R.id.template_recycler) != null && editor.findViewById(R.id.template_recycler).isShown());
        RecyclerView templates = editor.findViewById(R.id.template_recycler);
        waitFor(() -> templates.findViewHolderForAdapterPosition(1) != null);
        templates.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Taken from the holder that was tapped, then polled by the next line.
        View check = templates.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.template_check);
        waitFor(() -> check.getVisibility() == View.VISIBLE); // downloaded, unpacked, applied
        editor.findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> editor.getCurrentBitmap() != before);
        Bitmap framed = editor.getCurrentBitmap();
        int w = framed.getWidth();
        // Row w/40 lies inside an edge w/10 thick: for w = 400, row 10 of a 40-pixel edge.
        int edge = framed.getPixel(w / 2, w / 40); // the square template's edge is a tenth of its side
        assertTrue("the template's blue edge", Color.blue(edge) > 200 && Color.red(edge) < 40);
        int centre = framed.getPixel(w / 2, w / 2);
        // Blue below 60 tells the red photo apart from the blue edge.
        assertTrue("the photo inside", Color.red(centre) > 200 && Color.blue(centre) < 60);
    }

    /** The list item (a RecyclerView child) showing the text. */
    private static View findItem(View view, String text) {
        // A match needs a TextView with exactly this text that is shown, so hidden views with the
        // same label are skipped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            View item = view;
            while (item.getParent() instanceof View && !(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
            // Climbs to the ancestor whose parent is a RecyclerView; if the climb ends anywhere
            // else the text is not in a list and this view yields null.
            return item.getParent() instanceof RecyclerView ? item : null;
        }
        // Depth-first over the children in order, so the first match in drawing order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findItem(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the editor's fit tool and taps the [page]th item of its navigation. */
    private static void openFitPage(PhotoEditorActivity editor, int page) throws InterruptedException {
        editor.findViewById(R.id.photo_editor_fit).performClick();
        // Waits for the navigation to hold more than max(page, 1) children: at least two, and
        // enough for the page index.
        waitFor(() -> editor.findViewById(R.id.navigationLayout) != null && ((ViewGroup) editor.findViewById(R.id.navigationLayout)).getChildCount() > Math.max(page, 1));
        // Runs two seconds of delayed main-thread work so the navigation items are ready to take a
        // click.
        idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        ((ViewGroup) editor.findViewById(R.id.navigationLayout)).getChildAt(page).performClick();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Shares the polling loop of the video tests.
        com.prisario.videoeditor.TestVideos.waitFor(done);
    }
}
