/*
 * Cleanup helpers for finally blocks. A failing close or endTransaction is logged under the tag
 * CursorUtils, not thrown, so it cannot hide an exception already leaving the try.
 */
package app.util2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Closes cursors and ends transactions without throwing.
 */
public class CursorUtils
{
    public static void close(Cursor cursor)
    {
        if (cursor != null && !cursor.isClosed())
        {
            try
            {
                cursor.close();
            } catch (Exception e)
            {
                Logger.error("CursorUtils", e);
            }
        }
    }

    public static void closeCursor(Cursor cursor)
    {
        close(cursor);
    }

    public static void endTransaction(SQLiteDatabase database)
    {
        if (database != null)
        {
            try
            {
                // Ending a transaction that was not marked successful rolls it back, so callers
                // still call setTransactionSuccessful before this to keep their changes.
                database.endTransaction();
            } catch (Exception e)
            {
                Logger.error("CursorUtils", e);
            }
        }
    }
}
