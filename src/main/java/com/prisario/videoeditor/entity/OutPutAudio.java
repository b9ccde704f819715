package com.prisario.videoeditor.entity;

import androidx.annotation.Nullable;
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
 * 导出的音频
 */
@Entity(indices = {@Index(name = "IDX_OUT_PUT_AUDIO_CREATE_TIME_DESC", value = "CREATE_TIME", orders = Index.Order.DESC)}, tableName = "OUT_PUT_AUDIO")
public class OutPutAudio implements Serializable, Cloneable {

    // Pinned to 1 so that serialized instances stay readable while the field layout stays
    // compatible.
    private static final long serialVersionUID = 1L;

    public OutPutAudio() {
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

    // getIsSelect and isSelect both return the same flag, and setIsSelect and setSelect both write
    // it, so either pair of names can be used.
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
    public OutPutAudio(long id, Date createTime, Date updateTime, long duration, String path, String name) {
        // The primitive id is boxed here, so rows built through this overload always carry a
        // non-null key.
        this.id = id;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.duration = duration;
        this.path = path;
        this.name = name;
    }

    /**
     * @param id         id
     * @param createTime 创建时间
     * @param updateTime 更新时间
     * @param duration   时长
     * @param path       路径
     * @param name       名字
     */
    public OutPutAudio(Long id, Date createTime, Date updateTime, long duration, String path, String name) {
        // A null id is kept as null, which leaves the key unset so Room's auto-generation assigns
        // one on insert.
        this.id = id;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.duration = duration;
        this.path = path;
        this.name = name;
    }

    @Ignore
    public OutPutAudio(String name, String path, long duration, long updateTime) {
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.updateTime = new Date(updateTime);
    }

    @Nullable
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
