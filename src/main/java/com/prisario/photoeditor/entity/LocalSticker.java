package com.prisario.photoeditor.entity;

import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * One entry of the sticker list: a section title (title set, no path) or a sticker image (path
 * set). Kept as JSON in the recent-sticker setting and read from the sticker config asset; two
 * stickers are the same when their paths are.
 */
public class LocalSticker {
    private String title;
    private String path;

    public LocalSticker() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocalSticker)) {
            return false;
        }
        LocalSticker other = (LocalSticker) o;
        // Both path and title must match. Two section titles with no path are equal only when
        // their titles are, and hashCode uses the same two fields.
        return Objects.equals(path, other.path) && Objects.equals(title, other.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, title);
    }
}
