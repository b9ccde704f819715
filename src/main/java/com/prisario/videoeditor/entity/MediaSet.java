package com.prisario.videoeditor.entity;

import java.util.Objects;

/**
 * One media folder (MediaStore bucket) with its counts and the path of its newest item as cover.
 * Negative bucket ids mark the rows the folder list adds itself: -1 the summary, -101 Google Photos,
 * -102 open folder.
 */
public class MediaSet {
    public int bucketId;
    public String name;
    public int count;
    public int photoCount;
    public int photoNoGifCount;
    public int videoCount;
    public String coverpath;
    public boolean isVideo;

    public MediaSet() {
    }

    public MediaSet(int bucketId, String name, int count, String coverpath, boolean isVideo) {
        this.bucketId = bucketId;
        this.name = name;
        this.count = count;
        this.coverpath = coverpath;
        this.isVideo = isVideo;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCoverpath() {
        return coverpath;
    }

    public void setCoverpath(String coverpath) {
        this.coverpath = coverpath;
    }

    // Two sets are the same folder when their bucket ids match, so merging never adds a folder twice.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaSet)) {
            return false;
        }
        // Only bucketId counts: the same folder with other counts, name or cover is equal.
        return bucketId == ((MediaSet) o).bucketId;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field equals compares, so HashSet and HashMap lookups agree with
        // equals.
        return Objects.hash(bucketId);
    }
}
