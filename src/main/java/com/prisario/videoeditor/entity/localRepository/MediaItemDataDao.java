/*
 * Maps MediaItemData objects to rows of the MEDIA_ITEM_DATA SQLite table and back, on top of
 * greenDAO's AbstractDao keyed by the string MEDIA_ID column. The Properties ordinals, the column
 * order in createTable, the bind positions in both bindValues overloads and the cursor offsets in
 * both readEntity methods all describe one 32-column layout, so they must change together. Enum
 * and list fields pass through converter instances on both the write and the read path. Deep loads
 * join two related tables, whose DAOs come from the DaoSession, and split each joined row by
 * column counts. A per-project query is built once and then reused on each thread.
 */
package com.prisario.videoeditor.entity.localRepository;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prisario.mediasdk.module.entity.MediaType;
import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;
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

import p2.b_2;

/**
 * DAO for table "MEDIA_ITEM_DATA".
 */
public class MediaItemDataDao extends AbstractDao<MediaItemData, String> {

    /**
     * The SQL in createTable, dropTable and getSelectDeep spells the table name out literally
     * instead of using this constant, so renaming the table means editing those strings as well.
     */
    public static final String TABLENAME = "MEDIA_ITEM_DATA";

    /**
     * Properties of entity MediaItemData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal equals its column position in createTable and its cursor offset
         * in readEntity, and is one less than its bind index. The fourth constructor argument
         * marks the primary key, and only MediaId sets it to true.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        public final static Property Seq = new Property(1, int.class, "seq", false, "SEQ");
        public final static Property ProjectId = new Property(2, String.class, "projectId", false, "PROJECT_ID");
        /**
         * MEDIA_ID is the entity key, so getKey, hasKey, readKey and updateKeyAfterInsert all work
         * with this string column rather than with ID or the SQLite rowid.
         */
        public final static Property MediaId = new Property(3, String.class, "mediaId", true, "MEDIA_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Path = new Property(5, String.class, "path", false, "PATH");
        public final static Property CropPath = new Property(6, String.class, "cropPath", false, "CROP_PATH");
        /**
         * Boxed Integer so the column can hold NULL; the enum value is stored through
         * mediaTypeConverter rather than directly.
         */
        public final static Property MediaType = new Property(7, Integer.class, "mediaType", false, "MEDIA_TYPE");
        public final static Property Width = new Property(8, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(9, int.class, "height", false, "HEIGHT");
        public final static Property Rotation = new Property(10, int.class, "rotation", false, "ROTATION");
        public final static Property AfterRotation = new Property(11, int.class, "afterRotation", false, "AFTER_ROTATION");
        public final static Property Duration = new Property(12, long.class, "duration", false, "DURATION");
        public final static Property TempDuration = new Property(13, long.class, "tempDuration", false, "TEMP_DURATION");
        public final static Property VideoOriginDuration = new Property(14, long.class, "videoOriginDuration", false, "VIDEO_ORIGIN_DURATION");
        public final static Property VideoTrimAudioPath = new Property(15, String.class, "videoTrimAudioPath", false, "VIDEO_TRIM_AUDIO_PATH");
        public final static Property ExtracAudioPath = new Property(16, String.class, "extracAudioPath", false, "EXTRAC_AUDIO_PATH");
        public final static Property VolumePath = new Property(17, String.class, "volumePath", false, "VOLUME_PATH");
        public final static Property Title = new Property(18, String.class, "title", false, "TITLE");
        public final static Property Volume = new Property(19, float.class, "volume", false, "VOLUME");
        public final static Property MatrixValue = new Property(20, String.class, "matrixValue", false, "MATRIX_VALUE");
        public final static Property FilterProgress = new Property(21, int.class, "filterProgress", false, "FILTER_PROGRESS");
        public final static Property VmtTrimDuration = new Property(22, long.class, "vmtTrimDuration", false, "VMT_TRIM_DURATION");
        /**
         * This property and the next two are TEXT columns whose values go through the matching
         * converter field in both directions.
         */
        public final static Property TransitionType = new Property(23, String.class, "transitionType", false, "TRANSITION_TYPE");
        public final static Property FilterType = new Property(24, String.class, "filterType", false, "FILTER_TYPE");
        public final static Property AdjustFilters = new Property(25, String.class, "adjustFilters", false, "ADJUST_FILTERS");
        public final static Property CurrentSeek = new Property(26, int.class, "currentSeek", false, "CURRENT_SEEK");
        public final static Property TrimPath = new Property(27, String.class, "trimPath", false, "TRIM_PATH");
        public final static Property Size = new Property(28, long.class, "size", false, "SIZE");
        public final static Property BitRate = new Property(29, int.class, "bitRate", false, "BIT_RATE");
        public final static Property Speed = new Property(30, float.class, "speed", false, "SPEED");
        public final static Property ReversePath = new Property(31, String.class, "reversePath", false, "REVERSE_PATH");
    }


    /**
     * Each DAO holds its own converters, and both bindValues overloads and both readEntity methods
     * use them. A value written with a converter's convertToDatabaseValue is therefore read back
     * with the same converter's convertToEntityProperty.
     */
    private final MediaTypeConverter mediaTypeConverter = new MediaTypeConverter();
    private final TransitionTypeConverter transitionTypeConverter = new TransitionTypeConverter();
    private final AfilterTypeConverter filterTypeConverter = new AfilterTypeConverter();
    private final AdjustAfilterConverter adjustFiltersConverter = new AdjustAfilterConverter();

    /**
     * Stays null when the single-argument constructor is used. attachEntity passes it to every
     * loaded entity, and getSelectDeep and loadCurrentDeep dereference it to reach the related
     * DAOs.
     */
    private DaoSession daoSession;

    /**
     * Built lazily inside _queryProject_DataSource under synchronized(this), then shared; each
     * caller works on a per-thread copy of it.
     */
    private Query<MediaItemData> project_DataSourceQuery;


    /**
     * Leaves daoSession null, so entities are attached with a null session and the deep-load
     * methods cannot obtain the related DAOs.
     */
    public MediaItemDataDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so that deep loads can reach the MediaMatrixData and DurationIntervalData
     * DAOs and attached entities receive it.
     */
    public MediaItemDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Either "IF NOT EXISTS " or empty. It is applied to both the table and the index, so
        // repeated calls with true leave an existing schema untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backing Java primitives are NOT NULL, while text columns and MEDIA_TYPE accept
        // NULL. This is why readEntity checks isNull only for the latter.
        db.execSQL("CREATE TABLE " + constraint + "\"MEDIA_ITEM_DATA\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"SEQ\" INTEGER NOT NULL ," + // 1: seq
                "\"PROJECT_ID\" TEXT," + // 2: projectId
                "\"MEDIA_ID\" TEXT PRIMARY KEY NOT NULL ," + // 3: mediaId
                "\"NAME\" TEXT," + // 4: name
                "\"PATH\" TEXT," + // 5: path
                "\"CROP_PATH\" TEXT," + // 6: cropPath
                "\"MEDIA_TYPE\" INTEGER," + // 7: mediaType
                "\"WIDTH\" INTEGER NOT NULL ," + // 8: width
                "\"HEIGHT\" INTEGER NOT NULL ," + // 9: height
                "\"ROTATION\" INTEGER NOT NULL ," + // 10: rotation
                "\"AFTER_ROTATION\" INTEGER NOT NULL ," + // 11: afterRotation
                "\"DURATION\" INTEGER NOT NULL ," + // 12: duration
                "\"TEMP_DURATION\" INTEGER NOT NULL ," + // 13: tempDuration
                "\"VIDEO_ORIGIN_DURATION\" INTEGER NOT NULL ," + // 14: videoOriginDuration
                "\"VIDEO_TRIM_AUDIO_PATH\" TEXT," + // 15: videoTrimAudioPath
                "\"EXTRAC_AUDIO_PATH\" TEXT," + // 16: extracAudioPath
                "\"VOLUME_PATH\" TEXT," + // 17: volumePath
                "\"TITLE\" TEXT," + // 18: title
                "\"VOLUME\" REAL NOT NULL ," + // 19: volume
                "\"MATRIX_VALUE\" TEXT," + // 20: matrixValue
                "\"FILTER_PROGRESS\" INTEGER NOT NULL ," + // 21: filterProgress
                "\"VMT_TRIM_DURATION\" INTEGER NOT NULL ," + // 22: vmtTrimDuration
                "\"TRANSITION_TYPE\" TEXT," + // 23: transitionType
                "\"FILTER_TYPE\" TEXT," + // 24: filterType
                "\"ADJUST_FILTERS\" TEXT," + // 25: adjustFilters
                "\"CURRENT_SEEK\" INTEGER NOT NULL ," + // 26: currentSeek
                "\"TRIM_PATH\" TEXT," + // 27: trimPath
                "\"SIZE\" INTEGER NOT NULL ," + // 28: size
                "\"BIT_RATE\" INTEGER NOT NULL ," + // 29: bitRate
                "\"SPEED\" REAL NOT NULL ," + // 30: speed
                "\"REVERSE_PATH\" TEXT);"); // 31: reversePath
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_MEDIA_ITEM_DATA_SEQ_DESC ON \"MEDIA_ITEM_DATA\"" +
                " (\"SEQ\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes together with the table, so the SEQ index needs no
        // separate statement here.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDIA_ITEM_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MediaItemData entity) {
        // Nullable fields are bound only when they are non-null. Clearing first makes a skipped
        // slot bind as NULL instead of keeping the value left over from the previous entity on a
        // reused statement.
        stmt.clearBindings();
        // Bind positions are 1-based: property ordinal 0 (id) binds at 1, and ordinal 31
        // (reversePath) binds at 32.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSeq());
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(3, projectId);
        }
 
