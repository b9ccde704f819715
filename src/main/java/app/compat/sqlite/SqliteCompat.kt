/*
 * Static helpers over a possibly null SupportSQLiteDatabase: executing SQL is refused, and
 * write-ahead logging is reported as disabled.
 */
package app.compat.sqlite

import android.annotation.SuppressLint
import androidx.sqlite.db.SupportSQLiteDatabase

object SqliteCompat {
    /**
     * 不受支持，始终抛出 [UnsupportedOperationException]。
     */
    @JvmStatic
    fun execSql(database: SupportSQLiteDatabase?, sql: String, @SuppressLint("ArrayReturn") binds: Array<Any?>?) {
        throw UnsupportedOperationException()
    }

    @JvmStatic
    fun isWriteAheadLoggingEnabled(@Suppress("UNUSED_PARAMETER") database: SupportSQLiteDatabase?): Boolean {
        // Returns false for every database, including null.
        return false
    }
}
