/*
 * Describes one edit option by title and drawable id, with an enable flag that starts true and a
 * selection flag that starts false. Equality covers title, drawable id and selection, but not the
 * enable flag.
 */
package com.prisario.videoeditor.entity;

import androidx.annotation.Nullable;

import java.util.Objects;

public class EditItem {
    private String title;
    private int drawableId;
    private boolean enable;
    private boolean isSelected = false;

    public EditItem(String title, int drawableId) {
        this.title = title;
        this.drawableId = drawableId;
        this.enable = true;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        EditItem that = (EditItem) obj;
        // title must be non-null on this side or this call throws NullPointerException; a null
        // title on the other side just gives false.
        if (!title.equals(that.title)) {
            return false;
        }
        if (this.drawableId != that.drawableId) {
            return false;
        }
        return isSelected==that.isSelected;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so toggling selection changes the
        // hash of an item held in a hash set or map.
        return Objects.hash(title, drawableId, isSelected);
    }



    /**
     * getDrawable and setDrawable read and write drawableId.
     */
    public int getDrawable() {
        return this.drawableId;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isEnable() {
        return this.enable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDrawable(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "EditItem[" +
                "title=" + title +
                ", drawableId=" + drawableId +
                ']';
    }
}
