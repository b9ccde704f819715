/*
 * Stores the editor's font list in the font table of editor_font.db and turns rows back into
 * FontEntity objects. A lazily created single instance owns one DatabaseManager, and every public
 * method opens the database through it and calls closeDatabase in a finally block. All reads go
 * through fillFontEntity, which also derives download, save and unzip paths for any font whose
 * language is not Local. replaceFonts rewrites the whole table from a given list, while
 * updateFonts and updateSortTime change rows in place. getAllFonts orders by the sort column that
 * updateSortTime lowers, so recently used fonts rise to the top.
 */
package app.database;

import app.download.AppPaths;
import download.task.DownloadManager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.Reserved;
import app.util.CollectionUtil;
import app.util.FileUtil;

import app.util2.AppHolder;
import app.util2.CollectionUtils;
import app.util2.CursorUtils;
import app.util2.FileUtils;
import app.util2.Logger;

import com.prisario.photoeditor.entity.FontEntity;
import com.prisario.photoeditor.entity.FontEntityGroup;

import app.db.DatabaseManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 字体设置对应的增删改查数据库操作类
 */
public class FontDao {
    private static final String TAG = "b";
    /**
     * Set once under the class lock by getInstance and shared by every caller afterwards.
     */
    private static FontDao instance;
    private final DatabaseManager dbManager;

    private FontDao() {
        dbManager = new DatabaseManager(new FontDatabaseHelper(AppHolder.getInstance().getContext()));
    }

