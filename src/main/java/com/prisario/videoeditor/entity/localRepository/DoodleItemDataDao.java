/*
 * Maps DoodleItemData objects to rows of the DOODLE_ITEM_DATA table through greenDAO, keyed by the
 * text DOODLE_ID column. Writes go through bindValues, which fills a statement's 1-based
 * parameters in column order. Reads go through readEntity, which takes 0-based cursor columns from
 * a given offset, and both must keep the order set by Properties and createTable. The water-mark
 * type is stored as an integer through a WaterMarkTypeConverter. Deep loads left-join
 * DURATION_INTERVAL_DATA on DOODLE_ID = PARENT_ID and split each joined row at this table's column
 * count, which needs the DaoSession passed to the two-argument constructor.
 */
package com.prisario.videoeditor.entity.localRepository;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prisario.mediasdk.module.entity.WaterMarkType;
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

/** DAO for table "DOODLE_ITEM_DATA".
*/
public class DoodleItemDataDao extends AbstractDao<DoodleItemData, String> {

    public static final String TABLENAME = "DOODLE_ITEM_DATA";

    /**
     * Properties of entity DoodleItemData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal: readEntity reads it at offset +
         * ordinal and bindValues binds it at ordinal + 1. Only DoodleId is marked as the primary
         * key.
         */
        public final static Property ProjectId = new Property(0, String.class, "projectId", false, "PROJECT_ID");
        public final static Property DoodleId = new Property(1, String.class, "doodleId", true, "DOODLE_ID");
        /**
         * Nullable Integer column whose entity-side type is WaterMarkType, converted both ways by
         * waterMarkTypeConverter.
         */
        public final static Property WaterMarkType = new Property(2, Integer.class, "waterMarkType", false, "WATER_MARK_TYPE");
        public final static Property Priority = new Property(3, int.class, "priority", false, "PRIORITY");
        public final static Property Path = new Property(4, String.class, "path", false, "PATH");
        public final static Property DoodleSrcPath = new Property(5, String.class, "doodleSrcPath", false, "DOODLE_SRC_PATH");
        public final static Property Width = new Property(6, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(7, int.class, "height", false, "HEIGHT");
        public final static Property Basew = new Property(8, float.class, "basew", false, "BASEW");
        public final static Property BaseH = new Property(9, float.class, "baseH", false, "BASE_H");
        public final static Property Tranx = new Property(10, float.class, "tranx", false, "TRANX");
        public final static Property Trany = new Property(11, float.class, "trany", false, "TRANY");
        public final static Property Angle = new Property(12, float.class, "angle", false, "ANGLE");
        /**
         * Boolean kept in an INTEGER column as 1 or 0.
         */
        public final static Property Gif = new Property(13, boolean.class, "gif", false, "GIF");
        public final static Property FlipState = new Property(14, int.class, "flipState", false, "FLIP_STATE");
        public final static Property ResourceId = new Property(15, int.class, "resourceId", false, "RESOURCE_ID");
    }


    /**
     * Leaves daoSession null, and getSelectDeep and loadCurrentDeep dereference it, so deep loads
     * need the two-argument constructor.
     */
    public DoodleItemDataDao(DaoConfig config) {
        super(config);
    }
    
