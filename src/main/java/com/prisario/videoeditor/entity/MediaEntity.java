/*
 * Mutable record of one media file whose public fields are read directly as well as through
 * getters and setters. Besides plain data it links to the media SDK's trim screen.
 * getTempMediaItem builds a full-length clip carrying the last trim range. setVideoTrimCuttedValue
 * reads the screen's result back into trimPath, videoCutInterval and duration.
 * setVideoTrimCuttedToMediaItem copies that result onto a project clip, so data flows out, back,
 * and onward in that order.
 */
package com.prisario.videoeditor.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * One picked or scanned media file (image, video or audio) as read from MediaStore or a copied uri.
 * type is 1 for image, 2 for video and 3 for audio. size is kept as the string MediaStore returns.
 */
public class MediaEntity implements Serializable, Cloneable {

    /**
     * Version id checked on deserialization; changing it stops earlier serialized entities from
     * being read.
     */
    private static final long serialVersionUID = 1L;

    public int id;
    public String path;
    public String originPath;
    public String trimPath;
    public String title;
    public long duration;
    public long originDuration;
    public String size;
    public int type;
    public String mimeType;
    public int width;
    public int height;
    public int rotation;
    public long dateAdd;
    public long dateModify;
    public long dateTaken;
    public int bucketId;
    public String bucketName;
    public char pinyinChar = '#';
    public String subscribeText;
    public int isMusic;
    /** The range of the source the last trim kept (or cut); null when untrimmed. */
    public com.prisario.mediasdk.module.entity.DurationInterval videoCutInterval;

    public MediaEntity() {
    }

    /**
     * Only types 1 and 2 have checks here; audio, type 3, has to be compared against type
     * directly.
     */
    public boolean isImage() {
        return type == 1;
    }

    public boolean isVideo() {
        return type == 2;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOriginPath() {
        return originPath;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }

    public String getTrimPath() {
        return trimPath;
    }

    public void setTrimPath(String trimPath) {
        this.trimPath = trimPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getOriginDuration() {
        return originDuration;
    }

    public void setOriginDuration(long originDuration) {
        this.originDuration = originDuration;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public long getDateAdd() {
        return dateAdd;
    }

    public void setDateAdd(long dateAdd) {
        this.dateAdd = dateAdd;
    }

    public long getDateModify() {
        return dateModify;
    }

    public void setDateModify(long dateModify) {
        this.dateModify = dateModify;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public int getBucketId() {
        return bucketId;
    }

    public void setBucketId(int bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getSubscribeText() {
        return subscribeText;
    }

    public void setSubscribeText(String subscribeText) {
        this.subscribeText = subscribeText;
    }

    @NonNull
    @Override
    public MediaEntity clone() {
        try {
            // Object.clone copies the fields one by one, so the clone shares its videoCutInterval
            // object with the original; primitives are copied and strings are immutable.
            return (MediaEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen because the class implements Cloneable; wrapping it in AssertionError
            // means clone() need not declare the checked exception.
            throw new AssertionError(e);
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Shows only id, type, path and duration.
        return "MediaEntity{id=" + id + ", type=" + type + ", path='" + path + "', duration=" + duration + "}";
    }

    /** A clip of this media spanning the whole source, with the last trim's range, for the trim screen. */
    public com.prisario.mediasdk.module.entity.MediaItem getTempMediaItem() {
        com.prisario.mediasdk.module.entity.MediaItem item = MediaDataRepository.toMediaItem(this);
        if (isVideo()) {
            // A video's clip is widened to the full source length so the trim screen shows the
            // whole file; images keep the duration that toMediaItem gave them.
            item.setDuration(item.getVideoOriginDuration());
        }
        // Copied for any type as it is, null included.
        item.setVideoCutInterval(videoCutInterval);
        return item;
    }

    /** Takes the trim screen's result: the trimmed file, its range and the length that remains. */
    public void setVideoTrimCuttedValue(com.prisario.mediasdk.module.entity.MediaItem item) {
        trimPath = item.getTrimPath();
        videoCutInterval = item.getVideoCutInterval();
        // Without a range, duration keeps its previous value; with one, it becomes the range's
        // getInterval(). originDuration is left untouched, so the source length survives repeated
        // trims.
        if (videoCutInterval != null) {
            duration = videoCutInterval.getInterval();
        }
    }

    /** Hands the trim result on to the project's clip of this media. */
    public void setVideoTrimCuttedToMediaItem(com.prisario.mediasdk.module.entity.MediaItem item) {
        item.setTrimPath(trimPath);
        item.setVideoCutInterval(videoCutInterval);
        // Both the clip's duration and its final duration take the trimmed length.
        item.setDuration(duration);
        item.setFinalDuration(duration);
        // An originDuration of 0, as on an entity that was never given one, leaves the clip's own
        // source length in place instead of overwriting it with 0.
        if (originDuration > 0) {
            item.setVideoOriginDuration(originDuration);
        }
    }
}