        String mediaId = entity.getMediaId();
        // When mediaId is null this slot stays unbound, and the NOT NULL primary key rejects the
        // row when the statement executes.
        if (mediaId != null) {
            stmt.bindString(4, mediaId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(6, path);
        }
 
        String cropPath = entity.getCropPath();
        if (cropPath != null) {
            stmt.bindString(7, cropPath);
        }
 
        MediaType mediaType = entity.getMediaType();
        if (mediaType != null) {
            // The converter's result is bound as a long into the INTEGER column; readEntity turns
            // it back with cursor.getInt at offset 7.
            stmt.bindLong(8, mediaTypeConverter.convertToDatabaseValue(mediaType));
        }
        stmt.bindLong(9, entity.getWidth());
        stmt.bindLong(10, entity.getHeight());
        stmt.bindLong(11, entity.getRotation());
        stmt.bindLong(12, entity.getAfterRotation());
        stmt.bindLong(13, entity.getDuration());
        stmt.bindLong(14, entity.getTempDuration());
        stmt.bindLong(15, entity.getVideoOriginDuration());
 
        String videoTrimAudioPath = entity.getVideoTrimAudioPath();
        if (videoTrimAudioPath != null) {
            stmt.bindString(16, videoTrimAudioPath);
        }
 
        String extracAudioPath = entity.getExtracAudioPath();
        if (extracAudioPath != null) {
            stmt.bindString(17, extracAudioPath);
        }
 
        String volumePath = entity.getVolumePath();
        if (volumePath != null) {
            stmt.bindString(18, volumePath);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(19, title);
        }
        // The float volume is widened to double for binding and read back with getFloat, so the
        // stored REAL round-trips to the same float.
        stmt.bindDouble(20, entity.getVolume());
 
        String matrixValue = entity.getMatrixValue();
        if (matrixValue != null) {
            stmt.bindString(21, matrixValue);
        }
        stmt.bindLong(22, entity.getFilterProgress());
        stmt.bindLong(23, entity.getVmtTrimDuration());
 
        TransitionType transitionType = entity.getTransitionType();
        if (transitionType != null) {
            stmt.bindString(24, transitionTypeConverter.convertToDatabaseValue(transitionType));
        }
 
        MagicFilterType filterType = entity.getFilterType();
        if (filterType != null) {
            stmt.bindString(25, filterTypeConverter.convertToDatabaseValue(filterType));
        }
 
        List<b_2> adjustFilters = entity.getAdjustFilters();
        if (adjustFilters != null) {
            // The whole list is stored as one TEXT value and rebuilt from column 25 by the same
            // converter; a null list leaves the column NULL.
            stmt.bindString(26, adjustFiltersConverter.convertToDatabaseValue(adjustFilters));
        }
        stmt.bindLong(27, entity.getCurrentSeek());
 
        String trimPath = entity.getTrimPath();
        if (trimPath != null) {
            stmt.bindString(28, trimPath);
        }
        stmt.bindLong(29, entity.getSize());
        stmt.bindLong(30, entity.getBitRate());
        // Speed is stored like volume: it is widened to double for the REAL column and read back
        // as a float.
        stmt.bindDouble(31, entity.getSpeed());
 
        String reversePath = entity.getReversePath();
        if (reversePath != null) {
            stmt.bindString(32, reversePath);
        }
    }