    public DoodleItemDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept in this class because attachEntity and the deep-load methods read this field
        // directly.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing on an existing table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the ordinals. DOODLE_ID is the only primary key, and only
        // PROJECT_ID, WATER_MARK_TYPE, PATH and DOODLE_SRC_PATH may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DOODLE_ITEM_DATA\" (" + //
                "\"PROJECT_ID\" TEXT," + // 0: projectId
                "\"DOODLE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 1: doodleId
                "\"WATER_MARK_TYPE\" INTEGER," + // 2: waterMarkType
                "\"PRIORITY\" INTEGER NOT NULL ," + // 3: priority
                "\"PATH\" TEXT," + // 4: path
                "\"DOODLE_SRC_PATH\" TEXT," + // 5: doodleSrcPath
                "\"WIDTH\" INTEGER NOT NULL ," + // 6: width
                "\"HEIGHT\" INTEGER NOT NULL ," + // 7: height
                "\"BASEW\" REAL NOT NULL ," + // 8: basew
                "\"BASE_H\" REAL NOT NULL ," + // 9: baseH
                "\"TRANX\" REAL NOT NULL ," + // 10: tranx
                "\"TRANY\" REAL NOT NULL ," + // 11: trany
                "\"ANGLE\" REAL NOT NULL ," + // 12: angle
                "\"GIF\" INTEGER NOT NULL ," + // 13: gif
                "\"FLIP_STATE\" INTEGER NOT NULL ," + // 14: flipState
                "\"RESOURCE_ID\" INTEGER NOT NULL );"); // 15: resourceId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOODLE_ITEM_DATA\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DoodleItemData entity) {
        // Statements are reused, and a null field is simply not bound, so without clearing it
        // would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(1, projectId);
        }
 
        String doodleId = entity.getDoodleId();
        if (doodleId != null) {
            stmt.bindString(2, doodleId);
        }
 
        WaterMarkType waterMarkType = entity.getWaterMarkType();
        if (waterMarkType != null) {
            // Stores the converter's integer. A null type leaves parameter 3 unbound, so the
            // column is NULL.
            stmt.bindLong(3, waterMarkTypeConverter.convertToDatabaseValue(waterMarkType));
        }
        // Primitive fields are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(4, entity.getPriority());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }
 
        String doodleSrcPath = entity.getDoodleSrcPath();
        if (doodleSrcPath != null) {
            stmt.bindString(6, doodleSrcPath);
        }
        stmt.bindLong(7, entity.getWidth());
        stmt.bindLong(8, entity.getHeight());
        stmt.bindDouble(9, entity.getBasew());
        stmt.bindDouble(10, entity.getBaseH());
        stmt.bindDouble(11, entity.getTranx());
        stmt.bindDouble(12, entity.getTrany());
        stmt.bindDouble(13, entity.getAngle());
        // true binds 1 and false binds 0.
        stmt.bindLong(14, entity.getGif() ? 1L: 0L);
        stmt.bindLong(15, entity.getFlipState());
        stmt.bindLong(16, entity.getResourceId());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DoodleItemData entity) {
        // Same mapping as the DatabaseStatement overload, for the platform SQLiteStatement type. A
        // column change must be made in both.
        stmt.clearBindings();
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(1, projectId);
        }
 
        String doodleId = entity.getDoodleId();
        if (doodleId != null) {
            stmt.bindString(2, doodleId);
        }
 
        WaterMarkType waterMarkType = entity.getWaterMarkType();
        if (waterMarkType != null) {
            stmt.bindLong(3, waterMarkTypeConverter.convertToDatabaseValue(waterMarkType));
        }
        stmt.bindLong(4, entity.getPriority());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }
 
        String doodleSrcPath = entity.getDoodleSrcPath();
        if (doodleSrcPath != null) {
            stmt.bindString(6, doodleSrcPath);
        }
        stmt.bindLong(7, entity.getWidth());
        stmt.bindLong(8, entity.getHeight());
        stmt.bindDouble(9, entity.getBasew());
        stmt.bindDouble(10, entity.getBaseH());
        stmt.bindDouble(11, entity.getTranx());
        stmt.bindDouble(12, entity.getTrany());
        stmt.bindDouble(13, entity.getAngle());
        stmt.bindLong(14, entity.getGif() ? 1L: 0L);
        stmt.bindLong(15, entity.getFlipState());
        stmt.bindLong(16, entity.getResourceId());
    }

    @Override
    protected final void attachEntity(DoodleItemData entity) {
        super.attachEntity(entity);
        // Passes this DAO's session to the entity after the base attach. With the one-argument
        // constructor, the value passed is null.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 1 (DOODLE_ID) relative to offset. At offset 0 it is cursor column 1.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public DoodleItemData readEntity(Cursor cursor, int offset) {
        // Arguments follow the column ordinals. Nullable columns are checked with isNull first,
        // and NOT NULL numeric columns are read directly. A NULL water-mark column gives a null
        // type; any other value goes back through the converter.
        DoodleItemData entity = new DoodleItemData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // projectId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // doodleId
            cursor.isNull(offset + 2) ? null : waterMarkTypeConverter.convertToEntityProperty(cursor.getInt(offset + 2)), // waterMarkType
            cursor.getInt(offset + 3), // priority
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // path
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // doodleSrcPath
            cursor.getInt(offset + 6), // width
            cursor.getInt(offset + 7), // height
            cursor.getFloat(offset + 8), // basew
            cursor.getFloat(offset + 9), // baseH
            cursor.getFloat(offset + 10), // tranx
            cursor.getFloat(offset + 11), // trany
            cursor.getFloat(offset + 12), // angle
            cursor.getShort(offset + 13) != 0, // gif
            cursor.getInt(offset + 14), // flipState
            cursor.getInt(offset + 15) // resourceId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DoodleItemData entity, int offset) {
        // Refreshes an existing instance in place, using the same column mapping as the
        // constructing readEntity.
        entity.setProjectId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDoodleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWaterMarkType(cursor.isNull(offset + 2) ? null : waterMarkTypeConverter.convertToEntityProperty(cursor.getInt(offset + 2)));
        entity.setPriority(cursor.getInt(offset + 3));
        entity.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDoodleSrcPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWidth(cursor.getInt(offset + 6));
        entity.setHeight(cursor.getInt(offset + 7));
        entity.setBasew(cursor.getFloat(offset + 8));
        entity.setBaseH(cursor.getFloat(offset + 9));
        entity.setTranx(cursor.getFloat(offset + 10));
        entity.setTrany(cursor.getFloat(offset + 11));
        entity.setAngle(cursor.getFloat(offset + 12));
        // Any nonzero stored value reads back as true, matching the 1/0 written by bindValues.
        entity.setGif(cursor.getShort(offset + 13) != 0);
        entity.setFlipState(cursor.getInt(offset + 14));
        entity.setResourceId(cursor.getInt(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DoodleItemData entity, long rowId) {
        // The key is the text DOODLE_ID that the caller sets, so the SQLite rowId is ignored.
        return entity.getDoodleId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DoodleItemData entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getDoodleId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DoodleItemData entity) {
        // An entity with no DOODLE_ID counts as keyless. Unlike getKey, this dereferences the
        // entity, so the entity must not be null.
        return entity.getDoodleId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * A single converter instance serves every bind and read in this DAO.
     */
    private final WaterMarkTypeConverter waterMarkTypeConverter = new WaterMarkTypeConverter();
    private DaoSession daoSession;

    /** Internal query returning the doodle items of the given project. */
    public List<DoodleItemData> _queryProject_DoodleList(String projectId) {
        // The query is built once, under this DAO's lock, and later calls reuse the cached
        // template.
        synchronized (this) {
            if (project_DoodleListQuery == null) {
                QueryBuilder<DoodleItemData> queryBuilder = queryBuilder();
                // eq(null) leaves a parameter slot at index 0, which each call fills through
                // setParameter.
                queryBuilder.where(Properties.ProjectId.eq(null));
                project_DoodleListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting the
        // parameter here does not disturb other threads sharing the template.
        Query<DoodleItemData> query = project_DoodleListQuery.forCurrentThread();
        query.setParameter(0, projectId);
        // Returns every row whose PROJECT_ID equals the given projectId.
        return query.list();
    }

    /**
     * Null until the first call to _queryProject_DoodleList, which builds and caches it.
     */
    private Query<DoodleItemData> project_DoodleListQuery;

    /**
     * Cached deep SELECT text, built on first use by getSelectDeep.
     */
    private String selectDeep;

    /**
     * Builds the SELECT once and caches it. All doodle columns come under alias T, followed by all
     * interval columns under alias T0, so each row starts with this table's columns. The trailing
     * space lets callers append a WHERE clause directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getDurationIntervalDataDao().getAllColumns());
            builder.append(" FROM DOODLE_ITEM_DATA T");
            // A LEFT JOIN keeps doodle rows that have no interval row; their T0 columns come back
            // NULL.
            builder.append(" LEFT JOIN DURATION_INTERVAL_DATA T0 ON T.\"DOODLE_ID\"=T0.\"PARENT_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected DoodleItemData loadCurrentDeep(Cursor cursor, boolean lock) {
        // Doodle columns start at cursor column 0, and interval columns follow at once. With 16
        // doodle columns, the interval's PROJECT_ID is at column 16.
        DoodleItemData entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // Reads the joined interval through its own DAO, starting at the computed offset, and
        // stores it on the doodle.
        DurationIntervalData durationInterval = loadCurrentOther(daoSession.getDurationIntervalDataDao(), cursor, offset);
        entity.setDurationInterval(durationInterval);

        return entity;    
    }

    public DoodleItemData loadDeep(Long key) {
        // Fails unless the table has exactly one primary-key column, which the single-column WHERE
        // below relies on.
        assertSinglePk();
        // A null key returns null without querying.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a ? placeholder on the single key column under alias T.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as its decimal string to fill that placeholder.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // An empty cursor gives null. More than one row throws, with the row count in the
            // message.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this single load holds no identity-scope lock of its own.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closes the cursor on every path, including the throw.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new DoodleItemData objects. */
    public List<DoodleItemData> loadAllDeepFromCursor(Cursor cursor) {
        // The cursor's count sizes the list and the identity-scope reservation. An empty cursor
        // returns an empty list without taking the lock.
        int count = cursor.getCount();
        List<DoodleItemData> list = new ArrayList<DoodleItemData>(count);
        
        if (cursor.moveToFirst()) {
            // Locks the identity scope once for the whole batch and reserves room for count
            // entries, so loadCurrentDeep is called with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks in finally, so a failing row does not leave the scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor after reading, even if reading throws.
     */
    protected List<DoodleItemData> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<DoodleItemData> queryDeep(String where, String... selectionArg) {
        // The where argument is appended verbatim after the select, so it must begin with its own
        // keyword such as WHERE. selectionArg fills its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
