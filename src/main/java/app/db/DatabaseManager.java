package app.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Shares one open database between the callers of a DAO: each openDatabase is paired with a
 * closeDatabase, and the database is closed when the last user is done.
 */
public class DatabaseManager {

    private final SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    private int openCount;

    public DatabaseManager(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Opens the database for the first user, or whenever no database is currently held.
        if (openCount++ == 0 || database == null) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        // Extra close calls with a count of 0 are ignored, so the count never goes below zero.
        if (openCount > 0 && --openCount == 0 && database != null) {
            database.close();
            database = null;
        }
    }
}
