/*
 * Keeps a copy of photo metadata in the photo table of photo_list.db and builds photo and album
 * lists from it. A lazily created single instance owns one DatabaseManager, which every method
 * opens and then closes in a finally block. Writes key on the unique _data column: inserts replace
 * a row with the same _data, and deletes match on it. Reads map rows through readPhoto and drop
 * rows with is_error equal to 1 from albums and album contents, and from getPhotos when asked.
 * getAlbums places pseudo-albums with negative bucket ids ahead of the real albums.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.util.CollectionUtil;

import app.util2.AppHolder;
import app.util2.CursorUtils;
import app.util2.Logger;

import com.prisario.photoeditor.entity.Album;
import com.prisario.photoeditor.entity.Photo;

import app.db.DatabaseManager;

import app.util.AppUtils;

import app.resources2.ResourceIds2;

import app.media.MediaStoreUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 照片列表对应的增删改查数据库操作类
 */
public class PhotoDao {
    private static final String TAG = "d";
    private static PhotoDao instance;
    private final DatabaseManager dbManager;

    private PhotoDao() {
        dbManager = new DatabaseManager(new PhotoDatabaseHelper(AppHolder.getInstance().getContext()));
    }

    /**
     * Includes _id, unlike the font table. Here _id is a plain column, so rows are identified by
     * _data instead.
     */
    private ContentValues toContentValues(Photo photo) {
        ContentValues values = new ContentValues();
        values.put("_id", photo.getId());
        values.put("_data", photo.getData());
        values.put("date_taken", photo.getDateTaken());
        values.put("last_modify", photo.getLastModify());
        values.put("bucket_id", photo.getBucketId());
        values.put("bucket_name", photo.getBucketName());
        values.put("is_error", photo.getIsError());
        return values;
    }

    /**
     * Same double-checked locking as the font store: the inner check stops a second instance when
     * two threads race past the first.
     */
    public static PhotoDao getInstance() {
        if (instance == null) {
            synchronized (PhotoDao.class) {
                if (instance == null) {
                    instance = new PhotoDao();
                }
            }
        }
        return instance;
    }

    /**
     * Reads each column by name, so column order in the table does not matter. A missing column
     * makes getColumnIndexOrThrow throw IllegalArgumentException, which each caller's catch block
     * logs.
     */
    private static Photo readPhoto(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        String data = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        long dateTaken = cursor.getLong(cursor.getColumnIndexOrThrow("date_taken"));
        long lastModify = cursor.getLong(cursor.getColumnIndexOrThrow("last_modify"));
        long bucketId = cursor.getLong(cursor.getColumnIndexOrThrow("bucket_id"));
        String bucketName = cursor.getString(cursor.getColumnIndexOrThrow("bucket_name"));
        int isError = cursor.getInt(cursor.getColumnIndexOrThrow("is_error"));
        Photo photo = new Photo();
        photo.setId(id);
        photo.setData(data);
        photo.setDateTaken(dateTaken);
        photo.setLastModify(lastModify);
        photo.setBucketId(bucketId);
        photo.setBucketName(bucketName);
        photo.setIsError(isError);
        return photo;
    }

    /**
     * Deletes all rows in one transaction; if it fails, endTransaction rolls back and nothing is
     * removed.
     */
    public void clearPhotos() {
        SQLiteDatabase database = null;

        try {
            database = dbManager.openDatabase();
            database.beginTransaction();
            database.delete("photo", null, null);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            if (database != null) {
                database.endTransaction();
            }
            dbManager.closeDatabase();
        }

    }

