/*
 * Creates the photo table in photo_list.db at schema version 1, the table that PhotoDao reads and
 * writes.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 照片列表对应的数据库操作辅助工具类
 */
public class PhotoDatabaseHelper extends SQLiteOpenHelper {
    public PhotoDatabaseHelper(Context context) {
        super(context, "photo_list.db", null, 1);
    }

    private void createTable(SQLiteDatabase sQLiteDatabase) {
        // _data is the only unique column, so it is the key for PhotoDao's CONFLICT_REPLACE
        // inserts and its deletes. _id is a plain integer that defaults to 0 and may repeat.
        // is_error defaults to 0, so new rows pass the readers' is_error != 1 filter. IF NOT
        // EXISTS lets this statement run without error against a database that already has the
        // table.
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS photo ( " +
                "_id INTEGER DEFAULT 0, " +
                "_data TEXT NOT NULL UNIQUE, " +
                "date_taken INTEGER NOT NULL, " +
                "last_modify INTEGER NOT NULL, " +
                "bucket_id INTEGER NOT NULL, " +
                "bucket_name TEXT, " +
                "is_error INTEGER DEFAULT 0)");
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        createTable(sQLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
    }
}
