/*
 * Seeds the font table with a local font and a store font, downloads and unpacks the store font
 * from the material server, and inserts one photo into a test MediaStore provider. It then walks
 * the app's flow: the clip picker opened with the font's thumb path, a tap on the photo, Next, and
 * the text screen. The text screen is polled until its current sticker has the store font; then
 * the sticker's text is set and its font path and unzip path are checked. Each wait is a loop of
 * up to 30 s over idle, which runs the main looper for the given time and then sleeps 20 ms.
 */
package com.prisario.videoeditor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.database.FontDao;
import app.util.FileUtils;

import com.prisario.photoeditor.entity.FontEntity;
import com.prisario.videoeditor.activity.SelectClipActivity;
import com.prisario.videoeditor.activity.SelectClipTest;
import com.prisario.videoeditor.activity.edit.EditSubTitleActivity;
import com.prisario.videoeditor.adapter.MediaAdapterProxy;
import com.prisario.videoeditor.view.sticker.TextSticker;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import download.task.DownloadManager;
import materialserver.MaterialServer;

/**
 * A font's "use" button in the font store opens the clip picker with the font's thumb path; Next opens the text
 * screen, which adds a text sticker in that font; the text typed there keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopFontTextTest {

    /**
     * Runs once for the class, before any test, serving the files under stubs/materialserver/files
     * that the font download reads.
     */
    @BeforeClass
    public static void serveMaterials() throws Exception {
        MaterialServer.start(new File("stubs/materialserver/files"));
    }

    @Test
    public void textTypedAfterTheStoresUseButtonHasThatFont() throws Exception {
        FontEntity local = new FontEntity();
        local.setFontPath("NORMAL");
        local.setLanguage("Local");
        FontEntity roboto = new FontEntity(); // as the store lists it
        roboto.setFontPath("font/Roboto.ttf");
        roboto.setLanguage("English");
        roboto.setThumbPath("font/Roboto.png");
        // replaceFonts swaps the table's rows for these two; the store font is read back by thumb
        // path, so its download, save and unzip paths are the ones the stored entity reports.
        FontDao.getInstance().replaceFonts(Arrays.asList(local, roboto));
        FontEntity font = FontDao.getInstance().getFontByThumbPath("font/Roboto.png");
        // Kept for the last assertion: the sticker's font must point at this very unzip folder.
        File unzipped = new File(font.getUnzipPath());
        // The store downloads the font from the stand-in and unpacks it, as its row does (ShopTextPagerItem).
        DownloadManager.download(font.getDownloadPath(), font.getSavePath(), true, null);
        // Polls for up to 30 s until getState reports 3 for this URL and save path, then requires
        // the archive to be unpacked.
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end
                && DownloadManager.getState(font.getDownloadPath(), font.getSavePath()) != 3; ) idle(100);
        assertTrue(FileUtils.ensureUnzipped(font.getSavePath(), font.getUnzipPath()));

        // A provider registered under MediaStore.AUTHORITY answers the picker's media queries, so
        // the row inserted below is what the grid shows.
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(SelectClipTest.MediaRows.class).create(info);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.jpg");
        // ffmpeg writes a 64x48 red JPEG into the cache folder; exit status 0 is required.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=red:size=64x48",
                "-frames:v", "1", photo.getPath()).inheritIO().start().waitFor());
        ContentValues row = new ContentValues();
        // The DATA path is the value the grid tap below matches each cell against.
        row.put(MediaStore.MediaColumns.DATA, photo.getPath());
        row.put(MediaStore.MediaColumns.SIZE, String.valueOf(photo.length()));
        row.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, "red.jpg");
        row.put(MediaStore.MediaColumns.BUCKET_ID, 7);
        row.put(MediaStore.MediaColumns.WIDTH, 64);
        row.put(MediaStore.MediaColumns.HEIGHT, 48);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

        Intent use = new Intent(RuntimeEnvironment.getApplication(), SelectClipActivity.class);
        use.putExtra("fontEntity", "font/Roboto.png"); // ShopTextPagerItem: the font's thumb path
        SelectClipActivity picker = Robolectric.buildActivity(SelectClipActivity.class, use).setup().get();
        // The grid fills asynchronously, so the tap is retried every 100 ms until a cell for the
        // photo exists, for up to 30 s.
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end && !tap(picker.getWindow().getDecorView(), photo); ) idle(100);
        // textNum shows how many clips are selected: one after the tap.
        assertEquals("1", picker.getBinding().textNum.getText().toString());
        picker.getBinding().buttonNext.performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(EditSubTitleActivity.class.getName(), next.getComponent().getClassName());

        EditSubTitleActivity screen = Robolectric.buildActivity(EditSubTitleActivity.class, next).setup().get();
        // The text screen's panel is looked up by the tag subtitle_panel.
        EditSubTitleFragment panel = (EditSubTitleFragment) screen.getSupportFragmentManager().findFragmentByTag("subtitle_panel");
        // The screen adds a text sticker by itself once the clips' frames are read, and gives it the font.
        TextSticker sticker = null;
        // The loop checks both that a sticker exists and that it has the store font, because a
        // sticker alone does not prove the font has been given.
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end
                && (sticker == null || !"font/Roboto.ttf".equals(sticker.getFontEntity().getFontPath())); ) {
            idle(100);
            sticker = panel.getBinding().stickerView.getCurrentTextSticker();
        }
        sticker.setText("Hello");
        // Setting the text adds no sticker: there is still exactly one.
        assertEquals(1, panel.getBinding().stickerView.getStickers().size());
        assertEquals("font/Roboto.ttf", sticker.getFontEntity().getFontPath());
        assertEquals(unzipped.getPath(), sticker.getFontEntity().getUnzipPath());
    }

    /** A user's tap on the grid cell showing [file]. */
    private static boolean tap(View root, File file) {
        // Depth-first search of the view tree; at a RecyclerView it lays the grid out at exactly
        // 1000x2000 so cells are bound, clicks the cell whose entity path equals the file's path,
        // and idles 500 ms. A RecyclerView without that cell ends its branch, and false means no
        // matching cell is bound yet.
        if (root instanceof RecyclerView) {
            RecyclerView grid = (RecyclerView) root;
            grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1000, 2000);
            for (int i = 0; i < grid.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = grid.getChildViewHolder(grid.getChildAt(i));
                if (holder instanceof MediaAdapterProxy.MyViewHolder && ((MediaAdapterProxy.MyViewHolder) holder).mediaEntity.path.equals(file.getPath())) {
                    holder.itemView.performClick();
                    idle(500);
                    return true;
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), file)) return true;
            }
        }
        return false;
    }

    /**
     * The sleep's InterruptedException is wrapped in a RuntimeException so tap can call this
     * without a throws clause.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }
}
