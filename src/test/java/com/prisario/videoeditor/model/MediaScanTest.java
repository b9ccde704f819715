/*
 * Registers DeviceMedia under MediaStore.AUTHORITY, so the scan's media queries reach it, then
 * runs AsyncMediaScanTask and idles until its onFinish callback sets a flag. The scan's results
 * are read back from MediaBucketManager's singleton. The test indexes the folders by name and
 * checks each folder's count and the Camera cover. It also checks that the summary built with 0
 * covers all three photos and that getMediaSets(2) is empty.
 */
package com.prisario.videoeditor.model;

import static org.junit.Assert.assertEquals;
import com.prisario.videoeditor.TestVideos;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.prisario.videoeditor.entity.MediaSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The splash screen's media scan: the device's photos end up in the picker's folders. */
@RunWith(RobolectricTestRunner.class)
public class MediaScanTest {

    /** The device's media library: three photos in two folders, no videos. */
    public static class DeviceMedia extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor uses the caller's projection, so each row has to supply one value per
            // projected column, in the same order.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the images URI gets rows, and every other URI, such as the video one, returns
            // an empty cursor.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                cursor.addRow(photo(1, "/sdcard/DCIM/Camera/a.jpg", 11, "Camera", 300));
                cursor.addRow(photo(2, "/sdcard/DCIM/Camera/b.jpg", 11, "Camera", 100));
                cursor.addRow(photo(3, "/sdcard/Pictures/Screenshots/c.png", 22, "Screenshots", 200));
            }
            return cursor;
        }

        /**
         * The fourteen values have to line up with the scan's projection, and the name is the part
         * after the last slash, so "/sdcard/DCIM/Camera/a.jpg" gives "a.jpg". The modified time
         * fills three columns, and each row reports "image/jpeg", even c.png.
         */
        private static Object[] photo(int id, String path, int bucket, String bucketName, long modified) {
            return new Object[]{id, path, "1024", null, "image/jpeg", path.substring(path.lastIndexOf('/') + 1),
                    bucket, bucketName, modified, modified, modified, 640, 480, 0};
        }

        /**
         * Only query is called by the scan, so the remaining provider methods simply return null
         * or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void scanGroupsPhotosIntoFoldersWithTheNewestAsCover() throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // create(info) attaches the provider to the authority, which routes MediaStore queries to
        // DeviceMedia.
        Robolectric.buildContentProvider(DeviceMedia.class).create(info);

        // A one-element array lets the anonymous callback set the flag that the test reads
        // afterwards.
        boolean[] finished = {false};
        AsyncMediaScanTask task = new AsyncMediaScanTask();
        task.setCallback(new AsyncMediaScanTask.ScanCallback() {
            @Override
            public void onFinish() {
                finished[0] = true;
            }
        });
        task.execute();
        TestVideos.idleUntil(() -> finished[0]);
        // idleUntil can stop without the flag being set, so the assert fails if the callback never
        // ran.
        assertTrue(finished[0]);

        MediaBucketManager manager = MediaBucketManager.getInstance();
        Map<String, MediaSet> byName = new HashMap<>();
        List<MediaSet> sets = manager.getAllMediaSets();
        for (MediaSet set : sets) {
            byName.put(set.name, set);
        }
        assertEquals(2, byName.get("Camera").count);
        // The cover is a.jpg because its modified value, 300, is newer than b.jpg's 100.
        assertEquals("/sdcard/DCIM/Camera/a.jpg", byName.get("Camera").coverpath);
        assertEquals(1, byName.get("Screenshots").count);
        MediaSet all = manager.buildSummary(0);
        // The summary adds both folders together, so 2 Camera photos plus 1 Screenshots photo
        // gives 3.
        assertEquals(3, all.count);
        assertEquals(0, manager.getMediaSets(2).size());
    }
}
