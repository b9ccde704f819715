/*
 * A mutable curve control point with an integer input level x and output level y. The @IntRange
 * annotations only let lint flag literals; nothing here clamps, so out-of-range values are stored
 * as given.
 */
package app.curve;

import androidx.annotation.IntRange;

/**
 * 指的是 坐标轴上的点
 */
public class CurvePoint {
    /**
     * int 从0-255 之间
     */
    private int pointX;

    private int pointY;

    public CurvePoint(@IntRange(from = 0, to = 255) int x, @IntRange(from = 0, to = 255) int y) {
        this.pointX = x;
        this.pointY = y;
    }

    public int getPointX() {
        return pointX;
    }

    public int getPointY() {
        return pointY;
    }

    public void setPointX(@IntRange(from = 0, to = 255) int x) {
        this.pointX = x;
    }

    public void setPointY(@IntRange(from = 0, to = 255) int y) {
        this.pointY = y;
    }

    @Override
    public String toString() {
        return "AdjustDot" +
                "{x=" + pointX +
                ", y=" + pointY +
                '}';
    }


}
