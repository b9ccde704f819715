package com.prisario.photoeditor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One font of the text tool, as the font config and the font table hold it: the font file path,
 * its language group, thumbnail and sort order. Downloadable fonts (language other than "Local")
 * also get the download URL, the zip save path and the unzip folder; the font config does not
 * carry those, so they are transient.
 */
public class FontEntity implements Parcelable {
    private String fontPath;
    private String language;
    private String thumbPath;
    private int sort;
    /**
     * Gson skips transient fields, so the config never fills these. They are still written to the
     * parcel, so they survive being passed between screens.
     */
    private transient String downloadPath;
    private transient String savePath;
    private transient String unzipPath;

    public FontEntity() {
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getUnzipPath() {
        return unzipPath;
    }

    public void setUnzipPath(String unzipPath) {
        this.unzipPath = unzipPath;
    }

    /**
     * Two entries are the same font when they name the same font file.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Only fontPath counts: language, sort and paths are ignored, and two entries with a null
        // path are equal. hashCode follows the same rule, with null giving 0.
        return o instanceof FontEntity && Objects.equals(fontPath, ((FontEntity) o).fontPath);
    }

    @Override
    public int hashCode() {
        return fontPath == null ? 0 : fontPath.hashCode();
    }

    public static final Parcelable.Creator<FontEntity> CREATOR = new Parcelable.Creator<FontEntity>() {
        @Override
        public FontEntity createFromParcel(Parcel source) {
            return new FontEntity(source);
        }

        @Override
        public FontEntity[] newArray(int size) {
            return new FontEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in FontEntity(Parcel); a field added to one
        // side has to be added to the other at the same place.
        dest.writeString(this.fontPath);
        dest.writeString(this.language);
        dest.writeString(this.thumbPath);
        dest.writeInt(this.sort);
        dest.writeString(this.downloadPath);
        dest.writeString(this.savePath);
        dest.writeString(this.unzipPath);
    }

    protected FontEntity(Parcel in) {
        this.fontPath = in.readString();
        this.language = in.readString();
        this.thumbPath = in.readString();
        this.sort = in.readInt();
        this.downloadPath = in.readString();
        this.savePath = in.readString();
        this.unzipPath = in.readString();
    }
}
