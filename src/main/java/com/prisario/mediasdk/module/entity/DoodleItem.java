package com.prisario.mediasdk.module.entity;

import org.libpag.PAGFile;

import java.lang.ref.WeakReference;

/**
 * A sticker, subtitle or doodle laid over the video: what it shows (a picture, a PAG animation or
 * a doodle bitmap file), when it shows (durationInterval, in ms of the timeline) and where (its
 * bounding box as fractions of the preview, its rotation and flips).
 */
public class DoodleItem {

    private final WaterMarkType waterMarkType;
    /**
     * System.nanoTime counts within one process, so ids of items restored from an earlier run must
     * be set with setItemId.
     */
    private long itemId = System.nanoTime();
    private String path;
    private String doodleSrcPath;
    private int resourceId;
    private boolean isGif;
    private DurationInterval durationInterval;
    /** A PAG file already loaded from path, kept only while something else holds it. */
    public WeakReference<PAGFile> cachePagFile;

    private int flipState;
    private float rotation;
    private float left;
    private float top;
    private float width;
    private float height;
    private int pixelWidth;
    private int pixelHeight;

    public DoodleItem(WaterMarkType waterMarkType) {
        this.waterMarkType = waterMarkType;
    }

    public WaterMarkType getWaterMarkType() {
        return waterMarkType;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDoodleSrcPath() {
        return doodleSrcPath;
    }

    public void setDoodleSrcPath(String doodleSrcPath) {
        this.doodleSrcPath = doodleSrcPath;
    }

    /** The file the item's picture comes from: the doodle bitmap for a doodle, else path. */
    public String getSourcePath() {
        // The doodle bitmap wins whenever doodleSrcPath is set, whatever the type.
        return doodleSrcPath != null ? doodleSrcPath : path;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public boolean isGif() {
        return isGif;
    }

    public void setGif(boolean gif) {
        isGif = gif;
    }

    public DurationInterval getDurationInterval() {
        return durationInterval;
    }

    public void setDurationInterval(DurationInterval durationInterval) {
        this.durationInterval = durationInterval;
    }

    /** Whether the item shows at timeMs; an item with no interval always shows. */
    public boolean isShowing(long timeMs) {
        // contains treats the end as exclusive, so the item is hidden at exactly start + duration.
        return durationInterval == null || durationInterval.contains(timeMs);
    }

    public WeakReference<PAGFile> getCachePagFile() {
        return cachePagFile;
    }

    /** Loads a PAG sticker's file once, so drawing it later reuses the loaded file. */
    public void preTreament() {
        // It also reloads when the weak reference has been cleared. Only a weak reference is kept,
        // so the loaded file can be collected at once unless a caller holds it strongly.
        if (waterMarkType == WaterMarkType.PAG && path != null
                && (cachePagFile == null || cachePagFile.get() == null)) {
            // When loading gives null, cachePagFile is left as it was.
            PAGFile file = PAGFile.Load(path);
            if (file != null) {
                cachePagFile = new WeakReference<>(file);
            }
        }
    }

    /** Bit flags: 1 horizontal, 2 vertical. */
    public int getFlipState() {
        return flipState;
    }

    public void setFlipState(int flipState) {
        // 3 sets both bits and flips both ways.
        this.flipState = flipState;
    }

    /**
     * The item's axis-aligned box in a preview of previewWidth x previewHeight: left/top in pixels,
     * the box's width and height, and the rotation in degrees. Kept as fractions of the preview
     * so it can be drawn at any output size.
     */
    public void setRectBound(int previewWidth, int previewHeight, float left, float top, int width, int height, float rotation) {
        // A zero or negative preview size would divide by zero, so the previous bounds are kept.
        if (previewWidth <= 0 || previewHeight <= 0) {
            return;
        }
        // Preview 1080x1920 with left 270, top 480 and a box of 540x960 stores 0.25, 0.25, 0.5 and
        // 0.5.
        this.left = left / previewWidth;
        this.top = top / previewHeight;
        // The cast is needed because width and previewWidth are both int, and int division would
        // give 0 for any box smaller than the preview.
        this.width = width / (float) previewWidth;
        this.height = height / (float) previewHeight;
        // The pixel size is kept in preview pixels and is not scaled to the output.
        this.pixelWidth = width;
        this.pixelHeight = height;
        // The rotation is stored as given, in degrees, and is not scaled.
        this.rotation = rotation;
    }

    public float getRotation() {
        return rotation;
    }

    /** Left edge as a fraction of the output width. */
    public float getLeft() {
        return left;
    }

    /** Top edge as a fraction of the output height. */
    public float getTop() {
        return top;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public int getPixelWidth() {
        return pixelWidth;
    }

    public int getPixelHeight() {
        return pixelHeight;
    }
}
