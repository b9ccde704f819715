/*
 * Persists gift entries in the gift table opened through GiftDBOpenHelper, keyed by package name,
 * and reads them back by version. Writes use an update-first pattern: each row is updated by
 * package and inserted only when no row matched, so one row exists per package. Reads build
 * GiftEntity objects through readEntity and add install and local-file cache flags. They then pass
 * the list to GiftLanguageMap, which swaps in localized title and details by type. Each public
 * method opens the database through the shared DatabaseManager and closes it in finally, so every
 * call stands on its own.
 */
package app.gift;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prisario.appwall.GiftEntity;

import com.prisario.mediasdk.common.utils.LogUtil;
import app.db.DatabaseManager;
import app.util2.PackageUtils;
import wallutil.PathUtils;
import app.util2.AppHolder;
import app.util2.CollectionUtils;
import app.util2.CursorUtils;
import app.util2.FileUtils;
import app.util2.GiftDbSpec;

import java.util.ArrayList;
import java.util.List;

// 礼物-数据库
public class GiftDBManager {

    /**
     * Lazily created single instance; getInstance builds it on the first call and returns the same
     * object afterwards.
     */
    private static GiftDBManager instance;
    private final DatabaseManager dbHelper;

    private GiftDBManager() {
        // The helper gets its context from AppHolder, not from a caller, so the manager can be
        // built without any Context argument.
        dbHelper = new DatabaseManager(new GiftDBOpenHelper(AppHolder.getInstance().getContext()));
    }

    public static GiftDBManager getInstance() {
        // The outer test skips locking once the instance exists; the inner test stops two threads
        // that both saw null from creating two managers.
        if (instance == null) {
            synchronized (GiftDBManager.class) {
                if (instance == null) {
                    instance = new GiftDBManager();
                }
            }
        }
        return instance;
    }

    /**
     * Maps the current cursor row to a GiftEntity by column name and never moves the cursor. Every
     * column except type is read without checking getColumnIndex, so the query must return all of
     * them, or the -1 index makes the getter throw.
     */
    private GiftEntity readEntity(Cursor cursor) {
        GiftEntity entityInfo = new GiftEntity();
        entityInfo.setIndex(cursor.getInt(cursor.getColumnIndex("_index")));
        entityInfo.setPackageName(cursor.getString(cursor.getColumnIndex("package")));
        entityInfo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        entityInfo.setDetails(cursor.getString(cursor.getColumnIndex("details")));
        entityInfo.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
        entityInfo.setPoster(cursor.getString(cursor.getColumnIndex("poster")));
        entityInfo.setUrl(cursor.getString(cursor.getColumnIndex("url")));
        entityInfo.setVersion(cursor.getString(cursor.getColumnIndex("version")));
        entityInfo.setClicked(cursor.getInt(cursor.getColumnIndex("clicked")));
        // submitted is stored as an integer; any nonzero value reads as true.
        entityInfo.setSubmitted(cursor.getInt(cursor.getColumnIndex("submitted")) != 0);
        entityInfo.setRCount(cursor.getInt(cursor.getColumnIndex("r_count")));
        entityInfo.setDCount(cursor.getInt(cursor.getColumnIndex("d_count")));
        entityInfo.setLCount(cursor.getInt(cursor.getColumnIndex("l_count")));
        entityInfo.setSCount(cursor.getInt(cursor.getColumnIndex("s_count")));
        entityInfo.setICount(cursor.getInt(cursor.getColumnIndex("i_count")));
        entityInfo.setBCount(cursor.getInt(cursor.getColumnIndex("b_count")));
        entityInfo.setTarget(cursor.getString(cursor.getColumnIndex("target")));
        //兼容老数据
        int typeIndex = cursor.getColumnIndex("type");
        // The type column is read only when the cursor has it; otherwise type is left unset, and
        // GiftLanguageMap skips the entity if type is null.
        if (typeIndex != -1) {
            entityInfo.setType(cursor.getString(typeIndex));
        }
        return entityInfo;
    }