    /**
     * Maps only the four stored columns. _id is left out so SQLite keeps or assigns it, and the
     * derived download, save and unzip paths are never stored.
     */
    private ContentValues toContentValues(FontEntity fontEntity) {
        ContentValues values = new ContentValues();
        values.put("font_path", fontEntity.getFontPath());
        values.put("language", fontEntity.getLanguage());
        values.put("thumb_path", fontEntity.getThumbPath());
        values.put("sort", fontEntity.getSort());
        return values;
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner one stops two threads that both saw null from each creating an instance.
     */
    public static FontDao getInstance() {
        if (instance == null) {
            synchronized (FontDao.class) {
                if (instance == null) {
                    instance = new FontDao();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the four stored columns into fontEntity, then fills the three path fields only for
     * non-Local fonts. The download path is DOWNLOAD_ROOT plus font_path, and the save and unzip
     * paths are SAVE_DIR plus FileUtil.getFileName of that download path, called with true and
     * with false. language is NOT NULL in the table, so the equals call gets a value for rows read
     * here.
     */
    private static void fillFontEntity(Cursor cursor, FontEntity fontEntity) {
        fontEntity.setFontPath(cursor.getString(cursor.getColumnIndexOrThrow("font_path")));
        fontEntity.setLanguage(cursor.getString(cursor.getColumnIndexOrThrow("language")));
        fontEntity.setThumbPath(cursor.getString(cursor.getColumnIndexOrThrow("thumb_path")));
        fontEntity.setSort(cursor.getInt(cursor.getColumnIndexOrThrow("sort")));
        if (!fontEntity.getLanguage().equals("Local")) {
            fontEntity.setDownloadPath(AppPaths.DOWNLOAD_ROOT + fontEntity.getFontPath());
            fontEntity.setSavePath(AppPaths.SAVE_DIR + FileUtil.getFileName(fontEntity.getDownloadPath(), true));
            fontEntity.setUnzipPath(AppPaths.SAVE_DIR + FileUtil.getFileName(fontEntity.getDownloadPath(), false));
        }
    }

    /**
     * Returns every row whose language matches exactly, in whatever order SQLite yields (there is
     * no ORDER BY), without checking download state. If an exception occurs part way, the rows
     * read so far are returned.
     */
    public List<FontEntity> getFontsByLanguage(String language) {
        ArrayList arrayList = new ArrayList();
        String[] strArr = {language};
        Cursor cursor = null;
        try {
            cursor = dbManager.openDatabase().rawQuery(" SELECT * FROM font WHERE language = ? ", strArr);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    FontEntity fontEntity = new FontEntity();
                    fillFontEntity(cursor, fontEntity);
                    arrayList.add(fontEntity);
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
     * Returns the fonts ready to use, ascending by sort. Local fonts are always kept; others only
     * when DownloadManager reports state 3 for their download and save paths and the unzip path
     * exists.
     */
    public List<FontEntity> getAllFonts() {
        ArrayList arrayList = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = dbManager.openDatabase().rawQuery("SELECT * FROM font ORDER BY [sort] ASC", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    FontEntity fontEntity = new FontEntity();
                    fillFontEntity(cursor, fontEntity);
                    if (fontEntity.getLanguage().equals("Local")) {
                        arrayList.add(fontEntity);
                    } else if (DownloadManager.getState(fontEntity.getDownloadPath(), fontEntity.getSavePath()) == 3 && FileUtil.pathExists(fontEntity.getUnzipPath())) {
                        arrayList.add(fontEntity);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            CursorUtils.close(cursor);
            dbManager.closeDatabase();
        }
        // Falls back to a single built-in NORMAL Local entry so callers never get an empty list,
        // including when the query threw.
        if (arrayList.isEmpty()) {
            FontEntity fontEntity = new FontEntity();
            fontEntity.setFontPath("NORMAL");
            fontEntity.setLanguage("Local");
            fontEntity.setSort(0);
            fontEntity.setThumbPath("file:///android_asset/font/thumb/local_0.png");
            arrayList.add(fontEntity);
        }
        return arrayList;
    }

    /**
     * Starts from the same built-in NORMAL default and overwrites it from each row with a matching
     * thumb_path. thumb_path is not unique, so with several matches the last row read wins, and
     * with none the default is returned unchanged.
     */
    public FontEntity getFontByThumbPath(String thumbPath) {
        FontEntity fontEntity = new FontEntity();
        fontEntity.setFontPath("NORMAL");
        fontEntity.setLanguage("Local");
        fontEntity.setSort(0);
        fontEntity.setThumbPath("file:///android_asset/font/thumb/local_0.png");
        String[] strArr = {thumbPath};
        Cursor cursor = null;
        try {
            cursor = dbManager.openDatabase().rawQuery(" SELECT * FROM font WHERE thumb_path = ? ", strArr);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    fillFontEntity(cursor, fontEntity);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            CursorUtils.close(cursor);
            dbManager.closeDatabase();
        }
        return fontEntity;
    }

    /**
     * Groups non-Local fonts by language. The map finds the group for a language already seen, and
     * the list keeps groups in the order each language first appears. For example, rows with
     * languages en, zh, en give two groups: en holding two fonts and zh holding one.
     */
    public List<FontEntityGroup> getFontGroups() {
        FontEntityGroup fontEntityGroup;
        ArrayList arrayList = new ArrayList();
        HashMap hashMap = new HashMap();
        Cursor cursor = null;
        try {
            cursor = dbManager.openDatabase().rawQuery(" SELECT * FROM font where language != ?", new String[]{"Local"});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    FontEntity fontEntity = new FontEntity();
                    fillFontEntity(cursor, fontEntity);
                    FontEntityGroup fontEntityGroup2 = (FontEntityGroup) hashMap.get(fontEntity.getLanguage());
                    if (fontEntityGroup2 == null) {
                        fontEntityGroup = new FontEntityGroup();
                        fontEntityGroup.setName(fontEntity.getLanguage());
                        fontEntityGroup.setLocal("Local".equals(fontEntity.getLanguage()));
                        arrayList.add(fontEntityGroup);
                        hashMap.put(fontEntity.getLanguage(), fontEntityGroup);
                    } else {
                        fontEntityGroup = fontEntityGroup2;
                    }
                    fontEntityGroup.getFonts().add(fontEntity);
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
     * Updates existing rows matched on font_path inside one transaction. Entries whose font_path
     * is not in the table are not inserted. Any exception skips setTransactionSuccessful, so
     * endTransaction rolls back every update in the batch.
     */
    public void updateFonts(List<FontEntity> list) {
        if (!CollectionUtil.isEmpty(list)) {
            SQLiteDatabase database = dbManager.openDatabase();
            try {
                database.beginTransaction();
                for (FontEntity next : list) {
                    database.update("font", toContentValues(next), "[font_path] = ?", new String[]{next.getFontPath()});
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
     * Replaces the table with list only when it differs from what is stored. Each side becomes a
     * list of "index/font_path/thumb_path" strings, with stored rows in _id order and entries in
     * list order. A reorder, or a changed path or thumbnail, therefore triggers a rewrite, but a
     * change only in language or sort does not.
     */
    public void replaceFonts(List<FontEntity> list) {
        if (CollectionUtil.size(list) != 0) {
            SQLiteDatabase database = dbManager.openDatabase();
            try {
                database.beginTransaction();
                ArrayList arrayList = new ArrayList();
                Cursor cursor = null;
                try {
                    // AUTOINCREMENT makes _id grow with each insert, so _id order is the order in
                    // which the last rewrite inserted the list.
                    cursor = database.query("font", null, null, null, null, null, "_id ASC");
                    if (cursor != null) {
                        int i = 0;
                        while (cursor.moveToNext()) {
                            arrayList.add(i + "/" + cursor.getString(cursor.getColumnIndexOrThrow("font_path")) + "/" + cursor.getString(cursor.getColumnIndexOrThrow("thumb_path")));
                            i++;
                        }
                    }
                } finally {
                    CursorUtils.close(cursor);
                }
                ArrayList arrayList2 = new ArrayList();
                int i2 = 0;
                for (FontEntity next : list) {
                    arrayList2.add(i2 + "/" + next.getFontPath() + "/" + next.getThumbPath());
                    i2++;
                }
                // Only rewrite the table when the stored order or content differs
                if (!CollectionUtils.isEqual(arrayList, arrayList2)) {
                    // Deletes every row and inserts the list in order inside the open transaction,
                    // so an exception part way leaves the old rows after rollback. If two entries
                    // share a font_path, the UNIQUE constraint rejects the second: insert returns
                    // -1 instead of throwing, so only the first is kept.
                    database.delete("font", null, null);
                    for (FontEntity next2 : list) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("font_path", next2.getFontPath());
                        contentValues.put("language", next2.getLanguage());
                        contentValues.put("thumb_path", next2.getThumbPath());
                        contentValues.put("sort", next2.getSort());
                        database.insert("font", null, contentValues);
                    }
                    // Posted only after a rewrite, so subscribers hear of changed font lists but
                    // not of calls that found the list unchanged.
                    EventBus.getDefault().post(new Reserved());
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
     * Marks as recently used every font whose font_path ends with the name FileUtils.getName takes
     * from path, by storing the negated current time in sort. The text value lands in an
     * INTEGER-affinity column, so SQLite stores it as a number. Because getAllFonts sorts
     * ascending, a font used at time 2000 gets -2000 and lists before one used at 1000 (-1000).
     * Both of these precede rows still at the default -1.
     */
    public void updateSortTime(String path) {
        String fileName = FileUtils.getName(path, true);
        SQLiteDatabase database = dbManager.openDatabase();
        try {
            database.execSQL("update font set sort=? where font_path like ?",
                    new Object[]{String.valueOf(-System.currentTimeMillis()), "%" + fileName});
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            dbManager.closeDatabase();
        }
    }
}
