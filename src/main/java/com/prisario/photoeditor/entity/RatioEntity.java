package com.prisario.photoeditor.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.catalog.EditorCatalog;

/**
 * An aspect ratio the user can pick: its position in the editor's ratio list, its name and icon,
 * and width:height. A width of -1 marks the free ratio and 0 the unset one; the custom ratio
 * dialog changes width and height in place.
 */
public class RatioEntity implements Parcelable {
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
        // Searches the catalog's ratios for this position. It returns null when none has it, so
        // callers must check the result.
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
        // Only the position counts. A custom ratio whose width and height were changed in place
        // still equals its list entry, and hashCode returns the position to match.
        return o instanceof RatioEntity && ((RatioEntity) o).position == position;
    }

    @Override
    public int hashCode() {
        return position;
    }

    protected RatioEntity(Parcel in) {
        position = in.readInt();
        ratioName = in.readString();
        drawableId = in.readInt();
        width = in.readFloat();
        height = in.readFloat();
    }

    public static final Creator<RatioEntity> CREATOR = new Creator<RatioEntity>() {
        @Override
        public RatioEntity createFromParcel(Parcel in) {
            return new RatioEntity(in);
        }

        @Override
        public RatioEntity[] newArray(int size) {
            return new RatioEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these back in this exact order and type: int, string, int,
        // float, float.
        dest.writeInt(position);
        dest.writeString(ratioName);
        dest.writeInt(drawableId);
        dest.writeFloat(width);
        dest.writeFloat(height);
    }
}
