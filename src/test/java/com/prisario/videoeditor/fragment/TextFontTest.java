/*
 * Covers the text panel's font page, from the editor through TextFontActivity and back. The font
 * table is reset to two entries before the editor opens. The test then opens the store from the
 * panel and downloads and taps the first row, which the local material server serves. It passes
 * the store's result intent to the editor with receiveResult and polls until the text sticker
 * holds the new font. The idle helper both moves the main looper clock and sleeps in real time,
 * because downloading and unpacking run on the app's thread pool.
 */
package com.prisario.videoeditor.fragment;

import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.TestVideos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.database.FontDao;

import com.prisario.photoeditor.entity.FontEntity;
import com.prisario.photoeditor.model.download.ButtonProgressView;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.activity.TextFontActivity;
import com.prisario.videoeditor.base.MyApplication;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.entity.MediaEntity;
import com.prisario.videoeditor.view.sticker.TextSticker;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

import materialserver.MaterialServer;
import threadpool.ProxyThreadPools;
import photo.to.video.music.slideshow.R;

/** Text panel's font page: the add button opens the font store; a font downloaded there and tapped is applied to the text. */
@RunWith(RobolectricTestRunner.class)
public class TextFontTest {

    @BeforeClass
    public static void serveMaterials() throws Exception {
        MaterialServer.start(new File("stubs/materialserver/files"));
    }

    @Test
    public void fontFromTheStoreIsAppliedToTheText() throws Exception {
        FontEntity local = new FontEntity();
        local.setFontPath("NORMAL");
        local.setLanguage("Local");
        FontEntity roboto = new FontEntity(); // as config/font_editor.json lists it
        roboto.setFontPath("font/Roboto.ttf");
        roboto.setLanguage("English");
        roboto.setThumbPath("font/Roboto.png");
        // Replacing the table makes the store start from exactly these two fonts, whatever earlier
        // tests stored.
        FontDao.getInstance().replaceFonts(Arrays.asList(local, roboto));

        EditorActivity editor = ProjectClips.openEditor(2);
        editor.showSubtitlePanel(0);
        idle(0);
        EditSubTitleFragment panel = (EditSubTitleFragment) editor.getSupportFragmentManager().findFragmentByTag("editor_panel");
        // After a two-second idle, the add button leaves the panel with a text sticker whose style
        // area holds the font add button.
        panel.getBinding().addBtn.performClick();
        idle(2000);
        panel.getBinding().llSubtitleStyle.findViewById(R.id.btn_add).performClick();
        idle(0);
        // The request is kept so receiveResult can answer the same intent later.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(TextFontActivity.class.getName(), request.intent.getComponent().getClassName());

        TextFontActivity store = Robolectric.buildActivity(TextFontActivity.class, request.intent).setup().get();
        RecyclerView list = store.findViewById(R.id.rv_font); // the first page: English
        // The store fills its list asynchronously, so the first row is only touched once the
        // adapter has items.
        TestVideos.idleUntil(Duration.ofMillis(50), () -> list.getAdapter().getItemCount() > 0);
        // The first tap downloads the font; once it is unpacked the list hears FontDownloadedEvent
        // and the row turns ready by itself; a tap then picks it. The row may show ready while the
        // app's pool still unpacks (a tap then starts over), so the wait includes that work.
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ButtonProgressView[] shown = new ButtonProgressView[1];
        // The cast holds only if ProxyThreadPools hands out a ThreadPoolExecutor. Its active count
        // and queue show when unpacking is done.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ProxyThreadPools.getExecutor();
        TestVideos.idleUntil(Duration.ofMillis(300), () -> {
            layout(list);
            shown[0] = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_download);
            // The assertion message below names state 2 as ready. The pool must also be idle, so a
            // later tap doesn't start over.
            return shown[0].getState() == 2 && pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
        });
        ButtonProgressView button = shown[0];
        assertEquals("the row shows the font ready", 2, button.getState());
        // The second tap on the ready row picks the font and closes the store.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(0);
        assertTrue(store.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
        Intent result = shadowOf(store).getResultIntent();
        // Separately built activities don't pass results to each other in Robolectric, so the
        // store's result is delivered to the editor by hand.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, result);
        TextSticker sticker = (TextSticker) panel.getBinding().stickerView.getStickers().get(0);
        TestVideos.idleUntil(Duration.ofMillis(50), () -> "font/Roboto.ttf".equals(fontOf(sticker)));
        assertEquals("font/Roboto.ttf", fontOf(sticker));
        // The unpacked directory must contain a "font" entry, which shows the download was really
        // extracted.
        assertTrue(new File(sticker.getFontEntity().getUnzipPath(), "font").exists());
    }

    private static void layout(RecyclerView list) {
        // Raw ints are UNSPECIFIED measure specs. layout then gives the list fixed bounds so row
        // view holders exist.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
    }

    private static String fontOf(TextSticker sticker) {
        // Returning null while no font is set lets the poll run before the result arrives without
        // a NullPointerException.
        return sticker.getFontEntity() == null ? null : sticker.getFontEntity().getFontPath();
    }

    private static void idle(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // idleFor moves only the looper clock; the 50 ms real sleep gives the pool's threads time
        // to progress.
        Thread.sleep(50);
    }
}
