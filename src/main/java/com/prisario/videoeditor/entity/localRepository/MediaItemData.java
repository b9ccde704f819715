/*
 * Room entity for one media clip in a project, with one row per clip in MEDIA_ITEM_DATA, keyed by
 * a string media id and indexed on SEQ in descending order. It holds the source and derived file
 * paths, size and rotation, several durations, audio settings, speed, and the chosen filter and
 * transition. Enum and list columns are turned into storable values by the type converter classes
 * named on each field. The transform and cut-interval objects are not stored in this table because
 * Room skips them. The no-argument constructor gives each new item a random id, and clone makes a
 * shallow copy.
 */
package com.prisario.videoeditor.entity.localRepository;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.prisario.mediasdk.module.entity.MediaType;
import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

import filter.ImageFilter;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

/**
 * Index on SEQ, the field declared further down, in descending order; it speeds lookups and
 * sorting by sequence but does not make SEQ unique.
 */
@Entity(tableName = "MEDIA_ITEM_DATA", indices = {@Index(value = "SEQ", name = "IDX_MEDIA_ITEM_DATA_SEQ_DESC", orders = Index.Order.DESC)})
public class MediaItemData implements Serializable, Cloneable {
    // Room ignores this field; it fixes the serialization version so that serialized instances
    // stay readable while the field layout stays compatible.
    @Ignore
    private static final long serialVersionUID = 1L;
    // Plain integer column, not the primary key. Nothing here generates it, so it stays 0 unless
    // setId or the full constructor sets it.
    @ColumnInfo(name = "ID")
    private int id;
    @ColumnInfo(name = "PROJECT_ID")
    private String projectId;
    // Primary key of the table. The empty-string initializer keeps it non-null before any
    // constructor body runs, and the no-argument constructor replaces it with a generated id.
    @NonNull
    @ColumnInfo(name = "MEDIA_ID")
    @PrimaryKey
    private String mediaId = "";
    @ColumnInfo(name = "NAME")
    protected String name;
    @ColumnInfo(name = "PATH")
    protected String path;
    @ColumnInfo(name = "CROP_PATH")
    private String cropPath;
    // Stored as MediaType's integer id through MediaTypeConverter and mapped back to the enum on
    // read.
    @TypeConverters(MediaTypeConverter.class)
    @ColumnInfo(name = "MEDIA_TYPE")
    protected MediaType mediaType;
    @ColumnInfo(name = "WIDTH")
    protected int width;
    @ColumnInfo(name = "HEIGHT")
    protected int height;
    @ColumnInfo(name = "ROTATION")
    protected int rotation;
    @ColumnInfo(name = "AFTER_ROTATION")
    private int afterRotation;
    @ColumnInfo(name = "DURATION")
    protected long duration;
    @ColumnInfo(name = "TEMP_DURATION")
    private long tempDuration;
    @ColumnInfo(name = "VIDEO_ORIGIN_DURATION")
    public long videoOriginDuration;
    @ColumnInfo(name = "VIDEO_TRIM_AUDIO_PATH")
    private String videoTrimAudioPath;
    @ColumnInfo(name = "EXTRAC_AUDIO_PATH")
    private String extracAudioPath;
    @ColumnInfo(name = "VOLUME_PATH")
    private String volumePath;
    @ColumnInfo(name = "TITLE")
    private String title;
    @ColumnInfo(name = "VOLUME")
    private float volume;
    @ColumnInfo(name = "MATRIX_VALUE")
    private String matrixValue;
    @ColumnInfo(name = "FILTER_PROGRESS")
    private int filterProgress;
    @ColumnInfo(name = "TRANSITION_TYPE")
    @TypeConverters(TransitionTypeConverter.class)
    protected TransitionType transitionType;
    @ColumnInfo(name = "FILTER_TYPE")
    @TypeConverters(AfilterTypeConverter.class)
    protected MagicFilterType filterType;
    // The whole filter list goes into one column through AdjustAfilterConverter. The setter, the
    // full constructor and clone all keep the caller's list reference rather than copying it.
    @ColumnInfo(name = "ADJUST_FILTERS")
    @TypeConverters(AdjustAfilterConverter.class)
    protected List<ImageFilter> adjustFilters;
    @ColumnInfo(name = "CURRENT_SEEK")
    public int currentSeek;
    @ColumnInfo(name = "TRIM_PATH")
    protected String trimPath;
    // Ignored by Room, so the transform is not part of this row and stays null after a database
    // read until it is set.
    @Ignore
    public MediaMatrixData mediaMatrix;
    // Ignored by Room like mediaMatrix, so the cut interval is not saved with the row and is null
    // after a read until it is set.
    @Ignore
    public DurationIntervalData videoCutInterval;
    @ColumnInfo(name = "SIZE")
    private long size;
    @ColumnInfo(name = "BIT_RATE")
    private int bitRate;
    @ColumnInfo(name = "SPEED")
    private float speed;
    @ColumnInfo(name = "REVERSE_PATH")
    private String reversePath;

