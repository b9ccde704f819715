/*
 * Room entity for one volume-marked span of an audio track, stored in AUDIO_DURATION_DATA. The key
 * is the pair of project id and media id, so one audio in one project has at most one such row.
 * Start, end and volume are plain columns. Both key columns are non-null and default to empty
 * strings.
 */
package com.prisario.videoeditor.entity.localRepository;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import java.io.Serializable;

/**
 * 配乐时长数据
 */
@Entity(
        primaryKeys = {"PROJECT_ID","MEDIA_ID"},
        tableName = "AUDIO_DURATION_DATA"
)
public class AudioDurationData implements Serializable, Cloneable {

    @Ignore
    private static final long serialVersionUID = 1L;

    /**
     * 所属工程ID
     */
    @ColumnInfo(name = "PROJECT_ID")
    @NonNull
    private String projectId = "";
    /**
     * 所属的音频ID
     */
    @ColumnInfo(name = "MEDIA_ID")
    @NonNull
    private String mediaId = "";
    /**
     * 音频时长标记点开始位置
     */
    @ColumnInfo(name = "START")
    private int start;
    /**
     * 音频时间标记点结束位置
     */
    @ColumnInfo(name = "END")
    private int end;
    /**
     * 音频时长标记片段的音量
     */
    @ColumnInfo(name = "VOLUME")
    private float volume;

    // Leaves projectId and mediaId as empty strings, so the key must be set before two such rows
    // are saved, or they share a key.
    public AudioDurationData(int start, int end, float volume) {
        this.start = start;
        this.end = end;
        this.volume = volume;
    }
    public AudioDurationData(String projectId, String mediaId, int start, int end, float volume) {
        this.projectId = projectId;
        this.mediaId = mediaId;
        this.start = start;
        this.end = end;
        this.volume = volume;
    }
    public AudioDurationData() { }

    // Length of the span as end minus start: start 1000 and end 3500 give 2500, and the result is
    // negative when end lies before start.
    public int getInterval() {
        return end - start;
    }

    //*********** Setting && Getting
    public int getEnd() {
        return end;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getProjectId() {
        return this.projectId;
    }

    public int getStart() {
        return start;
    }

    public float getVolume() {
        return volume;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
