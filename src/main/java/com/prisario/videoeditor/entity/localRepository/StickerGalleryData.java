/*
 * Room entity in STICKER_GALLERY_DATA that records a sticker image by file path, together with a
 * resource id, a GIF flag, a gallery flag and an optional update time converted by DateConverters.
 * The no-argument constructor leaves path empty, both flags false and the resource id 0, and the
 * full constructor sets every column at once.
 */
package com.prisario.videoeditor.entity.localRepository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.TypeConverters;

import java.io.Serializable;
import java.util.Date;

/**
 * Composite key on RESOURCE_ID and PATH. The same path under two resource ids makes two rows,
 * while repeating both values targets the same row.
 */
@Entity(tableName = "STICKER_GALLERY_DATA", primaryKeys = {"RESOURCE_ID","PATH"})
public class StickerGalleryData implements Serializable , Cloneable{

    private static final long serialVersionUID = 1L;


    @NonNull
    @ColumnInfo(name = "PATH")
    private String path = "";
    @ColumnInfo(name = "IS_GIF")
    private boolean isGif;
    @ColumnInfo(name = "RESOURCE_ID")
    private int resourceId;
    @ColumnInfo(name = "IS_GALLERY")
    private boolean isGallery;
    // May be null, for example after the no-argument constructor; DateConverters maps it to and
    // from its column value.
    @Nullable
    @ColumnInfo(name = "UPDATE_TIME")
    @TypeConverters(DateConverters.class)
    private Date updateTime;

    public boolean getIsGallery() {
        return isGallery;
    }

    public boolean getIsGif() {
        return isGif;
    }

    public String getPath() {
        return path;
    }

    public int getResourceId() {
        return resourceId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setIsGallery(boolean gallery) {
        isGallery = gallery;
    }

    public void setIsGif(boolean gif) {
        isGif = gif;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public StickerGalleryData(String path, boolean isGif, int resourceId, boolean isGallery, Date updateTime) {
        super();
        this.path = path;
        this.isGif = isGif;
        this.resourceId = resourceId;
        this.isGallery = isGallery;
        this.updateTime = updateTime;

    }

    public StickerGalleryData() {
        super();
    }
}
