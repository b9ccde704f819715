/*
 * Covers the clip picker's ways in other than grid taps: a camera shot, a document from the system
 * picker, Next with nothing picked, and a preview that sets a photo's duration. Each test opens
 * the picker from the home screen's tile through openPicker. It catches the intent the picker
 * started for a result with lastStarted, and feeds back a result as the other app would. Then
 * awaitClips waits for MediaDataRepository's clip list. Photos are real JPEGs drawn by ffmpeg so
 * the picker has actual files to read.
 */
package com.prisario.videoeditor.activity;

import static org.junit.Assert.*;
import com.prisario.videoeditor.TestVideos;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.videoeditor.Event.AppBus;
import com.prisario.videoeditor.Event.MediaRangeEvent;
import com.prisario.videoeditor.Event.MediaSelectionEvent;
import com.prisario.videoeditor.entity.MediaEntity;
import com.prisario.videoeditor.utils.PathUtils;
import com.prisario.videoeditor.entity.MediaDataRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import photo.to.video.music.slideshow.R;

/** The clip picker's other ways in: the camera, the system picker, and Next with nothing picked. */
@RunWith(RobolectricTestRunner.class)
public class PickClipsTest {

    /**
     * Builds the home screen, taps its first function tile, builds the picker from the intent that
     * tap started, then lets posted work run.
     */
    static SelectClipActivity openPicker() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getBinding().functions1.click1.performClick();
        SelectClipActivity picker = Robolectric.buildActivity(SelectClipActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return picker;
    }

    static void idle() {
        // Runs the main-looper tasks due within the next two seconds of the paused clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The next screen the picker opened for a result (Robolectric logs the home screen's start of the picker in the same list). */
    static Intent lastStarted(Activity picker) {
        // Each call pops the next for-result start; a start of SelectClipActivity itself is
        // skipped by recursing, so the first other screen's intent is returned.
        Intent next = shadowOf(picker).getNextStartedActivityForResult().intent;
        boolean picker2 = next.getComponent() != null && next.getComponent().getClassName().equals(SelectClipActivity.class.getName());
        return picker2 ? lastStarted(picker) : next;
    }

    /** Lets the picker's background work finish until the clip list holds [count] clips. */
    static List<MediaItem> awaitClips(int count) throws InterruptedException {
        // Polls until at least count clips exist; the list returned may be longer, which callers
        // check with their own size assertions.
        TestVideos.idleUntil(() -> MediaDataRepository.getDataOperate().size() >= count);
        return MediaDataRepository.getDataOperate();
    }

    static void writePhoto(File file) throws Exception {
        file.getParentFile().mkdirs();
        // ffmpeg's lavfi colour source writes one 64×48 red frame; -y overwrites a file left by an
        // earlier run.
        TestVideos.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=red:size=64x48", "-frames:v", "1", file.getPath());
    }

    @Test
    public void cameraShotJoinsTheClips() throws Exception {
        // PathUtils fixed its camera folder under the first test's shared storage; the device keeps one.
        ShadowEnvironment.setExternalStorageDirectory(new File(PathUtils.CAMERA_DIR).getParentFile().getParentFile().toPath());
        SelectClipActivity picker = openPicker();
        View tile = picker.getWindow().getDecorView().findViewById(R.id.media_camera);
        ((View) tile.getParent()).performClick();
        Intent camera = lastStarted(picker);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        writePhoto(picker.getCameraFile()); // the camera app writes the shot where it was told

        // The result intent is null, as a camera told to use EXTRA_OUTPUT returns it, so the
        // picker must take the shot from its own camera file.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        List<MediaItem> clips = awaitClips(1);
        assertEquals(1, clips.size());
        assertFalse(clips.get(0).isVideo());
        assertTrue(new File(clips.get(0).getPath()).length() > 0);
    }

    /** A document provider holding one photo, as the system picker hands it on. */
    public static class Documents extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; the test sets the file before
         * the picker opens the URI.
         */
        static File photo;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Every URI opens the same file, so the id in the test's URI is never looked at.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        /**
         * Query and the write methods answer nothing; this provider serves only a type and a file.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void systemPickerUriBecomesAClip() throws Exception {
        Documents.photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.jpg");
        writePhoto(Documents.photo);
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.example.documents";
        Robolectric.buildContentProvider(Documents.class).create(info);
        // Grants every permission AllMediaPermission's factory lists before the picker opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.AllMediaPermission.FACTORY.getPermissions());
        SelectClipActivity picker = openPicker();

        picker.getBinding().llFolder.titleText.performClick(); // the folder list
        idle();
        RecyclerView folders = picker.getFolderPopupWindow().getContentView().findViewById(R.id.rv_folder);
        // measure(0, 0) passes unspecified specs both ways; with the 2000-tall layout after it,
        // the row at the last position gets a view holder to click.
        folders.measure(0, 0);
        folders.layout(0, 0, 1000, 2000);
        // With, say, three folder rows, last is 3 - 1 = 2.
        int last = folders.getAdapter().getItemCount() - 1;
        folders.findViewHolderForAdapterPosition(last).itemView.performClick(); // its "open folder" row
        Intent pick = lastStarted(picker);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The URI points at the Documents provider registered above; its path part is free since
        // openFile ignores it.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.documents/photo/7")));
        List<MediaItem> clips = awaitClips(1);
        assertEquals(1, clips.size());
        // The clip's file has the document's full length, so the whole photo arrived.
        assertEquals(Documents.photo.length(), new File(clips.get(0).getPath()).length());
    }

    @Test
    public void nextWithNothingPickedStays() {
        SelectClipActivity picker = openPicker();
        // Next starts disabled, but performClick still runs its listener, which is what shows the
        // toast.
        assertFalse("Next waits for a clip", picker.getBinding().buttonNext.isEnabled());
        picker.getBinding().buttonNext.performClick();
        idle();
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertFalse(picker.isFinishing());
        assertEquals(picker.getString(R.string.nothing_selected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewSetsAPhotoDuration() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "still.jpg");
        writePhoto(photo);
        // The entity is built by hand, with the 64×48 size of the written photo.
        MediaEntity entity = new MediaEntity();
        entity.path = photo.getPath();
        entity.type = 1;
        entity.width = 64;
        entity.height = 48;
        SelectClipActivity picker = openPicker();
        // Posted before the long press so the preview's result changes an existing clip; the list
        // still holds one clip afterwards.
        AppBus.getInstance().post(new MediaRangeEvent(entity, null)); // tap: the photo becomes the first clip
        AppBus.getInstance().post(new MediaSelectionEvent(entity, new int[2])); // long press: its preview
        idle();
        Intent toPreview = lastStarted(picker);
        assertEquals(PreviewSingleMediaItemActivity2.class.getName(), toPreview.getComponent().getClassName());

        PreviewSingleMediaItemActivity2 preview = Robolectric.buildActivity(PreviewSingleMediaItemActivity2.class, toPreview).setup().get();
        preview.findViewById(R.id.iv_edit).performClick();
        idle();
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the row at position 5, id 5; the 5000 checked below is that 5.0 s in milliseconds.
        popup.getListView().performItemClick(null, 5, 5); // "5.0 s"
        idle();
        assertTrue(preview.isFinishing());
        // The two activities were built separately, so the preview's result code and intent are
        // handed to the picker by hand.
        shadowOf(picker).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        idle();
        assertEquals(1, MediaDataRepository.getDataOperate().size());
        assertEquals(5000, MediaDataRepository.getDataOperate().get(0).getDuration());
    }
}
