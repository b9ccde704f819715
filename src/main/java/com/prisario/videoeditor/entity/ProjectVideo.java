package com.prisario.videoeditor.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.prisario.videoeditor.entity.localRepository.DateConverters;

import java.io.Serializable;
import java.util.Date;

/**
 * 导出的视频
 */
@Entity(indices = {@Index(name = "IDX_PROJECT_VIDEO_CREATE_TIME_DESC", value = "CREATE_TIME", orders = Index.Order.DESC)}, tableName = "PROJECT_VIDEO")
public class ProjectVideo implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public ProjectVideo() {
    }


    public Date getCreateTime() {
        return this.createTime;
    }

    public long getDuration() {
        return this.duration;
    }

    public Long getId() {
        return this.id;
    }

    // getIsSelect and isSelect read the same flag, and setIsSelect and setSelect write it, so
    // either naming style works.
    public boolean getIsSelect() {
        return this.isSelect;
    }

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    public Date getUpdateTime() {
        return this.updateTime;
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * @param id         id
     * @param createTime 创建时间
     * @param updateTime 更新时间
     * @param duration   时长
     * @param path       路径
     * @param name       名字
     */
    public ProjectVideo(Long id, Date createTime, Date updateTime, long duration, String path, String name) {
        // Copies the id as given; a null id leaves the key for Room to generate on insert.
        this.id = id;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.duration = duration;
        this.path = path;
        this.name = name;
    }

    public ProjectVideo(String name, String path, long duration, long time) {
        // Builds an unsaved record: id and createTime stay null, and time, in epoch milliseconds,
        // becomes updateTime. For example, 1000 gives a Date one second after the epoch.
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.updateTime = new Date(time);
    }

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private Long id;

    @ColumnInfo(name = "CREATE_TIME")
    @TypeConverters({DateConverters.class})
    private Date createTime;

    @ColumnInfo(name = "UPDATE_TIME")
    @TypeConverters({DateConverters.class})
    private Date updateTime;

    @ColumnInfo(name = "DURATION")
    private long duration;

    @ColumnInfo(name = "PATH")
    private String path;

    @ColumnInfo(name = "NAME")
    private String name;

    @Ignore
    private boolean isSelect;//是否选中

}
