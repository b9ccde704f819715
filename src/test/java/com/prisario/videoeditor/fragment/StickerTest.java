/*
 * Runs the editor's sticker panel end to end with native graphics and software GL shadows, so the
 * preview can be read back as pixels. A local material server is started once for the class, and
 * the test adds three stickers through the picker dialog. It then moves the play position and one
 * sticker with synthetic gestures, saves, and compares the repository's DoodleItems with what the
 * panel and timeline showed. The timeline drag must come before the photo is added, so that its
 * start is past zero. openPicker reopens the dialog on a chosen tab each time, page finds the
 * visible child page, and drag sends a down, two moves and an up.
 */
package com.prisario.videoeditor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.mediasdk.module.entity.DoodleItem;
import com.prisario.mediasdk.module.entity.WaterMarkType;
import com.prisario.mediasdk.module.opengl.SoftwareGles;
import com.prisario.videoeditor.ProjectClips;
import com.prisario.videoeditor.TestVideos;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.view.recyclerview.MyPlayPreviewView;
import com.prisario.videoeditor.view.sticker.Sticker;
import com.prisario.videoeditor.view.sticker.StickerView;

import config.AppConfig;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import materialserver.MaterialServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import photo.to.video.music.slideshow.R;

/**
 * The editor's sticker panel: a GIF and a PAG sticker tapped on their group pages (downloaded from the material
 * server stand-in) and an own photo from the gallery page's photo picker land on the panel; a drag moves one; save
 * makes each a timed overlay of the project, which the editor's preview (GL on SoftwareGles) draws.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SoftwareGles.class, SoftwareGles.Utils.class})
public class StickerTest {

    @BeforeClass
    public static void serveMaterials() throws Exception {
        // Started in @BeforeClass, so one server serves every test of the class. The directory
        // path is resolved against the test run's working directory.
        MaterialServer.start(new File("stubs/materialserver/files"));
    }

    @Test
    public void gifPagAndPhotoStickersAddedMovedAndSaved() throws Exception {
        EditorActivity editor = ProjectClips.openEditor(2);
        // The click on single_button is what shows the panel that is fetched next under the
        // "editor_panel" tag.
        ProjectClips.openTab(editor, 8, "sticker").requireView().findViewById(R.id.single_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The cast throws ClassCastException if a different panel is registered under that tag.
        EditStickerFragment panel = (EditStickerFragment) editor.getSupportFragmentManager().findFragmentByTag("editor_panel");
        StickerView stickerView = panel.getBinding().stickerView;

        // The picker's tabs: history, gallery, then the config's groups Balloons (GIFs) and Sparkles (PAGs).
        MyStickerDialogFragment groups = openPicker(panel, 2);
        // Each group's tab shows its icon fetched from the server (pag_sticker/<group>_icon, a 40 px placeholder).
        TestVideos.waitFor(() -> groups.getTabLayout().getTabAt(3).getIcon() instanceof BitmapDrawable
                && ((BitmapDrawable) groups.getTabLayout().getTabAt(3).getIcon()).getBitmap().getWidth() == 40);
        // The picker was opened on tab 2, the first group, so this sticker is the one later saved
        // first and asserted to be a GIF.
        tapFirstStickerOfGroup(groups);
        TestVideos.waitFor(() -> stickerView.getStickers().size() == 1);
        // Tab 3 is the second group, whose sticker is saved second and asserted to be PAG.
        tapFirstStickerOfGroup(openPicker(panel, 3));
        TestVideos.waitFor(() -> stickerView.getStickers().size() == 2);

        // A swipe on the timeline moves the play position on, so the photo sticker starts later.
        MyPlayPreviewView timeline = panel.getBinding().playPreview;
        // The swipe starts at 90% of the width and moves left by a third. On a 900 px timeline it
        // runs from 810 to 510.
        drag(timeline, new PointF(timeline.getWidth() * 0.9f, timeline.getHeight() / 2f), -timeline.getWidth() / 3f, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The timeline takes its new position when it draws the next frame.
        timeline.draw(new Canvas(Bitmap.createBitmap(timeline.getWidth(), timeline.getHeight(), Bitmap.Config.ARGB_8888)));

        // The gallery page opens the photo picker, which hands back the (cropped) photo.
        MyStickerDialogFragment picker = openPicker(panel, 1);
        // page picks the resumed page with the user-visible hint, and the cast fails if the
        // gallery page isn't the one shown.
        GalleryStickerFragment gallery = page(picker, GalleryStickerFragment.class);
        gallery.getBinding().llEmpty.performClick();
        // The request is kept so receiveResult can answer the same intent the editor started.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals("com.prisario.videoeditor.activity.SelectPhotoActivity", request.intent.getComponent().getClassName());
        File photo = new File(editor.getCacheDir(), "own.png");
        // javax.imageio runs on the test JVM. A freshly created TYPE_INT_RGB image is all black,
        // so the file is a plain 90 by 60 PNG.
        ImageIO.write(new BufferedImage(90, 60, BufferedImage.TYPE_INT_RGB), "png", photo);
        // The extra's key must match the one the gallery page reads, or no third sticker appears
        // and the poll below fails.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("sticker_photo_path", photo.getPath()));
        TestVideos.waitFor(() -> stickerView.getStickers().size() == 3);

        // A drag on the panel moves the sticker under the finger.
        List<Sticker> stickers = stickerView.getStickers();
        // The photo sticker is the third one added, so it sits at index 2.
        PointF from = stickerView.getStickerCenter(stickers.get(2));
        // The matrix is copied so that later changes to the sticker's own matrix cannot alter the
        // baseline compared below.
        Matrix before = new Matrix(stickers.get(2).getMatrix());
        drag(stickerView, from, 40, 30);
        assertFalse(before.equals(stickers.get(2).getMatrix()));
        PointF to = stickerView.getStickerCenter(stickers.get(2));
        // A 1 px tolerance allows for rounding in the touch handling.
        assertEquals(from.x + 40, to.x, 1);
        assertEquals(from.y + 30, to.y, 1);

        panel.getBinding().btnSave.performClick();
        MediaDataRepository repo = MediaDataRepository.INSTANCE;
        // Saving finishes asynchronously, so the poll waits for all three items.
        TestVideos.waitFor(() -> repo.getDoodleSticker().size() == 3);
        List<DoodleItem> saved = repo.getDoodleSticker();
        assertEquals(WaterMarkType.PICTURE, saved.get(0).getWaterMarkType());
        assertTrue(saved.get(0).isGif() && saved.get(0).getPath().endsWith(".gif"));
        assertEquals(WaterMarkType.PAG, saved.get(1).getWaterMarkType());
        assertTrue(saved.get(1).getPath().endsWith(".pag"));
        assertEquals(WaterMarkType.PICTURE, saved.get(2).getWaterMarkType());
        assertEquals(photo.getPath(), saved.get(2).getPath());
        for (DoodleItem item : saved) {
            assertTrue(item.getDurationInterval().getEndDuration() > item.getDurationInterval().getStartDuration());
        }
        // The moved sticker's box is centred where it was dropped.
        DoodleItem moved = saved.get(2);
        // It keeps the span that the timeline shows for it.
        assertTrue(moved.getDurationInterval().getStartDuration() > 0);
        // The saved start and end must equal the values the timeline reports for rect 2, the photo
        // sticker.
        assertEquals(timeline.getRectStartTime(2), moved.getDurationInterval().getStartDuration());
        assertEquals(timeline.getRectDuration(2), moved.getDurationInterval().getEndDuration());
        // Saved boxes are fractions of the preview. With left 0.4 and width 0.2 on a 1000 px
        // preview, the centre is (0.4 + 0.1) × 1000 = 500. The tolerance is 2 px.
        assertEquals(to.x, (moved.getLeft() + moved.getWidth() / 2) * AppConfig.previewWidth, 2);
        assertEquals(to.y, (moved.getTop() + moved.getHeight() / 2) * AppConfig.previewHeight, 2);

        // The preview draws the PAG sticker's picture (the stand-in's placeholder) in its box.
        DoodleItem pag = saved.get(1);
        // Pausing keeps playback from moving the position after the seek.
        editor.previewView.pause();
        // Seeking to the midpoint of the interval, e.g. (1000 + 3000) / 2 = 2000, puts the sticker
        // inside its span.
        editor.previewView.seekTo((pag.getDurationInterval().getStartDuration() + pag.getDurationInterval().getEndDuration()) / 2);
        // The frame is 180 by 320, and the sample point below scales the box centre by the same
        // sizes.
        SoftwareGles.surface(editor.previewView, 180, 320);
        Bitmap frame = SoftwareGles.frame(editor.previewView);
        // One pixel of the sticker file's image must match the frame pixel at the box centre.
        assertEquals(BitmapFactory.decodeFile(pag.getPath()).getPixel(24, 24), frame.getPixel(
                Math.round((pag.getLeft() + pag.getWidth() / 2) * 180), Math.round((pag.getTop() + pag.getHeight() / 2) * 320)));
    }

    /** The panel's add button opens the sticker picker; a tap on its tab [tab]. */
    private static MyStickerDialogFragment openPicker(EditStickerFragment panel, int tab) throws Exception {
        // Two seconds of looper time let delayed UI work from the previous step run before the add
        // button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        panel.getBinding().addBtn.performClick();
        // Waiting for more than tab tabs makes sure getTabAt(tab) below is not null.
        TestVideos.waitFor(() -> panel.getStickerDialog() != null && panel.getStickerDialog().getTabLayout() != null
                && panel.getStickerDialog().getTabLayout().getTabCount() > tab);
        MyStickerDialogFragment picker = panel.getStickerDialog();
        picker.getTabLayout().getTabAt(tab).select();
        // Idling lets the page switch finish before page() looks for the visible child fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private static <T extends Fragment> T page(MyStickerDialogFragment picker, Class<T> type) {
        // findFirst().get() throws NoSuchElementException when no child page is both resumed and
        // visible.
        Fragment shown = picker.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.isResumed() && f.getUserVisibleHint()).findFirst().get();
        return type.cast(shown);
    }

    /** The group page's download button, then the first sticker of the downloaded group. */
    private static void tapFirstStickerOfGroup(MyStickerDialogFragment picker) throws Exception {
        StickerGifFragment group = page(picker, StickerGifFragment.class);
        // Idling lets the group page finish setting up before its download button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        group.getBinding().bpDownload.performClick();
        RecyclerView grid = group.getBinding().historyStickerRecycler;
        TestVideos.waitFor(() -> {
            // Measuring and laying out on every poll makes items that arrive after the download
            // appear as children. EXACTLY specs give the grid a fixed 1080 by 600 size.
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 600);
            return grid.getChildCount() > 0;
        });
        grid.getChildAt(0).findViewById(R.id.sticker_img).performClick();
    }

    private static void drag(View view, PointF from, float dx, float dy) {
        // All four events share down time t and are 50 ms apart. The first move covers half the
        // offset, and meta state is 0.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, from.x + dx / 2, from.y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, from.x + dx, from.y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, from.x + dx, from.y + dy, 0));
        // Idling runs whatever the view posted while handling the gesture before the caller checks
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
