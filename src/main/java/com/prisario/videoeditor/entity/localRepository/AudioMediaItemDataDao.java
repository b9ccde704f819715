/*
 * Stores AudioMediaItemData in the AUDIO_MEDIA_ITEM_DATA table through greenDAO, using the string
 * AUDIO_ID as primary key. Besides the flat bind and read of 17 columns, it builds a "deep" SELECT
 * that left-joins DURATION_INTERVAL_DATA on PARENT_ID = AUDIO_ID. Each joined row is read in two
 * steps: first the item's columns, then the interval columns that follow them, and the resulting
 * interval is attached to the item. It also serves the per-project item list through one lazily
 * built query that each call gives its own parameter. The deep queries and attachEntity rely on
 * daoSession, which only the two-argument constructor sets.
 */
package com.prisario.videoeditor.entity.localRepository;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prisario.videoeditor.entity.DaoSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.identityscope.IdentityScope;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class AudioMediaItemDataDao extends AbstractDao<AudioMediaItemData, String> {

    public static final String TABLENAME = "AUDIO_MEDIA_ITEM_DATA";
    /**
     * This is null when the one-argument constructor was used. getSelectDeep and loadCurrentDeep
     * dereference it, so deep loading needs the session constructor.
     */
    private DaoSession daoSession;

    /**
     * This caches the deep SELECT prefix, which is built on first use by getSelectDeep and reused
     * afterwards.
     */
    private String selectDeep;

    /**
     * Properties of entity AudioMediaItemData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks AUDIO_ID as the primary key. Ordinals 0 to 16 give bind positions 1
         * to 17 and cursor columns offset + 0 to offset + 16.
         */
        public final static Property AudioId = new Property(0, String.class, "audioId", true, "AUDIO_ID");
        public final static Property ProjectId = new Property(1, String.class, "projectId", false, "PROJECT_ID");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property OriginPath = new Property(3, String.class, "originPath", false, "ORIGIN_PATH");
        public final static Property OriginDuration = new Property(4, long.class, "originDuration", false, "ORIGIN_DURATION");
        public final static Property CutStart = new Property(5, long.class, "cutStart", false, "CUT_START");
        public final static Property CuatEnd = new Property(6, long.class, "cuatEnd", false, "CUAT_END");
        public final static Property CutEnd = new Property(7, long.class, "cutEnd", false, "CUT_END");
        public final static Property Duration = new Property(8, long.class, "duration", false, "DURATION");
        public final static Property Size = new Property(9, long.class, "size", false, "SIZE");
        public final static Property Title = new Property(10, String.class, "title", false, "TITLE");
        public final static Property MurgePath = new Property(11, String.class, "murgePath", false, "MURGE_PATH");
        public final static Property MurgeOffsetPath = new Property(12, String.class, "murgeOffsetPath", false, "MURGE_OFFSET_PATH");
        public final static Property VolumePath = new Property(13, String.class, "volumePath", false, "VOLUME_PATH");
        public final static Property Volume = new Property(14, float.class, "volume", false, "VOLUME");
        public final static Property IsRecord = new Property(15, boolean.class, "isRecord", false, "IS_RECORD");
        public final static Property Type = new Property(16, int.class, "type", false, "TYPE");
    }

    /**
     * This is built once inside the synchronized block of _queryProject_AudioList and shared
     * across calls.
     */
    private Query<AudioMediaItemData> project_AudioListQuery;

    public AudioMediaItemDataDao(DaoConfig config) {
        super(config);
    }

    public AudioMediaItemDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement adds IF NOT EXISTS, so creating an existing table
        // does not raise an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_MEDIA_ITEM_DATA\" (" +
                "\"AUDIO_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: audioId
                "\"PROJECT_ID\" TEXT," + // 1: projectId
                "\"PATH\" TEXT," + // 2: path
                "\"ORIGIN_PATH\" TEXT," + // 3: originPath
                "\"ORIGIN_DURATION\" INTEGER NOT NULL ," + // 4: originDuration
                "\"CUT_START\" INTEGER NOT NULL ," + // 5: cutStart
                "\"CUAT_END\" INTEGER NOT NULL ," + // 6: cuatEnd
                "\"CUT_END\" INTEGER NOT NULL ," + // 7: cutEnd
                "\"DURATION\" INTEGER NOT NULL ," + // 8: duration
                "\"SIZE\" INTEGER NOT NULL ," + // 9: size
                "\"TITLE\" TEXT," + // 10: title
                "\"MURGE_PATH\" TEXT," + // 11: murgePath
                "\"MURGE_OFFSET_PATH\" TEXT," + // 12: murgeOffsetPath
                "\"VOLUME_PATH\" TEXT," + // 13: volumePath
                "\"VOLUME\" REAL NOT NULL ," + // 14: volume
                "\"IS_RECORD\" INTEGER NOT NULL ," + // 15: isRecord
                "\"TYPE\" INTEGER NOT NULL );"); // 16: type
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_MEDIA_ITEM_DATA\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void attachEntity(AudioMediaItemData entity) {
        // After the base class attaches the entity, it receives this DAO's session, which is null
        // if the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioMediaItemData entity) {
        // Nullable strings are skipped rather than bound, so clearing the bindings makes each
        // skipped parameter NULL instead of leaving a reused statement's old value.
        stmt.clearBindings();

        // AUDIO_ID is declared TEXT PRIMARY KEY NOT NULL, so an entity with a null audioId leaves
        // the parameter NULL and SQLite rejects the write.
        String audioId = entity.getAudioId();
        if (audioId != null) {
            stmt.bindString(1, audioId);
        }

        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(2, projectId);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }

        String originPath = entity.getOriginPath();
        if (originPath != null) {
            stmt.bindString(4, originPath);
        }
        stmt.bindLong(5, entity.getOriginDuration());
        stmt.bindLong(6, entity.getCutStart());
        stmt.bindLong(7, entity.getCuatEnd());
        stmt.bindLong(8, entity.getCutEnd());
        stmt.bindLong(9, entity.getDuration());
        stmt.bindLong(10, entity.getSize());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(11, title);
        }

        String murgePath = entity.getMurgePath();
        if (murgePath != null) {
            stmt.bindString(12, murgePath);
        }

        String murgeOffsetPath = entity.getMurgeOffsetPath();
        if (murgeOffsetPath != null) {
            stmt.bindString(13, murgeOffsetPath);
        }

        String volumePath = entity.getVolumePath();
        if (volumePath != null) {
            stmt.bindString(14, volumePath);
        }
        stmt.bindDouble(15, entity.getVolume());
        // The boolean is stored as 1 or 0 in an INTEGER column. readEntity turns any nonzero value
        // back into true.
        stmt.bindLong(16, entity.getIsRecord() ? 1L : 0L);
        stmt.bindLong(17, entity.getType());
    }

    /**
     * This is the same mapping for greenDAO's Database abstraction, so the two bindValues methods
     * must stay identical in column order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioMediaItemData entity) {
        stmt.clearBindings();

        String audioId = entity.getAudioId();
        if (audioId != null) {
            stmt.bindString(1, audioId);
        }

        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(2, projectId);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }

        String originPath = entity.getOriginPath();
        if (originPath != null) {
            stmt.bindString(4, originPath);
        }
        stmt.bindLong(5, entity.getOriginDuration());
        stmt.bindLong(6, entity.getCutStart());
        stmt.bindLong(7, entity.getCuatEnd());
        stmt.bindLong(8, entity.getCutEnd());
        stmt.bindLong(9, entity.getDuration());
        stmt.bindLong(10, entity.getSize());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(11, title);
        }

        String murgePath = entity.getMurgePath();
        if (murgePath != null) {
            stmt.bindString(12, murgePath);
        }

        String murgeOffsetPath = entity.getMurgeOffsetPath();
        if (murgeOffsetPath != null) {
            stmt.bindString(13, murgeOffsetPath);
        }

        String volumePath = entity.getVolumePath();
        if (volumePath != null) {
            stmt.bindString(14, volumePath);
        }
        stmt.bindDouble(15, entity.getVolume());
        stmt.bindLong(16, entity.getIsRecord() ? 1L : 0L);
        stmt.bindLong(17, entity.getType());
    }

    /**
     * A null entity yields a null key rather than an exception.
     */
    @Override
    public String getKey(AudioMediaItemData entity) {
        if (entity != null) {
            return entity.getAudioId();
        } else {
            return null;
        }
    }

    /**
     * The prefix lists all T (item) columns, then all T0 (interval) columns. In each result row
     * the first getAllColumns().length columns belong to the item, so with 17 item columns the
     * interval starts at index 17. The trailing space lets callers append "WHERE ..." directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getDurationIntervalDataDao().getAllColumns());
            builder.append(" FROM AUDIO_MEDIA_ITEM_DATA T");
            // LEFT JOIN keeps items that have no interval row; their T0 columns come back as NULL.
            builder.append(" LEFT JOIN DURATION_INTERVAL_DATA T0 ON T.\"AUDIO_ID\"=T0.\"PARENT_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    /**
     * The item is read from column 0, and the interval from the offset equal to the item's column
     * count, which matches the column layout built in getSelectDeep.
     */
    protected AudioMediaItemData loadCurrentDeep(Cursor cursor, boolean lock) {
        AudioMediaItemData entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        DurationIntervalData durationInterval = loadCurrentOther(daoSession.getDurationIntervalDataDao(), cursor, offset);
        entity.setDurationInterval(durationInterval);

        return entity;
    }

    /**
     * assertSinglePk throws unless the entity has exactly one primary key column. A null key
     * returns null without querying, and any other key is passed as its toString() text for the
     * single "?" parameter.
     */
    public AudioMediaItemData loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // This appends an equality test with a "?" placeholder for each primary key column of
        // alias T, here only AUDIO_ID.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // An empty cursor gives null. More than one row, which happens if several interval
            // rows share this item's PARENT_ID, throws IllegalStateException with the row count.
            // The finally block closes the cursor on every path.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads all available rows from the given cursor and returns a list of new AudioMediaItemData objects.
     */
    public List<AudioMediaItemData> loadAllDeepFromCursor(Cursor cursor) {
        // The list is presized to the row count. When an identity scope exists it is locked once
        // for the whole loop with room reserved, and each row is read with lock=false because the
        // lock is already held. The finally block unlocks it even if reading a row throws.
        int count = cursor.getCount();
        List<AudioMediaItemData> list = new ArrayList<AudioMediaItemData>(count);

        // An empty cursor skips the lock and returns an empty list.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /**
     * The cursor is closed whether loading succeeds or throws, so callers pass ownership of it
     * here.
     */
    protected List<AudioMediaItemData> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }


    /**
     * A raw-style query where you can pass any WHERE clause and arguments.
     */
    public List<AudioMediaItemData> queryDeep(String where, String... selectionArg) {
        // The where text is concatenated raw after the deep prefix, so it must begin with "WHERE"
        // and may reference aliases T and T0. For example, queryDeep("WHERE T.\"PROJECT_ID\"=?",
        // id) fills the "?" from selectionArg.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

    /**
     * Internal query to resolve the "audioList" to-many relationship of Project.
     */
    public List<AudioMediaItemData> _queryProject_AudioList(String projectId) {
        // The shared query is built only once under this lock. eq(null) creates a placeholder
        // condition whose value is supplied per call as parameter 0.
        synchronized (this) {
            if (project_AudioListQuery == null) {
                QueryBuilder<AudioMediaItemData> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ProjectId.eq(null));
                project_AudioListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting the project
        // id here does not disturb other threads using the shared query.
        Query<AudioMediaItemData> query = project_AudioListQuery.forCurrentThread();
        query.setParameter(0, projectId);
        return query.list();
    }

    /**
     * @inheritdoc
     */
    @Override
    public AudioMediaItemData readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + ordinal. TEXT columns are checked with isNull so NULL
        // becomes Java null, NOT NULL numbers are read directly, and IS_RECORD maps any nonzero
        // value to true.
        AudioMediaItemData entity = new AudioMediaItemData( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // audioId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // projectId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // originPath
                cursor.getLong(offset + 4), // originDuration
                cursor.getLong(offset + 5), // cutStart
                cursor.getLong(offset + 6), // cuatEnd
                cursor.getLong(offset + 7), // cutEnd
                cursor.getLong(offset + 8), // duration
                cursor.getLong(offset + 9), // size
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // title
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // murgePath
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // murgeOffsetPath
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // volumePath
                cursor.getFloat(offset + 14), // volume
                cursor.getShort(offset + 15) != 0, // isRecord
                cursor.getInt(offset + 16) // type
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, AudioMediaItemData entity, int offset) {
        // This fills an existing instance using the same positions as the constructor call in the
        // readEntity overload above.
        entity.setAudioId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProjectId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOriginPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOriginDuration(cursor.getLong(offset + 4));
        entity.setCutStart(cursor.getLong(offset + 5));
        entity.setCuatEnd(cursor.getLong(offset + 6));
        entity.setCutEnd(cursor.getLong(offset + 7));
        entity.setDuration(cursor.getLong(offset + 8));
        entity.setSize(cursor.getLong(offset + 9));
        entity.setTitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMurgePath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMurgeOffsetPath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVolumePath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVolume(cursor.getFloat(offset + 14));
        entity.setIsRecord(cursor.getShort(offset + 15) != 0);
        entity.setType(cursor.getInt(offset + 16));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(AudioMediaItemData entity, long rowId) {
        // The key is the audioId the caller already set; the SQLite rowId is ignored because the
        // key is a string column, not the row id.
        return entity.getAudioId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The primary key is the first item column, so it is read at offset + 0, and NULL becomes
        // Java null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public boolean hasKey(AudioMediaItemData entity) {
        // An entity counts as keyed once its audioId is non-null, whether or not it has been saved
        // yet.
        return entity.getAudioId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }


}