    public String getExtracAudioPath() {
        return extracAudioPath;
    }

    public List<ImageFilter> getAdjustFilters() {
        return adjustFilters;
    }

    public int getAfterRotation() {
        return afterRotation;
    }

    public int getBitRate() {
        return bitRate;
    }

    public String getCropPath() {
        return cropPath;
    }

    public int getCurrentSeek() {
        return currentSeek;
    }

    public long getDuration() {
        return duration;
    }

    public int getFilterProgress() {
        return filterProgress;
    }

    public MagicFilterType getFilterType() {
        return filterType;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public String getMatrixValue() {
        return matrixValue;
    }

    public String getMediaId() {
        return mediaId;
    }

    public MediaMatrixData getMediaMatrix() {
        return mediaMatrix;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getReversePath() {
        return reversePath;
    }

    public int getRotation() {
        return rotation;
    }

    public int getSeq() {
        return seq;
    }

    public long getSize() {
        return size;
    }

    public float getSpeed() {
        return speed;
    }

    // Sequence number of the clip; this is the column the entity's descending index covers.
    @ColumnInfo(name = "SEQ")
    private int seq;

    public long getTempDuration() {
        return tempDuration;
    }

    public String getTitle() {
        return title;
    }

    public TransitionType getTransitionType() {
        return transitionType;
    }

    public String getTrimPath() {
        return trimPath;
    }

    public DurationIntervalData getVideoCutInterval() {
        return videoCutInterval;
    }

    public long getVideoOriginDuration() {
        return videoOriginDuration;
    }

    public String getVideoTrimAudioPath() {
        return videoTrimAudioPath;
    }

    public long getVmtTrimDuration() {
        return vmtTrimDuration;
    }

    public float getVolume() {
        return volume;
    }

    public String getVolumePath() {
        return volumePath;
    }

    public int getWidth() {
        return width;
    }

    public void setAdjustFilters(List<ImageFilter> adjustFilters) {
        this.adjustFilters = adjustFilters;
    }

    public void setAfterRotation(int afterRotation) {
        this.afterRotation = afterRotation;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setCropPath(String cropPath) {
        this.cropPath = cropPath;
    }

    public void setCurrentSeek(int currentSeek) {
        this.currentSeek = currentSeek;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setExtracAudioPath(String extracAudioPath) {
        this.extracAudioPath = extracAudioPath;
    }

    public void setFilterProgress(int filterProgress) {
        this.filterProgress = filterProgress;
    }

    public void setFilterType(MagicFilterType filterType) {
        this.filterType = filterType;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMatrixValue(String matrixValue) {
        this.matrixValue = matrixValue;
    }

    // Changing this value changes the primary key, so a later Room update or delete targets a
    // different row.
    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaMatrix(MediaMatrixData mediaMatrix) {
        this.mediaMatrix = mediaMatrix;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setReversePath(String reversePath) {
        this.reversePath = reversePath;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTempDuration(long tempDuration) {
        this.tempDuration = tempDuration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTransitionType(TransitionType transitionType) {
        this.transitionType = transitionType;
    }

    public void setTrimPath(String trimPath) {
        this.trimPath = trimPath;
    }

    public void setVideoCutInterval(DurationIntervalData videoCutInterval) {
        this.videoCutInterval = videoCutInterval;
    }

    public void setVideoOriginDuration(long videoOriginDuration) {
        this.videoOriginDuration = videoOriginDuration;
    }

    public void setVideoTrimAudioPath(String videoTrimAudioPath) {
        this.videoTrimAudioPath = videoTrimAudioPath;
    }

    public void setVmtTrimDuration(long vmtTrimDuration) {
        this.vmtTrimDuration = vmtTrimDuration;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setVolumePath(String volumePath) {
        this.volumePath = volumePath;
    }

    public void setWidth(int width) {
        this.width = width;
    }
    // Not a parameter of the full constructor, so it keeps 0 there until setVmtTrimDuration is
    // called.
    @ColumnInfo(name = "VMT_TRIM_DURATION")
    private long vmtTrimDuration;

    // Generates a fresh id on each construction, so each item made this way gets its own primary
    // key.
    public MediaItemData() {
        mediaId = createMeidaId();
    }

    @Override
    public String toString() {
        // Covers only the identity, source and geometry fields; derived paths and the audio,
        // filter and speed settings are left out.
        return "MediaItem{" +
                "projectId='" + projectId +
                ", name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", mediaType=" + mediaType +
                ", width=" + width +
                ", height=" + height +
                ", rotation=" + rotation +
                ", duration=" + duration +
                '}';
    }

    // Shallow copy made by Object.clone. Primitives and strings are copied, but adjustFilters,
    // mediaMatrix and videoCutInterval still refer to the same objects as in the original, so a
    // change made through one copy shows in the other. The copy also keeps the same mediaId and so
    // maps to the same database row.
    @Override
    public MediaItemData clone() {
        MediaItemData obj = null;
        try {
            obj = (MediaItemData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }

    // Builds the fixed prefix plus a random UUID, for example "seq_media_" followed by a
    // 36-character string such as 123e4567-e89b-12d3-a456-426614174000, giving 46 characters in
    // all.
    public static String createMeidaId() {
        return "seq_media_" + UUID.randomUUID().toString();
    }

    // Sets only the media type. Unlike the no-argument constructor, it leaves mediaId at its
    // empty-string initializer instead of generating one.
    public MediaItemData(MediaType mMediaType) {
        super();
        mediaType = mMediaType;
    }

    // Sets only the path and, like the MediaType constructor, leaves mediaId ungenerated.
    public MediaItemData(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object that) {
        if (!(that instanceof MediaItemData)) {
            return false;
        }
        MediaItemData mData = (MediaItemData) that;
        if (super.equals(that) && (mData.getMediaId() == this.mediaId)) {
            return true;
        }
        return false;
    }

    // Takes every persisted column except vmtTrimDuration and stores each value as given,
    // including the caller's list reference. Unlike the no-argument constructor, it uses the
    // caller's mediaId as the primary key.
    public MediaItemData(int id, int seq, String projectId, @NonNull String mediaId, String name, String path, String cropPath, MediaType mediaType, int width,
                         int height, int rotation, int afterRotation, long duration, long tempDuration, long videoOriginDuration, String videoTrimAudioPath,
                         String extracAudioPath, String volumePath, String title, float volume, String matrixValue, int filterProgress, TransitionType transitionType,
                         MagicFilterType filterType, List<ImageFilter> adjustFilters, int currentSeek, String trimPath, long size, int bitRate, float speed,
                         String reversePath) {
        super();
        this.id = id;
        this.seq = seq;
        this.projectId = projectId;
        this.mediaId = mediaId;
        this.name = name;
        this.path = path;
        this.cropPath = cropPath;
        this.mediaType = mediaType;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.afterRotation = afterRotation;
        this.duration = duration;
        this.tempDuration = tempDuration;
        this.videoOriginDuration = videoOriginDuration;
        this.videoTrimAudioPath = videoTrimAudioPath;
        this.extracAudioPath = extracAudioPath;
        this.volumePath = volumePath;
        this.title = title;
        this.volume = volume;
        this.matrixValue = matrixValue;
        this.filterProgress = filterProgress;
        this.transitionType = transitionType;
        this.filterType = filterType;
        this.adjustFilters = adjustFilters;
        this.currentSeek = currentSeek;
        this.trimPath = trimPath;
        this.size = size;
        this.bitRate = bitRate;
        this.speed = speed;
        this.reversePath = reversePath;
    }
}