    /**
     * Performs the same bindings as the Database-based overload above but on Android's
     * SQLiteStatement. A change to either overload must be repeated in the other, or the two write
     * paths will store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MediaItemData entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSeq());
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(3, projectId);
        }
 
        String mediaId = entity.getMediaId();
        if (mediaId != null) {
            stmt.bindString(4, mediaId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(6, path);
        }
 
        String cropPath = entity.getCropPath();
        if (cropPath != null) {
            stmt.bindString(7, cropPath);
        }
 
        MediaType mediaType = entity.getMediaType();
        if (mediaType != null) {
            stmt.bindLong(8, mediaTypeConverter.convertToDatabaseValue(mediaType));
        }
        stmt.bindLong(9, entity.getWidth());
        stmt.bindLong(10, entity.getHeight());
        stmt.bindLong(11, entity.getRotation());
        stmt.bindLong(12, entity.getAfterRotation());
        stmt.bindLong(13, entity.getDuration());
        stmt.bindLong(14, entity.getTempDuration());
        stmt.bindLong(15, entity.getVideoOriginDuration());
 
        String videoTrimAudioPath = entity.getVideoTrimAudioPath();
        if (videoTrimAudioPath != null) {
            stmt.bindString(16, videoTrimAudioPath);
        }
 
        String extracAudioPath = entity.getExtracAudioPath();
        if (extracAudioPath != null) {
            stmt.bindString(17, extracAudioPath);
        }
 
        String volumePath = entity.getVolumePath();
        if (volumePath != null) {
            stmt.bindString(18, volumePath);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(19, title);
        }
        stmt.bindDouble(20, entity.getVolume());
 
        String matrixValue = entity.getMatrixValue();
        if (matrixValue != null) {
            stmt.bindString(21, matrixValue);
        }
        stmt.bindLong(22, entity.getFilterProgress());
        stmt.bindLong(23, entity.getVmtTrimDuration());
 
        TransitionType transitionType = entity.getTransitionType();
        if (transitionType != null) {
            stmt.bindString(24, transitionTypeConverter.convertToDatabaseValue(transitionType));
        }
 
        MagicFilterType filterType = entity.getFilterType();
        if (filterType != null) {
            stmt.bindString(25, filterTypeConverter.convertToDatabaseValue(filterType));
        }
 
        List<b_2> adjustFilters = entity.getAdjustFilters();
        if (adjustFilters != null) {
            stmt.bindString(26, adjustFiltersConverter.convertToDatabaseValue(adjustFilters));
        }
        stmt.bindLong(27, entity.getCurrentSeek());
 
        String trimPath = entity.getTrimPath();
        if (trimPath != null) {
            stmt.bindString(28, trimPath);
        }
        stmt.bindLong(29, entity.getSize());
        stmt.bindLong(30, entity.getBitRate());
        stmt.bindDouble(31, entity.getSpeed());
 
        String reversePath = entity.getReversePath();
        if (reversePath != null) {
            stmt.bindString(32, reversePath);
        }
    }

    @Override
    protected final void attachEntity(MediaItemData entity) {
        super.attachEntity(entity);
        // Runs after the base class has registered the entity, and hands it this DAO's session,
        // which is null if the single-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset 3 is MEDIA_ID. A non-zero offset means this table's columns start partway through
        // a wider row, as happens with joins.
        return cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }    

    @Override
    public MediaItemData readEntity(Cursor cursor, int offset) {
        // Arguments must follow the MediaItemData constructor order, which matches the column
        // order. For example, with offset 0 the reversePath value comes from cursor column 31. NOT
        // NULL columns are read without an isNull check.
        MediaItemData entity = new MediaItemData( //
            cursor.getInt(offset + 0), // id
            cursor.getInt(offset + 1), // seq
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // projectId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mediaId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // path
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cropPath
            cursor.isNull(offset + 7) ? null : mediaTypeConverter.convertToEntityProperty(cursor.getInt(offset + 7)), // mediaType
            cursor.getInt(offset + 8), // width
            cursor.getInt(offset + 9), // height
            cursor.getInt(offset + 10), // rotation
            cursor.getInt(offset + 11), // afterRotation
            cursor.getLong(offset + 12), // duration
            cursor.getLong(offset + 13), // tempDuration
            cursor.getLong(offset + 14), // videoOriginDuration
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // videoTrimAudioPath
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // extracAudioPath
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // volumePath
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // title
            cursor.getFloat(offset + 19), // volume
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // matrixValue
            cursor.getInt(offset + 21), // filterProgress
            cursor.getLong(offset + 22), // vmtTrimDuration
            cursor.isNull(offset + 23) ? null : transitionTypeConverter.convertToEntityProperty(cursor.getString(offset + 23)), // transitionType
            cursor.isNull(offset + 24) ? null : filterTypeConverter.convertToEntityProperty(cursor.getString(offset + 24)), // filterType
            cursor.isNull(offset + 25) ? null : adjustFiltersConverter.convertToEntityProperty(cursor.getString(offset + 25)), // adjustFilters
            cursor.getInt(offset + 26), // currentSeek
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // trimPath
            cursor.getLong(offset + 28), // size
            cursor.getInt(offset + 29), // bitRate
            cursor.getFloat(offset + 30), // speed
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31) // reversePath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MediaItemData entity, int offset) {
        // Refreshes an existing instance in place with the same offsets as the constructor-based
        // readEntity, so both methods must change together.
        entity.setId(cursor.getInt(offset + 0));
        entity.setSeq(cursor.getInt(offset + 1));
        entity.setProjectId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMediaId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCropPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // A NULL MEDIA_TYPE becomes a null enum, and the converter is called only for stored
        // values.
        entity.setMediaType(cursor.isNull(offset + 7) ? null : mediaTypeConverter.convertToEntityProperty(cursor.getInt(offset + 7)));
        entity.setWidth(cursor.getInt(offset + 8));
        entity.setHeight(cursor.getInt(offset + 9));
        entity.setRotation(cursor.getInt(offset + 10));
        entity.setAfterRotation(cursor.getInt(offset + 11));
        entity.setDuration(cursor.getLong(offset + 12));
        entity.setTempDuration(cursor.getLong(offset + 13));
        entity.setVideoOriginDuration(cursor.getLong(offset + 14));
        entity.setVideoTrimAudioPath(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExtracAudioPath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setVolumePath(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTitle(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setVolume(cursor.getFloat(offset + 19));
        entity.setMatrixValue(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFilterProgress(cursor.getInt(offset + 21));
        entity.setVmtTrimDuration(cursor.getLong(offset + 22));
        // The transition, filter and adjust-filter columns are decoded only when they are
        // non-NULL, mirroring the write side, where null values are left unbound.
        entity.setTransitionType(cursor.isNull(offset + 23) ? null : transitionTypeConverter.convertToEntityProperty(cursor.getString(offset + 23)));
        entity.setFilterType(cursor.isNull(offset + 24) ? null : filterTypeConverter.convertToEntityProperty(cursor.getString(offset + 24)));
        entity.setAdjustFilters(cursor.isNull(offset + 25) ? null : adjustFiltersConverter.convertToEntityProperty(cursor.getString(offset + 25)));
        entity.setCurrentSeek(cursor.getInt(offset + 26));
        entity.setTrimPath(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setSize(cursor.getLong(offset + 28));
        entity.setBitRate(cursor.getInt(offset + 29));
        entity.setSpeed(cursor.getFloat(offset + 30));
        entity.setReversePath(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
     }
    
    @Override
    protected final String updateKeyAfterInsert(MediaItemData entity, long rowId) {
        // The key is the caller-supplied mediaId, so the SQLite rowId returned by the insert is
        // ignored.
        return entity.getMediaId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MediaItemData entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getMediaId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MediaItemData entity) {
        // An entity whose mediaId is null counts as having no key.
        return entity.getMediaId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run UPDATE statements for this entity type.
        return true;
    }
    
    /**
     * Builds the joined SELECT once and caches it in selectDeep. The columns are listed as T (this
     * table), then T0, then T1, and loadCurrentDeep relies on exactly that order. The trailing
     * space lets callers append a WHERE clause directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getMediaMatrixDataDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getDurationIntervalDataDao().getAllColumns());
            builder.append(" FROM MEDIA_ITEM_DATA T");
            // LEFT JOIN keeps media items that have no related rows. An item that matches several
            // related rows appears once per match.
            builder.append(" LEFT JOIN MEDIA_MATRIX_DATA T0 ON T.\"MEDIA_ID\"=T0.\"PARENTID\"");
            builder.append(" LEFT JOIN DURATION_INTERVAL_DATA T1 ON T.\"MEDIA_ID\"=T1.\"PARENT_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected MediaItemData loadCurrentDeep(Cursor cursor, boolean lock) {
        // This table's columns lead the joined row, so the entity is read from offset 0.
        MediaItemData entity = loadCurrent(cursor, 0, lock);
        // This DAO has 32 columns, so the matrix columns start at offset 32. If the matrix DAO has
        // m columns, the interval columns start at 32 + m.
        int offset = getAllColumns().length;

        entity.setMediaMatrix(loadCurrentOther(daoSession.getMediaMatrixDataDao(), cursor, offset));
        offset += daoSession.getMediaMatrixDataDao().getAllColumns().length;

        // Uses the offset already advanced past the T0 columns, because T1 comes last in
        // getSelectDeep.
        entity.setVideoCutInterval(loadCurrentOther(daoSession.getDurationIntervalDataDao(), cursor, offset));

        return entity;    
    }

    public MediaItemData loadDeep(Long key) {
        // The base class throws here unless the entity has exactly one primary-key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        // Appends a placeholder equality test on the T-qualified primary key column to the cached
        // deep SELECT.
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key's string form is bound to the single placeholder and compared against MEDIA_ID.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // An empty result returns null. More than one row throws IllegalStateException, which
            // also happens when the joins multiply the rows for one item.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes true because no batch lock is held here, unlike loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the early null return and the
            // exception.
            cursor.close();
        }
    }
    
    
    /** Reads all available rows from the given cursor and returns a list of new MediaItemData objects. */
    public List<MediaItemData> loadAllDeepFromCursor(Cursor cursor) {
        // Presizes the list to the row count so that it does not grow while rows are loaded.
        int count = cursor.getCount();
        List<MediaItemData> list = new ArrayList<MediaItemData>(count);
        
        // An empty cursor returns an empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            // Takes the identity-scope lock once for the whole batch and reserves room for count
            // entries. loadCurrentDeep is therefore called with lock false, and the finally block
            // releases the lock even if a row fails.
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
    
    protected List<MediaItemData> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Closes the cursor even when loading throws, so callers of this helper never close it
            // themselves.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<MediaItemData> queryDeep(String where, String... selectionArg) {
        // The where string is appended verbatim after the deep SELECT's trailing space, so it must
        // begin with its own keyword, such as WHERE. It can refer to the aliases T, T0 and T1, and
        // selectionArg fills its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
    public List<MediaItemData> _queryProject_DataSource(String projectId) {
        // The lock covers only the lazy build, so that two threads cannot both create and assign
        // the shared query.
        synchronized (this) {
            if (project_DataSourceQuery == null) {
                QueryBuilder<MediaItemData> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0 as a placeholder; the real projectId is set on
                // each call below.
                queryBuilder.where(Properties.ProjectId.eq(null));
                project_DataSourceQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by this thread, so setParameter here does not
        // change the parameter another thread is using.
        Query<MediaItemData> query = project_DataSourceQuery.forCurrentThread();
        query.setParameter(0, projectId);
        return query.list();
    }

    /**
     * Cache for getSelectDeep; it stays null until the first deep query builds the SQL.
     */
    private String selectDeep;

}
