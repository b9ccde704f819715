/*
 * Creates and migrates the gift table in appwall.db at schema version 6. onCreate builds the full
 * current schema, so a fresh install never runs onUpgrade. onUpgrade applies, in order, each step
 * whose threshold is above the old version.
 */
package app.gift;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prisario.mediasdk.common.utils.LogUtil;

// 礼物数据库
public class GiftDBOpenHelper extends SQLiteOpenHelper {

    public GiftDBOpenHelper(Context context) {
        // Raising 6 triggers onUpgrade on existing installs; a new column must then be added both
        // to onCreate and as a new step there.
        super(context, "appwall.db", null, 6);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS gift (");
        builder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        builder.append("_index INTEGER DEFAULT 0,");
        // UNIQUE on package is what lets GiftDBManager treat package as the row key for its
        // update-then-insert writes.
        builder.append("package TEXT UNIQUE NOT NULL, ");
        builder.append("title TEXT, ");
        builder.append("details TEXT, ");
        builder.append("icon TEXT, ");
        builder.append("url TEXT, ");
        builder.append("poster TEXT, ");
        builder.append("clicked INTEGER DEFAULT 0, ");
        builder.append("submitted INTEGER DEFAULT 0, ");
        builder.append("r_count INTEGER DEFAULT 0, ");
        builder.append("d_count INTEGER DEFAULT 0, ");
        builder.append("l_count INTEGER DEFAULT 0, ");
        builder.append("s_count INTEGER DEFAULT 0, ");
        builder.append("i_count INTEGER DEFAULT 0, ");
        builder.append("b_count INTEGER DEFAULT 0, ");
        builder.append("version TEXT, ");
        builder.append("type TEXT, ");
        builder.append("target TEXT )");
        database.execSQL(builder.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Steps are cumulative, not else-if, so an install at version 3 runs the <4, <5 and <6
        // steps in that order. Only this step catches SQLException and logs it, so a failure here
        // does not stop later steps; a failure in the others propagates out of onUpgrade.
        if (oldVersion < 2) {
            try {
                database.execSQL("ALTER TABLE gift ADD type text");

            } catch (SQLException e) {
                LogUtil.error("GiftDBOpenHelper", e);
            }
        }
        if (oldVersion < 4) {
            database.execSQL("DROP TABLE IF EXISTS gift_strings");
            database.execSQL("ALTER TABLE gift ADD s_count INTEGER DEFAULT 0");
            database.execSQL("ALTER TABLE gift ADD i_count INTEGER DEFAULT 0");
        }
        if (oldVersion < 5) {
            database.execSQL("ALTER TABLE gift ADD b_count INTEGER DEFAULT 0");
        }
        if (oldVersion < 6) {
            database.execSQL("ALTER TABLE gift ADD target TEXT");
        }
    }

}
