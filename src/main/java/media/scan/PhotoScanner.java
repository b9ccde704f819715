/*
 * Keeps the photo database in step with the device's media store and tells registered listeners
 * when it changes. startScan runs reloadPhotos on the scan executor. reloadPhotos reads every
 * image row except TIFF and SVG, then either fills an empty database or inserts only new photos
 * and deletes ones no longer listed. New photos go through file checks that fix their dates and
 * error flag. Listener calls run directly on the main thread, or are posted through ThreadUtils
 * when made from another thread.
 */
package media.scan;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.util.FileUtil;

import app.util2.AppHolder;
import app.util2.CursorUtils;
import app.util2.Logger;
import app.util2.ThreadUtils;

import app.catalog.PermissionHelper;
import app.catalog.ScanExecutors;

import app.database.PhotoDao;

import app.net.exec.ThreadPools;

import com.prisario.photoeditor.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PhotoScanner {

    /**
     * Set by the first scan in this process that gets past the query. It forces a notification on
     * that scan even when nothing changed.
     */
    public static boolean scanned = false;
    private static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PhotoScanner instance = null;
    private final ScanTask scanTask = new ScanTask();
    private final Context context = AppHolder.getInstance().getContext();
    private final MediaObserver observer = new MediaObserver();
    private final List<MediaChangeListener> listeners = new ArrayList<>();
    /**
     * Permission state seen at the last scan; any change clears the database on the next
     * reloadPhotos.
     */
    private boolean storagePermissionGranted = PermissionHelper.hasStoragePermission(context);

    private PhotoScanner() { }

    public static PhotoScanner getInstance() {
        if (instance == null) {
            synchronized (PhotoScanner.class) {
                if (instance == null) {
                    instance = new PhotoScanner();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for TIFF and SVG paths so the caller skips them. An empty bucket name is
     * replaced by the parent folder name taken from the path.
     */
    private static Photo readPhoto(final Cursor cursor) {
        final long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
        final String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        if (FileUtil.isTif(path) || FileUtil.isSvg(path)) {
            return null;
        }
        final long dateTaken = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
        final long modifyTime = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
        final long bucketId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
        String bucketName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
        if (TextUtils.isEmpty(bucketName)) {
            bucketName = FileUtil.getParentFolderName(path);
        }
        final Photo photo = new Photo();
        photo.setId(id);
        photo.setData(path);
        photo.setDateTaken(dateTaken);
        photo.setLastModify(modifyTime);
        photo.setBucketId(bucketId);
        photo.setBucketName(bucketName);
        return photo;
    }

    /**
     * Keeps the photos not in photoSet, in list order; membership depends on Photo's equals and
     * hashCode.
     */
    private List<Photo> excludePhotos(final List<Photo> photos, final HashSet<Photo> photoSet) {
        final List<Photo> newPhotos = new ArrayList<>();
        for (Photo photo : photos) {
            if (!photoSet.contains(photo)) {
                newPhotos.add(photo);
            }
        }
        return newPhotos;
    }

    /**
     * A photo whose file exists and is non-empty gets the file's modified time and isError 0. A
     * missing or empty file gets isError 1 and keeps its dates.
     */
    private void updateFileInfo(final List<Photo> photos) {
        for (Photo photo : photos) {
            File file = new File(photo.getData());
            if (file.exists() && file.length() > 0) {
                long lastModify = file.lastModified();
                long dateTaken = photo.getDateTaken();
                // A date taken whose value divided by 10^12 exceeds 1000 is divided by 1000. For
                // example, 1,700,000,000,000,000 gives 1700, so it becomes 1,700,000,000,000,
                // while 1,700,000,000,000 gives 1 and is kept. A date of 0 or less takes the
                // file's modified time.
                if (dateTaken > 0 && (dateTaken / 1000000000000L) > 1000) {
                    dateTaken = dateTaken / 1000;
                } else if (dateTaken <= 0) {
                    dateTaken = lastModify;
                }
                photo.setLastModify(lastModify);
                photo.setDateTaken(dateTaken);
                photo.setIsError(0);
            } else {
                photo.setIsError(1);
            }
        }
    }

    private void reloadPhotos() {
        // A permission change since the last scan drops every stored photo, so the steps below
        // start from the newly visible set.
        if (storagePermissionGranted != PermissionHelper.hasStoragePermission(context)) {
            storagePermissionGranted = PermissionHelper.hasStoragePermission(context);
            PhotoDao.getInstance().clearPhotos();
        }
        List<Photo> photoExists = PhotoDao.getInstance().getPhotos(false);
        List<Photo> photoScans = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Newest photos come first, by date taken.
            cursor = context.getContentResolver().query(IMAGE_URI, PROJECTION, null, null, "[datetaken] DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Photo photo = readPhoto(cursor);
                    if (photo != null) {
                        photoScans.add(photo);
                    }
                }
            }
        } catch (Exception e) {
            if (Logger.debug) {
                e.printStackTrace();
            }
            // A failed query returns before any database change, notification or setting of
            // scanned.
            return;
        } finally {
            CursorUtils.close(cursor);
        }
        // With an empty database, the raw rows are stored and announced first. Then file info is
        // filled in and the same list is inserted and announced again, so listeners get photos
        // before the per-file checks run.
        if (photoExists.isEmpty()) {
            PhotoDao.getInstance().insertPhotos(photoScans);
            notifyListeners();
            updateFileInfo(photoScans);
            PhotoDao.getInstance().insertPhotos(photoScans);
            notifyListeners();
        } else { // 数据库有内容，需要更新 只针对有变化的数据进行更新
            // The diff uses Photo equality: newPhotos are scanned rows not yet stored, and
            // deletePhotos are stored rows missing from the scan. Only new photos get file checks.
            HashSet<Photo> photoExistSet = new HashSet<>(photoExists);
            List<Photo> newPhotos = excludePhotosBySet(photoExistSet, photoScans);

            updateFileInfo(newPhotos);
            List<Photo> deletePhotos = excludePhotos(photoExists, new HashSet<>(photoScans));
            PhotoDao.getInstance().insertPhotos(newPhotos);
            PhotoDao.getInstance().deletePhotos(deletePhotos);
            // Listeners are told only when something was added or removed, or on the first scan in
            // this process.
            if (!newPhotos.isEmpty() || !deletePhotos.isEmpty() || !scanned) {
                notifyListeners();
            }
        }
        if (!scanned) {
            scanned = true;
        }
    }

    /**
     * The same filter as excludePhotos with the arguments in the other order; here it returns
     * scanned photos not already in the stored set.
     */
    private List<Photo> excludePhotosBySet(final HashSet<Photo> photoSet, final List<Photo> photos) {
        final List<Photo> newPhotos = new ArrayList<>();
        for (Photo photo : photos) {
            if (!photoSet.contains(photo)) {
                newPhotos.add(photo);
            }
        }
        return newPhotos;
    }

    public void addListener(final MediaChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Listeners run in registration order. Off the main thread, the whole loop is posted through
     * ThreadUtils instead.
     */
    public void notifyListeners() {
        if (ThreadPools.isMainThread()) {
            for (MediaChangeListener listener : listeners) {
                listener.onChanged();
            }
        } else {
            ThreadUtils.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    for (MediaChangeListener listener : listeners) {
                        listener.onChanged();
                    }
                }
            });
        }
    }

    public void registerObserver(final Context context) {
        // Passing true also reports changes on Uris below the external images Uri.
        context.getContentResolver().registerContentObserver(IMAGE_URI, true, observer);
    }

    public void removeListener(final MediaChangeListener listener) {
        listeners.remove(listener);
    }

    public void startScan() {
        // Each call queues the same ScanTask instance on the scan executor.
        ScanExecutors.getInstance().execute(scanTask);
    }

    private class ScanTask implements Runnable {

        @Override
        public void run() {
            reloadPhotos();
        }
    }
}
