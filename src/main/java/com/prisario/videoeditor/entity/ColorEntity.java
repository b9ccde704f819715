/*
 * Mutable value holding a color type, an orientation and two color ints, compared and hashed by
 * all four fields.
 */
package com.prisario.videoeditor.entity;

import androidx.annotation.Nullable;

public class ColorEntity {
    private int type;
    private int orientation;
    private int color0;
    private int color1;

    public ColorEntity() {
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ColorEntity that = (ColorEntity) obj;
        return type == that.type
                && orientation == that.orientation
                && color0 == that.color0
                && color1 == that.color1;
    }

    @Override
    public int hashCode() {
        // Combines the four fields with the usual 31 multiplier. For type 1, orientation 0, color0
        // 2 and color1 3 the result is ((1*31+0)*31+2)*31+3 = 29856. The fields are mutable, so
        // changing one while the object is a key in a hash set or map hides it from lookups.
        int result = type;
        result = 31 * result + orientation;
        result = 31 * result + color0;
        result = 31 * result + color1;
        return result;
    }

    public int getColor0() {
        return color0;
    }

    public int getColor1() {
        return color1;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getType() {
        return type;
    }

    public void setColor0(int color0) {
        this.color0 = color0;
    }

    public void setColor1(int color1) {
        this.color1 = color1;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves orientation and color1 at 0, and those zeros still count in equals and hashCode.
     */
    public ColorEntity(int type, int color0) {
        this.type = type;
        this.color0 = color0;
    }
}
