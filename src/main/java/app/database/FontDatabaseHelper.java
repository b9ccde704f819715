/*
 * Creates the font table in editor_font.db at schema version 1, where each font_path appears at
 * most once.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 字体设置的数据库操作类
 */
public class FontDatabaseHelper extends SQLiteOpenHelper {
    public FontDatabaseHelper(Context context) {
        super(context, "editor_font.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // font_path is the key FontDao's updates match on. sort defaults to -1 for rows inserted
        // without a value.
        sqLiteDatabase.execSQL("CREATE TABLE font( " +
                " [_id] INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "  [font_path] TEXT NOT NULL UNIQUE, " +
                "  [language] TEXT NOT NULL, " +
                "  [thumb_path] TEXT, " +
                "  [sort] INTEGER DEFAULT (- 1));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

}
