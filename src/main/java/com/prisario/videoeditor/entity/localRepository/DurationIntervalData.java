/*
 * Room entity for a time span owned by another record, keyed by PARENT_ID alone, so each owner id
 * has at most one span row. The span is a pair of int start and end values. getInterval gives its
 * length, and isInRange tests whether a time falls inside it, both ends included. clone gives a
 * copy that changes independently of the original.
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
 * 提取音频 \ 涂鸦 数据模型
 */
@Entity(
    tableName = "DURATION_INTERVAL_DATA"
)
public class DurationIntervalData implements Serializable, Cloneable {
    @Ignore
    private static final long serialVersionUID = 1L;
    /**
     * 时长片段所属者ID  如果是音频提取 就是音频ID  如果是涂鸦 就是doodle模型ID
     */
    @ColumnInfo(name = "PARENT_ID")
    @PrimaryKey
    @NonNull
    private String parentId = "";
    /**
     * 对音频提取作用对象所属的工程ID
     */
    @ColumnInfo(name = "PROJECT_ID")
    private String projectId;

    /**
     * 音频时长标记点开始位置
     */
    @ColumnInfo(name = "START_DURATION")
    private int startDuration;
    /**
     *  音频时间标记点结束位置
     */
    @ColumnInfo(name = "END_DURATION")
    private int endDuration;

    /**
     * Leaves parentId as an empty string and projectId as null.
     */
    public DurationIntervalData() {
    }
    public DurationIntervalData(String projectId, String parentId, int startDuration, int endDuration, int position) {
        this.projectId = projectId;
        this.parentId = parentId;
        this.startDuration = startDuration;
        this.endDuration = endDuration;
    }
    public DurationIntervalData(String projectId, String parentId, int startDuration, int endDuration) {
        this.projectId = projectId;
        this.parentId = parentId;
        this.startDuration = startDuration;
        this.endDuration = endDuration;
    }

    public int getEndDuration() {
        return endDuration;
    }

    /**
     * End minus start: 2000 to 5000 gives 3000, and the result is negative when end precedes
     * start.
     */
    public int getInterval() {
        return endDuration - startDuration;
    }

    public String getParentId() {
        return parentId;
    }

    public String getProjectId() {
        return this.projectId;
    }

    public int getStartDuration() {
        return startDuration;
    }

    /**
     * Inclusive at both ends: with 2000 to 5000, both 2000 and 5000 count but 5001 does not. If
     * start exceeds end, no value is in range.
     */
    public boolean isInRange(int duration) {
        return (startDuration <= duration) && (duration <= endDuration);
    }

    public void setEndDuration(int endDuration) {
        this.endDuration = endDuration;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setStartDuration(int startDuration) {
        this.startDuration = startDuration;
    }


    // ****** @Overriding method
    @Override
    public DurationIntervalData clone() {
        // Object.clone copies the two ints and the two String references; Strings are immutable,
        // so the copy changes independently of the original.
        DurationIntervalData durationData = null;
        try {
            durationData = (DurationIntervalData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return durationData;
    }

    /**
     * Builds an id from the literal prefix "seq_duration_+", plus sign included, and a random
     * UUID, new on each call.
     */
    public static String DurationIntervalIdCreate() {
        return "seq_duration_+" + UUID.randomUUID().toString();
    }
}
