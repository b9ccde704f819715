package com.prisario.photoeditor.entity;

/**
 * One media-store bucket: its id and name, the path of its newest photo (the cover) and how many
 * photos it holds.
 */
public class Album {

    private long bucketId;
    private String bucketDisplayName;
    private String bucketPath;
    private int count;

    /**
     * Filled through setters, so a fresh Album has a null name and path and a count of 0.
     */
    public Album() {
    }

    public long getBucketId() {
        return bucketId;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketDisplayName() {
        return bucketDisplayName;
    }

    public void setBucketDisplayName(String bucketDisplayName) {
        this.bucketDisplayName = bucketDisplayName;
    }

    public String getBucketPath() {
        return bucketPath;
    }

    public void setBucketPath(String bucketPath) {
        this.bucketPath = bucketPath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
