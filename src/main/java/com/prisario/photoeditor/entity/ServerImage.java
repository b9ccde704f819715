package com.prisario.photoeditor.entity;

import java.util.Objects;

/**
 * One downloadable image of the cutout background list: the zip on the material server, where it
 * is saved and unzipped, its thumbnail, and the group it belongs to (a line entry starts a new
 * group).
 */
public class ServerImage {
    private String folder;
    private String downloadPath;
    private String savePath;
    private String unzipPath;
    private String thumb;
    private boolean line;
    private int groupIndex;

    public void setFolder(String folder) {
        this.folder = folder;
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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public boolean isLine() {
        return line;
    }

    public void setLine(boolean line) {
        this.line = line;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Only downloadPath counts. Entries that point at the same zip are the same image whatever
        // their group. All entries without a downloadPath equal one another.
        return o instanceof ServerImage && Objects.equals(downloadPath, ((ServerImage) o).downloadPath);
    }

    @Override
    public int hashCode() {
        // Hashes the same field equals compares, with 0 for a null path.
        return downloadPath == null ? 0 : downloadPath.hashCode();
    }
}
