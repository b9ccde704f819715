/*
 * Holds a menu entry's title, drawable id string, selected flag and enabled flag. New items start
 * enabled and unselected, and two items count as equal when their titles match, whatever their
 * drawable or flags.
 */
package com.prisario.videoeditor.entity;

import java.util.Objects;

public class MenuItem {
    private String title;
    private String drawableId;
    private boolean isSelected = false;
    private boolean enable;


    public MenuItem(String title, String drawableId) {
        this.title = title;
        this.drawableId = drawableId;
        this.enable = true;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MenuItem menuItem = (MenuItem) o;
        // Compares titles only, so items that differ only in drawable, selection or enabled state
        // are equal, and a set or list lookup treats them as one entry.
        return title.equals(menuItem.title);
    }

    public String getDrawableId() {
        return drawableId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Hashes the title alone, which keeps it consistent with equals.
        return Objects.hash(title);
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDrawableId(String drawableId) {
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
        // The printed label reads EditItem, so log lines show that name rather than MenuItem.
        return "EditItem[" + "title=" + title + ", drawableId=" + drawableId + "]";
    }
}
