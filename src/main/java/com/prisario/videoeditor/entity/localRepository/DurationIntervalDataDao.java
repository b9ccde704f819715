/*
 * Maps DurationIntervalData objects, a start and end duration stored as integers, to rows of
 * DURATION_INTERVAL_DATA, keyed by the text PARENT_ID column. Because PARENT_ID is the primary
 * key, the table holds at most one interval per parent id. DoodleItemDataDao's deep queries join
 * this table on DOODLE_ID = PARENT_ID. bindValues writes 1-based parameters and readEntity reads
 * 0-based cursor columns from an offset, both in the order given by Properties. The offset lets
 * the joined doodle query read these columns after its own.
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

/** DAO for table "DURATION_INTERVAL_DATA".
*/
public class DurationIntervalDataDao extends AbstractDao<DurationIntervalData, String> {

    public static final String TABLENAME = "DURATION_INTERVAL_DATA";

    /**
     * Properties of entity DurationIntervalData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * PARENT_ID, ordinal 1, is the primary key. Ordinals must match the cursor offsets in
         * readEntity and the bind indexes (ordinal + 1) in bindValues.
         */
        public final static Property ProjectId = new Property(0, String.class, "projectId", false, "PROJECT_ID");
        public final static Property ParentId = new Property(1, String.class, "parentId", true, "PARENT_ID");
        public final static Property StartDuration = new Property(2, int.class, "startDuration", false, "START_DURATION");
        public final static Property EndDuration = new Property(3, int.class, "endDuration", false, "END_DURATION");
    }


    public DurationIntervalDataDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Unlike DoodleItemDataDao, this class keeps no session field of its own and has no
     * attachEntity override.
     */
    public DurationIntervalDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PARENT_ID is a text primary key, and the two durations are NOT NULL integers, while
        // PROJECT_ID may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DURATION_INTERVAL_DATA\" (" + //
                "\"PROJECT_ID\" TEXT," + // 0: projectId
                "\"PARENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 1: parentId
                "\"START_DURATION\" INTEGER NOT NULL ," + // 2: startDuration
                "\"END_DURATION\" INTEGER NOT NULL );"); // 3: endDuration
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DURATION_INTERVAL_DATA\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DurationIntervalData entity) {
        // Clearing first makes an unbound null projectId or parentId end up NULL rather than the
        // previous row's value.
        stmt.clearBindings();
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(1, projectId);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(2, parentId);
        }
        // The int durations are widened to long for binding.
        stmt.bindLong(3, entity.getStartDuration());
        stmt.bindLong(4, entity.getEndDuration());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DurationIntervalData entity) {
        // Same mapping as the DatabaseStatement overload. Keep both in step when columns change.
        stmt.clearBindings();
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(1, projectId);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(2, parentId);
        }
        stmt.bindLong(3, entity.getStartDuration());
        stmt.bindLong(4, entity.getEndDuration());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at offset + 1. In the joined doodle query, offset is the doodle column
        // count, so it lands on T0's PARENT_ID.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public DurationIntervalData readEntity(Cursor cursor, int offset) {
        // Nullable text columns are checked with isNull, and the NOT NULL durations are read
        // directly.
        DurationIntervalData entity = new DurationIntervalData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // projectId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // parentId
            cursor.getInt(offset + 2), // startDuration
            cursor.getInt(offset + 3) // endDuration
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DurationIntervalData entity, int offset) {
        // Refreshes an existing instance in place, using the same column mapping.
        entity.setProjectId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setParentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartDuration(cursor.getInt(offset + 2));
        entity.setEndDuration(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DurationIntervalData entity, long rowId) {
        // The key is the text PARENT_ID that the caller sets, so rowId is ignored.
        return entity.getParentId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DurationIntervalData entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getParentId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DurationIntervalData entity) {
        // An entity without a parentId counts as keyless. The entity itself must not be null.
        return entity.getParentId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