    /**
     * Marks packages as clicked or submitted in one transaction. A package in both lists ends with
     * both flags: for package "a", the first loop inserts a row with clicked=1, and the second
     * loop updates that row to submitted=1.
     */
    public void saveClickedAndSubmitted(List<String> clickSet, List<String> submitSet) {
        SQLiteDatabase database = null;
        try {
            database = dbHelper.openDatabase();
            database.beginTransaction();
            ContentValues values = new ContentValues();
            String where = "package=?";
            for (String packageName : clickSet) {
                values.clear();
                values.put("clicked", 1);
                String[] whereArgs = new String[]{packageName};
                int rowUpdate = database.update("gift", values, where, whereArgs);
                // No row for this package yet, so insert one holding only package and the flag.
                // Every other column takes its table default: 0 for counters and null for text,
                // including version. Such a row matches no getGifts or countByVersion query for a
                // given version.
                if (rowUpdate <= 0) {
                    values.put("package", packageName);
                    database.insert("gift", null, values);
                }
            }
            for (String packageName : submitSet) {
                values.clear();
                values.put("submitted", 1);
                String[] whereArgs = new String[]{packageName};
                int rowUpdate = database.update("gift", values, where, whereArgs);
                if (rowUpdate <= 0) {
                    values.put("package", packageName);
                    database.insert("gift", null, values);
                }
            }
            // Reached only after every entry was written; any exception skips it and is only
            // logged, so callers get no failure signal.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.error("GiftDBManager", e);
        } finally {
            CursorUtils.endTransaction(database);
            dbHelper.closeDatabase();
        }
    }