    /**
     * Deletes rows by _data in one transaction, so either every listed photo is removed or, on any
     * exception, none are. A null list throws inside the try, is logged, and changes nothing.
     */
    public void deletePhotos(List<Photo> list) {
        SQLiteDatabase database = null;
        try {
            database = dbManager.openDatabase();
            database.beginTransaction();
            for (Photo next : list) {
                database.delete("photo", "_data = ?", new String[]{next.getData()});
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            if (database != null) {
                database.endTransaction();
            }
            dbManager.closeDatabase();
        }

    }

    /**
     * Runs a single insert outside any transaction. CONFLICT_REPLACE removes an existing row with
     * the same _data first, so calling this again for the same file updates the row rather than
     * duplicating it.
     */
    public void insertPhoto(Photo photo) {
        try {
            dbManager.openDatabase().insertWithOnConflict("photo", null, toContentValues(photo), SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            dbManager.closeDatabase();
        }

    }

    /**
     * Batch form of insertPhoto inside one transaction, so a failure on any photo rolls back the
     * whole batch.
     */
    public void insertPhotos(List<Photo> list) {
        if (!CollectionUtil.isEmpty(list)) {
            SQLiteDatabase database = null;
            try {
                database = dbManager.openDatabase();
                database.beginTransaction();
                for (Photo photo : list) {
                    database.insertWithOnConflict("photo", null, toContentValues(photo), SQLiteDatabase.CONFLICT_REPLACE);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                Logger.error(TAG, e);
            } finally {
                if (database != null) {
                    database.endTransaction();
                }
                dbManager.closeDatabase();
            }

        }
    }

    /**
     * Ordering by bucket_id and then date_taken descending keeps each bucket's rows together, with
     * the newest photo first. One pass can therefore count photos per bucket and take the newest
     * photo's path as bucketPath. Albums named camera, screenshots or download, in any case, go to
     * their own lists; the rest are sorted by name. The final order is the -100 entry, then
     * camera, screenshots and download albums, then -101 and -102 when added, then the sorted
     * rest.
     */
    public List<Album> getAlbums() {
        Album album;
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        ArrayList arrayList4 = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = dbManager.openDatabase().rawQuery("SELECT * FROM photo ORDER BY [bucket_id] DESC , [date_taken] DESC", null);
            album = null;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Photo readPhoto = readPhoto(cursor);
                    // Error rows are skipped before grouping, so they are not counted and never
                    // become a bucket's cover. A bucket holding only error rows yields no album.
                    if (readPhoto.getIsError() != 1) {
                        if (album == null) {
                            album = new Album();
                            album.setBucketId(readPhoto.getBucketId());
                            // A null bucket name becomes an empty string, so the equalsIgnoreCase
                            // checks and the sort comparator never call a method on null.
                            album.setBucketDisplayName(readPhoto.getBucketName() == null ? "" : readPhoto.getBucketName());
                            album.setBucketPath(readPhoto.getData());
                            album.setCount(album.getCount() + 1);
                        } else if (album.getBucketId() == readPhoto.getBucketId()) {
                            album.setCount(album.getCount() + 1);
                        } else {
                            // A bucket is filed only when the next bucket begins.
                            if (album.getBucketDisplayName().equalsIgnoreCase("camera")) {
                                arrayList2.add(album);
                            } else if (album.getBucketDisplayName().equalsIgnoreCase("screenshots")) {
                                arrayList3.add(album);
                            } else if (album.getBucketDisplayName().equalsIgnoreCase("download")) {
                                arrayList4.add(album);
                            } else {
                                arrayList.add(album);
                            }
                            album = new Album();
                            album.setBucketId(readPhoto.getBucketId());
                            album.setBucketDisplayName(readPhoto.getBucketName() == null ? "" : readPhoto.getBucketName());
                            album.setBucketPath(readPhoto.getData());
                            album.setCount(album.getCount() + 1);
                        }
                    }
                }
                // Files the last open bucket, since no following bucket is left to trigger it.
                if (album != null) {
                    if (album.getBucketDisplayName().equalsIgnoreCase("camera")) {
                        arrayList2.add(album);
                    } else if (album.getBucketDisplayName().equalsIgnoreCase("screenshots")) {
                        arrayList3.add(album);
                    } else if (album.getBucketDisplayName().equalsIgnoreCase("download")) {
                        arrayList4.add(album);
                    } else {
                        arrayList.add(album);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            CursorUtils.close(cursor);
            dbManager.closeDatabase();
        }
        // Only the albums outside the three named lists are sorted, case-insensitively by name;
        // the named lists keep their bucket_id order.
        Collections.sort(arrayList, new Comparator<Album>() {
            @Override
            public int compare(Album album, Album album2) {
                String bucketDisplayName = album.getBucketDisplayName();
                String bucketDisplayName2 = album2.getBucketDisplayName();
                if (bucketDisplayName.compareToIgnoreCase(bucketDisplayName2) < 0) {
                    return -1;
                }
                return bucketDisplayName.compareToIgnoreCase(bucketDisplayName2) == 0 ? 0 : 1;
            }
        });
        // When MediaStoreUtils.hasAccess with 1 returns false, a -102 entry is placed at the
        // front. If the package checked below is installed, a -101 entry then goes in front of it.
        if (!MediaStoreUtils.hasAccess(AppHolder.getInstance().getContext(), 1)) {
            album = new Album();
            album.setBucketId(-102);
            album.setBucketDisplayName(AppHolder.getInstance().getContext().getString(ResourceIds2.systemAlbumName));
            arrayList.add(0, album);
            if (AppUtils.isAppInstalled(AppHolder.getInstance().getContext(), "com.google.android.apps.photos")) {
                Album album2 = new Album();
                album2.setBucketId(-101);
                album2.setBucketDisplayName(AppHolder.getInstance().getContext().getString(ResourceIds2.googlePhotosAlbumName));
                arrayList.add(0, album2);
            }
        }
        // Prepended in reverse order, so the result reads camera, screenshots, download, and then
        // the albums already there.
        arrayList.addAll(0, arrayList4);
        arrayList.addAll(0, arrayList3);
        arrayList.addAll(0, arrayList2);
        // Added last at index 0, so the -100 entry heads the list in every case, even when the
        // table is empty or the query threw.
        Album album2 = new Album();
        album2.setBucketId(-100);
        album2.setBucketDisplayName(AppHolder.getInstance().getContext().getString(ResourceIds2.allPhotosAlbumName));
        arrayList.add(0, album2);
        return arrayList;
    }

    /**
     * Returns all rows, newest first. Rows with is_error 1 are dropped only when skipErrors is
     * true.
     */
    public List<Photo> getPhotos(boolean skipErrors) {
        ArrayList arrayList = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = dbManager.openDatabase().rawQuery("SELECT * FROM photo ORDER BY [date_taken] DESC", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Photo readPhoto = readPhoto(cursor);
                    if ((!skipErrors || readPhoto.getIsError() != 1)) {
                        arrayList.add(readPhoto);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            CursorUtils.close(cursor);
            dbManager.closeDatabase();
        }
        return arrayList;
    }

    /**
     * The bucket id is bound as text, but bucket_id has INTEGER affinity, so SQLite converts the
     * argument to a number before comparing and the match works. Error rows are always dropped
     * here.
     */
    public List<Photo> getPhotosByAlbum(Album album) {
        ArrayList arrayList = new ArrayList();
        String[] strArr = {String.valueOf(album.getBucketId())};
        Cursor cursor = null;
        try {
            cursor = dbManager.openDatabase().rawQuery("SELECT * FROM photo WHERE bucket_id = ? ORDER BY [date_taken] DESC", strArr);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Photo readPhoto = readPhoto(cursor);
                    if (readPhoto.getIsError() != 1) {
                        arrayList.add(readPhoto);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            CursorUtils.close(cursor);
            dbManager.closeDatabase();
        }
        return arrayList;
    }
}
