/*
 * Builds a media store from real ffmpeg-made files, then picks three of them by tapping grid
 * cells. It moves the video's place in the clip strip from third to first with hand-made touch
 * events, and checks the clip order after Next opens the editor. MediaRows keeps its rows in
 * static lists shared by every instance, so the test clears them and then inserts through the
 * content resolver. tapCell walks the view tree to whichever grid shows a file, and touch sends a
 * single motion event to the strip.
 */
package com.prisario.videoeditor.activity;

import com.prisario.videoeditor.TestVideos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.videoeditor.adapter.GridMediaAdapter;
import com.prisario.videoeditor.adapter.MediaAdapterProxy;
import com.prisario.videoeditor.entity.MediaDataRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import photo.to.video.music.slideshow.R;

/**
 * The home screen's slideshow tile opens the clip picker; two photos and a video tapped in its grid become the
 * clips, a drag in the clip strip moves the video to the front, and Next opens the editor with the clips in that order.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectClipTest {

    /** The device's media store: rows the test inserts, answered in the columns asked for. */
    public static class MediaRows extends ContentProvider {
        /**
         * Parallel lists: uris holds, at each index, the table that index's row was inserted into.
         * Both are static because the resolver creates and holds the provider.
         */
        static final List<Uri> uris = new ArrayList<>();
        static final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            // IDs start at 1: the first insert gets _ID 1 and returns table/1, the second gets 2,
            // so the id and the returned URI's last segment agree.
            values.put(MediaStore.MediaColumns._ID, rows.size() + 1);
            uris.add(uri);
            rows.add(values);
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < rows.size(); i++) {
                // Rows of other tables are skipped, so the image and video URIs each see only
                // their own inserts.
                if (!uris.get(i).equals(uri)) continue;
                Object[] row = new Object[projection.length];
                // Values are copied in the caller's column order; a column the row lacks comes
                // back as null.
                for (int c = 0; c < projection.length; c++) row[c] = rows.get(i).get(projection[c]);
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Writes a file with ffmpeg's lavfi input and inserts a row describing it; modified becomes
     * DATE_MODIFIED, and the test gives each file its own value, from 400 down to 100.
     */
    static File insert(Uri table, String name, String mime, long modified, String... ffmpegInput) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-y", "-v", "error", "-f", "lavfi"));
        command.addAll(List.of(ffmpegInput));
        command.add(file.getPath());
        // inheritIO sends ffmpeg's messages to the test output; a nonzero exit fails here rather
        // than leaving an empty file behind.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.SIZE, String.valueOf(file.length()));
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        // Every row shares bucket 7, "Camera", so all four files fall in one folder.
        values.put(MediaStore.MediaColumns.BUCKET_ID, 7);
        values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "Camera");
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, modified);
        values.put(MediaStore.MediaColumns.WIDTH, 64);
        values.put(MediaStore.MediaColumns.HEIGHT, 48);
        // Videos get 2000 ms, the length of the 2 s test source; photos get 0.
        values.put(MediaStore.MediaColumns.DURATION, mime.startsWith("video") ? 2000 : 0);
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
        return file;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A user's tap on the cell showing [file], in whichever of the picker's grids (all, photos, videos) shows it. */
    static boolean tapCell(View root, File file) throws InterruptedException {
        // Only a RecyclerView with a GridMediaAdapter is searched for cells; any other ViewGroup
        // is walked depth first, and the first match ends the walk.
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() instanceof GridMediaAdapter) {
            RecyclerView grid = (RecyclerView) root;
            // Laying the grid out at 1000×2000 creates its child views; only cells attached after
            // this layout are checked, so a file beyond that area returns false.
            grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1000, 2000);
            for (int i = 0; i < grid.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = grid.getChildViewHolder(grid.getChildAt(i));
                if (holder instanceof MediaAdapterProxy.MyViewHolder
                        && ((MediaAdapterProxy.MyViewHolder) holder).mediaEntity.path.equals(file.getPath())) {
                    holder.itemView.performClick();
                    return true;
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tapCell(((ViewGroup) root).getChildAt(i), file)) return true;
            }
        }
        return false;
    }

    static void touch(RecyclerView strip, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        strip.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pickedClipsReachTheProjectInTheDraggedOrder() throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(MediaRows.class).create(info);
        // The static lists outlive a test, so rows from an earlier test are cleared before the
        // inserts.
        MediaRows.rows.clear();
        MediaRows.uris.clear();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        File red = insert(images, "red.jpg", "image/jpeg", 400, "-i", "color=red:size=64x48", "-frames:v", "1");
        File green = insert(images, "green.jpg", "image/jpeg", 300, "-i", "color=green:size=64x48", "-frames:v", "1");
        insert(images, "blue.jpg", "image/jpeg", 200, "-i", "color=blue:size=64x48", "-frames:v", "1");
        File video = insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip.mp4", "video/mp4", 100,
                "-i", "testsrc=duration=2:size=64x48:rate=10", "-c:v", "mpeg4");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getBinding().functions1.click1.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the tile opens a screen", next);
        assertEquals(SelectClipActivity.class.getName(), next.getComponent().getClassName());
        SelectClipActivity picker = Robolectric.buildActivity(SelectClipActivity.class, next).setup().get();
        // Waits until all four inserted items, three photos and the video, are in the view model's
        // list.
        TestVideos.idleUntil(Duration.ofMillis(500), () -> picker.requireViewModel().getMediaLiveData().getValue() != null
                && picker.requireViewModel().getMediaLiveData().getValue().getThird().size() >= 4);
        assertEquals(2, picker.getBinding().viewpager.getAdapter().getCount());
        assertEquals(4, picker.requireViewModel().getMediaLiveData().getValue().getThird().size());

        View screen = picker.getWindow().getDecorView();
        int picked = 0;
        for (File file : new File[]{red, green, video}) {
            assertTrue(tapCell(screen, file));
            // count is a fresh effectively-final value on each pass so the lambda can read it:
            // "1", "2", then "3" once the video is counted.
            String count = String.valueOf(++picked);
            // a video's file check runs off the main thread
            TestVideos.idleUntil(Duration.ofMillis(500), () -> count.equals(picker.getBinding().textNum.getText().toString()));
        }
        assertEquals("3", picker.getBinding().textNum.getText().toString());

        // The clip strip: a long press picks up the video (third), a drag to the left puts it first.
        RecyclerView strip = picker.getBinding().recycler;
        // Position 2 holds the video, the third pick.
        View last = strip.getLayoutManager().findViewByPosition(2);
        float y = last.getTop() + last.getHeight() / 2f;
        float x = last.getLeft() + last.getWidth() / 2f;
        touch(strip, MotionEvent.ACTION_DOWN, x, y);
        // A full second of idle time lets the long-press timeout pass, so the drag is armed before
        // any move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With the first cell's left at 0 and the video's at 200, path = 0 - 200 - 2 = -202,
        // taking the finger from the video's centre to 2 px left of the first cell's centre.
        float path = strip.getLayoutManager().findViewByPosition(0).getLeft() - last.getLeft() - 2; // to just inside the first place
        // The finger moves in five growing fractions of the path, idling after each, so the strip
        // sees a gradual drag rather than one jump.
        for (float part : new float[]{0.1f, 0.3f, 0.6f, 0.8f, 1f}) {
            touch(strip, MotionEvent.ACTION_MOVE, x + path * part, y);
            idle();
        }
        touch(strip, MotionEvent.ACTION_UP, x + path, y);
        idle();

        picker.getBinding().buttonNext.performClick();
        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        // The order is read from MediaDataRepository once Next has started the editor.
        List<MediaItem> clips = MediaDataRepository.getDataOperate();
        assertEquals(3, clips.size());
        // Expected order: the dragged video first, then red and green in the order they were
        // picked.
        assertEquals(video.getPath(), clips.get(0).getPath());
        assertTrue(clips.get(0).isVideo());
        assertEquals(red.getPath(), clips.get(1).getPath());
        assertEquals(green.getPath(), clips.get(2).getPath());
    }
}
