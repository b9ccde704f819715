package com.prisario.photoeditor.entity;

import android.content.Context;

import app.catalog.EditorCatalog;

/**
 * An aspect ratio the user can pick: its position in the editor's ratio list, its name and icon,
 * and width:height. A width of -1 marks the free ratio and 0 the unset one; the custom ratio
 * dialog changes width and height in place.
 */
public class RatioEntity {
    private final int position;
    private final String ratioName;
    private final int drawableId;
    private float width;
    private float height;

    public RatioEntity(int position, String ratioName, int drawableId, float width, float height) {
        this.position = position;
        this.ratioName = ratioName;
        this.drawableId = drawableId;
        this.width = width;
        this.height = height;
    }

    /**
     * The ratio at the given position of the editor's ratio list.
     */
    public static RatioEntity getRatioEntity(Context context, int position) {
        for (RatioEntity ratio : EditorCatalog.createRatios(context)) {
            if (ratio.position == position) {
                return ratio;
            }
        }
        return null;
    }

    public int getPosition() {
        return position;
    }

    public String getRatioName() {
        return ratioName;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof RatioEntity && ((RatioEntity) o).position == position;
    }

    @Override
    public int hashCode() {
        return position;
    }
}
