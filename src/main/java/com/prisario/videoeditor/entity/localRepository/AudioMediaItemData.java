/*
 * Room entity for one audio track of a project, keyed by AUDIO_ID. It holds the track's source and
 * derived file paths, cut points, durations, size, title, mix volume, recording flag and a type
 * code. The durationInterval field is marked @Ignore, so Room never writes or reads it, and it
 * stays null after loading until code attaches it. Its own documentation says DurationIntervalData
 * keys such a span by the audio id. Constructors differ in whether they create an id, and clone
 * gives a shallow copy.
 */
package com.prisario.videoeditor.entity.localRepository;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.UUID;

/**
 * 音频媒体对象
 */
@Entity(
        tableName = "AUDIO_MEDIA_ITEM_DATA"
)
public class AudioMediaItemData implements Serializable, Cloneable {
    @Ignore
    private static final long serialVersionUID = 1L;

    /**
     * 配音音频ID
     */
    @ColumnInfo(name = "AUDIO_ID")
    @PrimaryKey
    @NonNull
    private String audioId = "";
    /**
     * 总工程ID
     */
    @ColumnInfo(name = "PROJECT_ID")
    private String projectId;
    /**
     * 音乐路径
     */
    @ColumnInfo(name = "PATH")
    private String path;
    /**
     * 音频原始文件路径
     */
    @ColumnInfo(name = "ORIGIN_PATH")
    private String originPath;
    /**
     * 从原始音频文件中从取出的原始音频文件的时长
     */
    @ColumnInfo(name = "ORIGIN_DURATION")
    private long originDuration;
    /**
     * 配乐音频裁剪的开始点时长
     */
    @ColumnInfo(name = "CUT_START")
    private long cutStart;
    /**
     * 配乐音频裁剪的结束点时长
     */
    @ColumnInfo(name = "CUAT_END")
    private long cuatEnd;
    /**
     * 配乐音频裁剪后的文件时长
     */
    @ColumnInfo(name = "CUT_END")
    private long cutEnd;
    /**
     * 派乐音频文件的总时长
     */
    @ColumnInfo(name = "DURATION")
    private long duration;
    /**
     * 配乐音频的总大小
     */
    @ColumnInfo(name = "SIZE")
    private long size;
    /**
     * 配乐音频的名称
     */
    @ColumnInfo(name = "TITLE")
    private String title;
    /**
     * 混合后的音频文件路径
     */
    @ColumnInfo(name = "MURGE_PATH")
    private String murgePath;
    /**
     * 混乐混合文件位移后的文件路径
     */
    @ColumnInfo(name = "MURGE_OFFSET_PATH")
    private String murgeOffsetPath;
    /**
     * 音量混合后的文件路径
     */
    @ColumnInfo(name = "VOLUME_PATH")
    private String volumePath;
    /**
     * 混合后音量的配置参数
     */
    @ColumnInfo(name = "VOLUME")
    private float volume;
    /**
     * 是否为录音
     */
    @ColumnInfo(name = "IS_RECORD")
    private boolean isRecord;

    /**
     * 音频类别类型，默认 -2
     */
    @ColumnInfo(name = "TYPE")
    private int type;

    /**
     * 音频起止时间
     */
    @Ignore
    public DurationIntervalData durationInterval;

    /**
     * Builds an id from the literal prefix "seq_audio_+", plus sign included, and a random UUID,
     * so each call yields a new key.
     */
    public static String audioIdCreate() {
        return "seq_audio_+" + UUID.randomUUID().toString();
    }

    /**
     * Sets type to the -2 default and volume to 0.5 but creates no id. audioId keeps its
     * empty-string default, so items built this way share one primary key until setAudioId is
     * called.
     */
    public AudioMediaItemData(String path) {
        this.type = -2;
        this.path = path;
        volume = 0.5f;
    }

    /**
     * Uses the same defaults as the path constructor and also generates a new audioId; path and
     * every other column stay null, zero or false.
     */
    public AudioMediaItemData() {
        this.type = -2;
        volume = 0.5f;
        audioId = audioIdCreate();
    }

