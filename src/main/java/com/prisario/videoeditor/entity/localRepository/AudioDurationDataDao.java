/*
 * Stores AudioDurationData objects in the AUDIO_DURATION_DATA SQLite table through greenDAO and
 * reads them back. The table has no primary key, so the key methods return null or false and rows
 * carry no identity. Three places share one column order and must change together: the Properties
 * ordinals, the CREATE TABLE column list, and the positions used in bindValues and readEntity.
 * Bind positions are the ordinal plus one, and cursor positions are the offset plus the ordinal.
 */
package com.prisario.videoeditor.entity.localRepository;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prisario.videoeditor.entity.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AudioDurationDataDao extends AbstractDao<AudioDurationData, Void> {

    public static final String TABLENAME = "AUDIO_DURATION_DATA";

    /**
     * Properties of entity AudioDurationData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches bind position 1 and cursor column offset + 0; each later property
         * follows the same pattern.
         */
        public final static Property ProjectId = new Property(0, String.class, "projectId", false, "PROJECT_ID");
        public final static Property MediaId = new Property(1, String.class, "mediaId", false, "MEDIA_ID");
        public final static Property Start = new Property(2, int.class, "start", false, "START");
        public final static Property End = new Property(3, int.class, "end", false, "END");
        public final static Property Volume = new Property(4, float.class, "volume", false, "VOLUME");
    }


    public AudioDurationDataDao(DaoConfig config) {
        super(config);
    }

    public AudioDurationDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the IF NOT EXISTS guard makes the call a no-op on a database that
        // already has the table instead of an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_DURATION_DATA\" (" +
                "\"PROJECT_ID\" TEXT," + // 0: projectId
                "\"MEDIA_ID\" TEXT," + // 1: mediaId
                "\"START\" INTEGER NOT NULL ," + // 2: start
                "\"END\" INTEGER NOT NULL ," + // 3: end
                "\"VOLUME\" REAL NOT NULL );"); // 4: volume
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_DURATION_DATA\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioDurationData entity) {
        // A statement may be reused, and a null string is skipped rather than bound, so clearing
        // first makes a skipped parameter NULL instead of the previous entity's value.
        stmt.clearBindings();

        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(1, projectId);
        }

        String mediaId = entity.getMediaId();
        if (mediaId != null) {
            stmt.bindString(2, mediaId);
        }
        // START and END are NOT NULL INTEGER columns, so the int values are always bound (widened
        // to long). The float volume is bound as a double into the REAL column.
        stmt.bindLong(3, entity.getStart());
        stmt.bindLong(4, entity.getEnd());
        stmt.bindDouble(5, entity.getVolume());
    }

    /**
     * This overload does the same mapping for greenDAO's Database abstraction, so any column
     * change must be made in both bindValues methods.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioDurationData entity) {
        stmt.clearBindings();

        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(1, projectId);
        }

        String mediaId = entity.getMediaId();
        if (mediaId != null) {
            stmt.bindString(2, mediaId);
        }
        stmt.bindLong(3, entity.getStart());
        stmt.bindLong(4, entity.getEnd());
        stmt.bindDouble(5, entity.getVolume());
    }

    /**
     * With no key column there is nothing to return, and hasKey reports false, so greenDAO cannot
     * match a row to an entity by key.
     */
    @Override
    public Void getKey(AudioDurationData entity) {
        return null;
    }

    @Override
    public boolean hasKey(AudioDurationData entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    public AudioDurationData readEntity(Cursor cursor, int offset) {
        // The offset lets this row start partway into a cursor. The two TEXT columns are checked
        // with isNull so SQL NULL becomes Java null, while the NOT NULL numeric columns are read
        // directly.
        AudioDurationData entity = new AudioDurationData( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // projectId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mediaId
                cursor.getInt(offset + 2), // start
                cursor.getInt(offset + 3), // end
                cursor.getFloat(offset + 4) // volume
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, AudioDurationData entity, int offset) {
        // This fills an existing instance, using the same column positions as the constructor call
        // above.
        entity.setProjectId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMediaId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStart(cursor.getInt(offset + 2));
        entity.setEnd(cursor.getInt(offset + 3));
        entity.setVolume(cursor.getFloat(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * The SQLite row id is discarded because the entity has no key field to store it in.
     */
    @Override
    protected final Void updateKeyAfterInsert(AudioDurationData entity, long rowId) {
        // Unknown key: has no key
        return null;
    }

}
