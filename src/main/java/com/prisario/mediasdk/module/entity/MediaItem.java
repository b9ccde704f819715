package com.prisario.mediasdk.module.entity;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;

import org.libpag.PAGFile;

import java.lang.ref.WeakReference;
import java.util.List;

import app.frame2.BitmapLayer;
import filter.ImageFilter;

/**
 * One clip of the slideshow (a photo or a video) with what the engine needs to draw it: its
 * size, rotation and durations, its filters, the transition into the next clip, and the bitmaps
 * a theme made from it.
 */
public class MediaItem implements Cloneable {

    /**
     * itemId is 0 until set, so items never given an id share one getEqualId.
     */
    protected long itemId;
    protected String path;
    protected String name;
    protected String trimPath;
    protected int width;
    protected int height;
    /** Orientation of the source (degrees). */
    protected int rotation;
    /** Extra turn the user gave the clip (degrees). */
    protected int afterRotation;
    /**
     * A new item counts as a photo until its type is set.
     */
    protected MediaType mediaType = MediaType.PHOTO;
    protected boolean selected;

    /** Time the clip shows (ms). */
    protected long duration;
    /** Duration after trimming and speed changes (ms). */
    protected long finalDuration;
    /** A duration being edited and not yet applied (ms); 0 when none. */
    protected long tempDuration;
    /** Length of the PAG transition out of this clip (ms). */
    protected long pagDuration;
    protected long videoOriginDuration;

    protected ImageFilter afilter;
    protected List<ImageFilter> adjustFilters;
    protected int filterProgress = 100;
    protected TransitionFilter transitionFilter;
    /**
     * Each item starts with its own MediaMatrix, but clone() shares it with the copy.
     */
    protected MediaMatrix mediaMatrix = new MediaMatrix();

    protected Bitmap bitmap;
    protected Bitmap tempBitmap;
    protected List<Bitmap> mimapBitmaps;
    protected List<List<BitmapLayer>> dynamicMitmaps;
    protected List<PAGFile> themePags;
    /**
     * The garbage collector may clear the thumbnail at any time; isThumbEmpty then reports it
     * missing.
     */
    public WeakReference<Bitmap> thumCache;
    /** The part of the source video the clip keeps (or, in cut mode, removes); null when untrimmed. */
    protected DurationInterval videoCutInterval;

    public MediaItem() {
    }

    public DurationInterval getVideoCutInterval() {
        return videoCutInterval;
    }

    public void setVideoCutInterval(DurationInterval videoCutInterval) {
        this.videoCutInterval = videoCutInterval;
    }

    /** The id a screen passes to find this clip again in the project's list. */
    public String getEqualId() {
        // This is itemId as text, so two items with the same itemId give the same id.
        return String.valueOf(itemId);
    }

    /** True while no thumbnail has been cached. */
    public boolean isThumbEmpty() {
        // A thumbnail the collector has reclaimed counts as empty.
        return thumCache == null || thumCache.get() == null;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    /**
     * Same value as getItemId.
     */
    public long getId() {
        return itemId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTrimPath() {
        return trimPath;
    }

    public void setTrimPath(String trimPath) {
        this.trimPath = trimPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getAfterRotation() {
        return afterRotation;
    }

    public void setAfterRotation(int afterRotation) {
        this.afterRotation = afterRotation;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public boolean isImage() {
        // With mediaType null, isImage and isVideo are both false.
        return mediaType == MediaType.PHOTO;
    }

    public boolean isVideo() {
        return mediaType == MediaType.VIDEO;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        // This leaves finalDuration alone, so a finalDuration already set keeps taking precedence
        // over this value.
        this.duration = duration;
    }

    /** The trimmed duration, or the duration while none is set. */
    public long getFinalDuration() {
        // finalDuration of 0 or less falls back to duration: duration 5000 with finalDuration 0
        // gives 5000.
        return finalDuration > 0 ? finalDuration : duration;
    }

    public void setFinalDuration(long finalDuration) {
        this.finalDuration = finalDuration;
    }

    public long getTempDuration() {
        return tempDuration;
    }

    public void setTempDuration(long tempDuration) {
        this.tempDuration = tempDuration;
    }

    public long getPagDuration() {
        return pagDuration;
    }

    public void setPagDuration(long pagDuration) {
        this.pagDuration = pagDuration;
    }

    public long getVideoOriginDuration() {
        return videoOriginDuration;
    }

    public void setVideoOriginDuration(long videoOriginDuration) {
        this.videoOriginDuration = videoOriginDuration;
    }

    public ImageFilter getAfilter() {
        return afilter;
    }

    public void setAfilter(ImageFilter afilter) {
        this.afilter = afilter;
    }

    public List<ImageFilter> getAdjustFilters() {
        return adjustFilters;
    }

    public void setAdjustFilters(List<ImageFilter> adjustFilters) {
        this.adjustFilters = adjustFilters;
    }

    public int getFilterProgress() {
        return filterProgress;
    }

    public void setFilterProgress(int filterProgress) {
        this.filterProgress = filterProgress;
    }

    public TransitionFilter getTransitionFilter() {
        return transitionFilter;
    }

    public void setTransitionFilter(TransitionFilter transitionFilter) {
        this.transitionFilter = transitionFilter;
    }

    public MediaMatrix getMediaMatrix() {
        return mediaMatrix;
    }

    public void setMediaMatrix(MediaMatrix mediaMatrix) {
        this.mediaMatrix = mediaMatrix;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getTempBitmap() {
        return tempBitmap;
    }

    public void setTempBitmap(Bitmap tempBitmap) {
        this.tempBitmap = tempBitmap;
    }

    public List<Bitmap> getMimapBitmaps() {
        return mimapBitmaps;
    }

    public void setMimapBitmaps(List<Bitmap> mimapBitmaps) {
        this.mimapBitmaps = mimapBitmaps;
    }

    public List<List<BitmapLayer>> getDynamicMitmaps() {
        return dynamicMitmaps;
    }

    public void setDynamicMitmaps(List<List<BitmapLayer>> dynamicMitmaps) {
        this.dynamicMitmaps = dynamicMitmaps;
    }

    public List<PAGFile> getThemePags() {
        return themePags;
    }

    public void setThemePags(List<PAGFile> themePags) {
        this.themePags = themePags;
    }

    /** A copy of the clip with the same fields (lists and bitmaps are shared). */
    @Override
    public MediaItem clone() {
        try {
            // The copy is shallow: bitmaps, lists, filters, thumCache, mediaMatrix and
            // videoCutInterval are the same objects in both. Recycling a bitmap through the copy
            // affects the original, and setting a new object on the copy separates that field.
            return (MediaItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // This class implements Cloneable, so this is not reached.
            throw new AssertionError(e);
        }
    }

    /** Width and height as shown, swapped when the clip is rotated by 90 or 270 degrees. */
    public int[] getRealWidthHeight() {
        // Only rotation counts here, not afterRotation. Any rotation that is not a multiple of
        // 180, including -90, swaps: 1920x1080 at 90 gives {1080, 1920}.
        return getRotation() % 180 != 0 ? new int[]{getHeight(), getWidth()} : new int[]{getWidth(), getHeight()};
    }
}