    /**
     * Takes every persisted column and sets it as given, with no defaults applied, so type and
     * volume come only from the caller here.
     */
    public AudioMediaItemData(@NonNull String audioId, String projectId, String path, String originPath, long originDuration,
                              long cutStart, long cuatEnd, long cutEnd, long duration, long size,
                              String title, String murgePath, String murgeOffsetPath, String volumePath, float volume, boolean isRecord,int type) {
        this.audioId = audioId;
        this.projectId = projectId;
        this.path = path;
        this.originPath = originPath;
        this.originDuration = originDuration;
        this.cutStart = cutStart;
        this.cuatEnd = cuatEnd;
        this.cutEnd = cutEnd;
        this.duration = duration;
        this.size = size;
        this.title = title;
        this.murgePath = murgePath;
        this.murgeOffsetPath = murgeOffsetPath;
        this.volumePath = volumePath;
        this.volume = volume;
        this.isRecord = isRecord;
        this.type= type;
    }


    @NonNull
    public String getAudioId() {
        return audioId;
    }

    /**
     * CUAT_END and CUT_END are separate columns with separate accessors; keep each getter and
     * setter paired with its own column.
     */
    public long getCuatEnd() {
        return cuatEnd;
    }

    public long getCutEnd() {
        return cutEnd;
    }

    public long getCutStart() {
        return cutStart;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * The field is also public, so callers can read or assign it without these accessors.
     */
    public DurationIntervalData getDurationInterval() {
        return durationInterval;
    }


    public String getMurgeOffsetPath() {
        return murgeOffsetPath;
    }

    public String getMurgePath() {
        return murgePath;
    }

    public long getOriginDuration() {
        return originDuration;
    }

    public String getOriginPath() {
        return originPath;
    }

    public String getPath() {
        return path;
    }

    public String getProjectId() {
        return projectId;
    }

    public boolean getRecord() {
        return isRecord;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * The value is 0.5 unless set, when the item comes from either shorter constructor.
     */
    public float getVolume() {
        return volume;
    }

    public String getVolumePath() {
        return volumePath;
    }


    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public void setCuatEnd(long cuatEnd) {
        this.cuatEnd = cuatEnd;
    }

    public void setCutEnd(long cutEnd) {
        this.cutEnd = cutEnd;
    }

    public void setCutStart(long cutStart) {
        this.cutStart = cutStart;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDurationInterval(DurationIntervalData durationInterval) {
        this.durationInterval = durationInterval;
    }

    public void setMurgeOffsetPath(String murgeOffsetPath) {
        this.murgeOffsetPath = murgeOffsetPath;
    }

    public void setMurgePath(String murgePath) {
        this.murgePath = murgePath;
    }

    public void setOriginDuration(long originDuration) {
        this.originDuration = originDuration;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setRecord(boolean record) {
        isRecord = record;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setVolumePath(String volumePath) {
        this.volumePath = volumePath;
    }

    /**
     * Prints under the label AudioMediaItem and leaves out audioId, originPath, originDuration,
     * the cut points, isRecord and type.
     */
    @Override
    public String toString() {
        return "AudioMediaItem{" +
                "projectId='" + projectId + '\'' +
                ", path='" + path + '\'' +
                ", duration=" + duration +
                ", size=" + size +
                ", durationInterval=" + durationInterval +
                ", title='" + title + '\'' +
                ", murgePath='" + murgePath + '\'' +
                ", murgeOffsetPath='" + murgeOffsetPath + '\'' +
                ", volumePath='" + volumePath + '\'' +
                ", volume=" + volume +
                '}';
    }

    /**
     * Shallow copy through Object.clone: the clone shares the same DurationIntervalData object, so
     * editing that interval through either item changes both. Copy the interval separately when
     * the two items need independent spans. The catch returns null only if cloning is refused,
     * which the Cloneable on this class rules out.
     */
    @Override
    public AudioMediaItemData clone() {
        AudioMediaItemData audioMediaItemData = null;
        try {
            audioMediaItemData = (AudioMediaItemData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return audioMediaItemData;
    }
}
