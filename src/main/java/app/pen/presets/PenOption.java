/*
 * Holds a pen type and an offset as one preset entry, and two options are equal only when both the
 * type and the offset match.
 */
package app.pen.presets;

import java.util.Objects;

public class PenOption {
    /**
     * 笔类型
     */
    private int type;

    /**
     * 笔offset
     */
    private float offset;

    /**
     * Leaves offset at 0, so PenOption(0) and PenOption(0, 0F) are equal and have the same hash.
     */
    public PenOption(int type) {
        this.type = type;
    }

    public PenOption(int type, float offset) {
        this.type = type;
        this.offset = offset;
    }

    public int getType() {
        return type;
    }

    public float getOffset() {
        return offset;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PenOption penOption = (PenOption) o;
        // Float.compare treats 0.0 and -0.0 as different, so options that differ only in that sign
        // are not equal.
        return type == penOption.type && Float.compare(penOption.offset, offset) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, offset);
    }
}
