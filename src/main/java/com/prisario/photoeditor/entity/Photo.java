/*
 * Holds one image row: its id, file path (data), taken and modified times, bucket, error flag and
 * pixel size. Equality and hash depend only on data, so two rows for the same file are equal
 * whatever their other fields hold. Parcelable support writes all nine fields and reads them back
 * in one fixed order.
 */
package com.prisario.photoeditor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One image of the media store, as the photo table and the scanner keep it. Two photos are equal
 * when they point at the same file, so a scan can be compared with the stored rows.
 */
public class Photo implements Parcelable {

    private long id;
    private String data;
    private long dateTaken;
    private long lastModify;
    private long bucketId;
    private String bucketName;
    private int isError;
    private int width;
    private int height;

    public Photo() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public long getLastModify() {
        return lastModify;
    }

    public void setLastModify(long lastModify) {
        this.lastModify = lastModify;
    }

    public long getBucketId() {
        return bucketId;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public int getIsError() {
        return isError;
    }

    public void setIsError(int isError) {
        this.isError = isError;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Photo)) {
            return false;
        }
        // Objects.equals makes two photos with null data equal as well.
        return Objects.equals(data, ((Photo) o).data);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal paths give equal hashes, and every null path hashes to 0.
        return data == null ? 0 : data.hashCode();
    }

    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel values are read by position, so this order must match the Photo(Parcel) constructor
     * exactly; a new field goes at the same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.data);
        dest.writeLong(this.dateTaken);
        dest.writeLong(this.lastModify);
        dest.writeLong(this.bucketId);
        dest.writeString(this.bucketName);
        dest.writeInt(this.isError);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    /**
     * Reads in exactly the order writeToParcel wrote, which CREATOR relies on when it rebuilds a
     * photo.
     */
    protected Photo(Parcel in) {
        this.id = in.readLong();
        this.data = in.readString();
        this.dateTaken = in.readLong();
        this.lastModify = in.readLong();
        this.bucketId = in.readLong();
        this.bucketName = in.readString();
        this.isError = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
    }
}
