/*
 * Holds mutable brush settings with defaults, and setters that return this so calls can be
 * chained. The current size is derived from a min/max range and a progress value.
 */
package app.drawing;

import android.graphics.Color;

public class BrushSettings {
    private float spacing = 4;
    private float hardness = 0.3f;
    private int color = Color.WHITE;
    private boolean colorEnabled;
    private int maxSize;
    private int minSize;
    private int alpha;
    private int progress = 100;
    private boolean smooth;
    private boolean pressureSensitive;

    public float getSpacing() {
        return spacing;
    }

    public BrushSettings setSpacing(float spacing) {
        this.spacing = spacing;
        return this;
    }

    public float getHardness() {
        return hardness;
    }

    public BrushSettings setHardness(float hardness) {
        this.hardness = hardness;
        return this;
    }

    public int getColor() {
        return color;
    }

    /**
     * Color and its enabled flag are always set together; the flag defaults to false.
     */
    public BrushSettings setColor(int color, boolean colorEnabled) {
        this.color = color;
        this.colorEnabled = colorEnabled;
        return this;
    }

    public int getAlpha() {
        return alpha;
    }


    /**
     * Interpolates linearly between minSize and maxSize by progress percent. With the defaults 10
     * and 100 and progress 50, it gives 10 + 90 * 50 / 100 = 55. Progress is not clamped, so
     * values outside 0 to 100 give sizes outside the range. The difference times progress is
     * computed as an int before the float division.
     */
    public float getCurrentSize() {
        return minSize + (maxSize - minSize) * progress / 100f;
    }

    public int getProgress() {
        return progress;
    }

    public BrushSettings setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public BrushSettings setMinSize(int minSize) {
        this.minSize = minSize;
        return this;
    }

    public BrushSettings setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public BrushSettings setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    /**
     * The default size range is 10 to 100 at full progress, so a new brush has size 100.
     */
    public BrushSettings() {
        minSize = 10;
        maxSize = 100;
        progress = 100;

        color = Color.WHITE;
        alpha = 100;
    }

    public boolean isColorEnabled() {
        return colorEnabled;
    }

    public boolean isSmooth() {
        return smooth;
    }

    public boolean isPressureSensitive() {
        return pressureSensitive;
    }

    public BrushSettings setSmooth(boolean smooth) {
        this.smooth = smooth;
        return this;
    }

    public BrushSettings setPressureSensitive(boolean pressureSensitive) {
        this.pressureSensitive = pressureSensitive;
        return this;
    }
}