    /**
     * Upserts each gift by package name. Descriptive columns are always written. submitted is
     * written only when updateFlag is true, and clicked plus the six counters only when
     * updateUseCount is true. When a flag is false, an updated row keeps its stored values and a
     * new row gets the default of 0.
     */
    public void saveGifts(List<GiftEntity> giftList, boolean updateFlag, boolean updateUseCount) {
        SQLiteDatabase database = null;
        try {
            database = dbHelper.openDatabase();
            database.beginTransaction();
            ContentValues values = new ContentValues();
            String where = "package=?";
            for (GiftEntity entityInfo : giftList) {
                values.clear();
                values.put("_index", entityInfo.getIndex());
                values.put("title", entityInfo.getTitle());
                values.put("details", entityInfo.getDetails());
                values.put("icon", entityInfo.getIcon());
                values.put("poster", entityInfo.getPoster());
                values.put("url", entityInfo.getUrl());
                values.put("version", entityInfo.getVersion());
                values.put("type", entityInfo.getType());
                values.put("target", entityInfo.getTarget());
                if (updateFlag) {
                    values.put("submitted", entityInfo.isSubmitted() ? 1 : 0);
                }
                if (updateUseCount) {
                    values.put("clicked", entityInfo.getClicked());
                    values.put("r_count", entityInfo.getRCount());
                    values.put("d_count", entityInfo.getDCount());
                    values.put("l_count", entityInfo.getLCount());
                    values.put("s_count", entityInfo.getSCount());
                    values.put("i_count", entityInfo.getICount());
                    values.put("b_count", entityInfo.getBCount());
                }
                String[] whereArgs = new String[]{entityInfo.getPackageName()};
                int rowUpdate = database.update("gift", values, where, whereArgs);
                if (rowUpdate <= 0) {
                    // package is added only for the insert; on update it is the match key and is
                    // not rewritten.
                    values.put("package", entityInfo.getPackageName());
                    database.insert("gift", null, values);
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.error("GiftDBManager", e);
        } finally {
            CursorUtils.endTransaction(database);
            dbHelper.closeDatabase();
        }
    }

    /**
     * Counts rows whose version equals the argument; returns 0 when the query yields no row or
     * throws.
     */
    public int countByVersion(String version) {
        Cursor cursor = null;
        int count = 0;
        try {
            SQLiteDatabase database = dbHelper.openDatabase();
            cursor = database.rawQuery("select count(_id) from gift where version = ?", new String[]{version});
            if (cursor != null && cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtil.error("GameDBManager", e);
        } finally {
            CursorUtils.closeCursor(cursor);
            dbHelper.closeDatabase();
        }
        return count;
    }


    /**
     * @param version 版本
     */
    public List<GiftEntity> getGifts(Context context, String version) {
        ArrayList<GiftEntity> giftList = new ArrayList<GiftEntity>();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = dbHelper.openDatabase();
            // Rows come back in ascending stored _index order, and the loop then replaces each
            // index with its 0-based position. For example, stored 5, 9 and 12 become 0, 1 and 2.
            String sql = "select * from gift where version = ? order by _index asc";
            cursor = database.rawQuery(sql, new String[]{version});
            if (cursor != null) {
                int giftIndex = 0;
                while (cursor.moveToNext()) {
                    GiftEntity entityInfo = readEntity(cursor);
                    entityInfo.setIndex(giftIndex);
                    // The installed flag and the two cached flags are computed from the device at
                    // read time, not read from the table.
                    entityInfo.setInstalled(PackageUtils.isInstalled(context, entityInfo.getPackageName()));
                    entityInfo.setIconCached(FileUtils.fileExists(PathUtils.toLocalPath(entityInfo.getIcon())));
                    // A null poster gives posterCached false without touching the file system.
                    entityInfo.setPosterCached(entityInfo.getPoster() != null && FileUtils.fileExists(PathUtils.toLocalPath(entityInfo.getPoster())));
                    ++giftIndex;
                    giftList.add(entityInfo);
                }
            }
        } catch (Exception e) {
            LogUtil.error("GiftDBManager", e);
        } finally {
            CursorUtils.closeCursor(cursor);
            dbHelper.closeDatabase();
        }
        //按类型替换本地化文案
        if (!giftList.isEmpty()) {
            GiftLanguageMap.localize(context, giftList);
        }
        return giftList;
    }

    /**
     * Writes one entity through a spec that picks the table, the columns and the row filter; with
     * GiftTableSpec that is clicked for the matching package. Unlike the save methods it never
     * inserts, so a package with no row stays absent, and it runs without a transaction.
     */
    public void updateGift(GiftEntity entityInfo, GiftDbSpec<GiftEntity> spec) {
        try {
            SQLiteDatabase database = dbHelper.openDatabase();
            ContentValues values = new ContentValues();
            spec.fillValues(values, entityInfo);
            String tableName = spec.getTableName();
            String whereClause = spec.getWhereClause(entityInfo);
            String[] whereArgs = spec.getWhereArgs(entityInfo);
            // 更新
            database.update(tableName, values, whereClause, whereArgs);
        } catch (Exception e) {
            LogUtil.error("GiftDBManager", e);
        } finally {
            dbHelper.closeDatabase();
        }
    }

    public void updateGifts(List<GiftEntity> giftList, GiftDbSpec<GiftEntity> spec) {
        // Returns before opening the database when there is nothing to update.
        if (CollectionUtils.size(giftList) == 0) {
            return;
        }
        SQLiteDatabase database = null;
        try {
            database = dbHelper.openDatabase();
            // All updates share one transaction, so the batch is committed once rather than once
            // per row.
            database.beginTransaction();
            ContentValues values = new ContentValues();
            for (GiftEntity entityInfo : giftList) {
                values.clear();
                spec.fillValues(values, entityInfo);
                String tableName = spec.getTableName();
                String whereClause = spec.getWhereClause(entityInfo);
                String[] whereArgs = spec.getWhereArgs(entityInfo);
                // 更新
                database.update(tableName, values, whereClause, whereArgs);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.error("GiftDBManager", e);
        } finally {
            CursorUtils.endTransaction(database);
            dbHelper.closeDatabase();
        }
    }

}
