package com.prisario.videoeditor.entity;

import com.prisario.videoeditor.utils.FileUtils;

import java.io.Serializable;

/**
 * One track of the online music library as the music config lists it (Gson), or a track built from
 * a downloaded file. path is where the track comes from; the downloaded copy lives at getLocalPath().
 */
public class MusicEntity implements Serializable {
    /**
     * Fixed because tracks are passed as Serializable; field changes must keep the serialized form
     * readable.
     */
    private static final long serialVersionUID = 1L;

    private long id;
    private String name;
    private String path;
    private long size;
    private int duration;
    private String copyRight;
    private int type;
    private String typeName;

    public MusicEntity() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The downloaded copy in the music folder (FileUtils.toLocalPath). */
    public String getLocalPath() {
        // Derived from path, so path must be set before this is called; nothing is stored for it.
        return FileUtils.toLocalPath(path);
    }

    /** The track as the project's music: the whole file, uncut, at full volume. */
    public com.prisario.mediasdk.module.entity.AudioMediaItem toMediaItem() {
        com.prisario.mediasdk.module.entity.AudioMediaItem item = new com.prisario.mediasdk.module.entity.AudioMediaItem();
        // Both paths are the track's path as given, not getLocalPath().
        item.setPath(path);
        item.setOriginPath(path);
        item.setOriginDuration(duration);
        // The cut end is the full duration, so the whole track is kept.
        item.setCutEnd(duration);
        item.setDuration(duration);
        item.setSize(size);
        item.setTitle(name);
        item.setType(type);
        return item;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getCopyRight() {
        return copyRight;
    }

    public void setCopyRight(String copyRight) {
        this.copyRight = copyRight;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
