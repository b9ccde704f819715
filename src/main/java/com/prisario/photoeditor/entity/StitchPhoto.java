package com.prisario.photoeditor.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.bumptech.glide.load.Transformation;
import com.welmerix.crop.CropConfig;

import app.effect.GpuFilterTransform;
import filter.AdjustFilter;
import filter.Filter;

/**
 * A photo of the stitch screen: like a collage photo (shown file, crop, bitmap, filters in a
 * GpuFilterTransform) plus its place in the strip. showRect is where the photo sits in the
 * stitched image and previewShowRect in the preview, both set by the views; maxWidth/maxHeight
 * are the photo's full size in strip units, and the clip values cut that many units off each edge.
 */
public class StitchPhoto {
    private final Photo photo;
    private String realPath;
    private CropConfig cropConfig;
    private Bitmap bitmap;
    private GpuFilterTransform transform;
    /**
     * Final and handed out as is, so the views set these rectangles in place rather than through a
     * setter.
     */
    private final Rect showRect = new Rect();
    private final RectF previewShowRect = new RectF();
    private int maxWidth;
    private int maxHeight;
    /**
     * The shown width is maxWidth - clipLeft - clipRight. For example, 1200 wide with 100 and 50
     * clipped shows 1050 units. Height works the same way with top and bottom.
     */
    private int clipLeft;
    private int clipTop;
    private int clipRight;
    private int clipBottom;

    public StitchPhoto(Context context, Photo photo) {
        this.photo = photo;
        // Starts as the picked file; setRealPath switches it, for example to a crop, while
        // getPhoto keeps the original.
        this.realPath = photo.getData();
        this.transform = new GpuFilterTransform(context);
    }

    public Photo getPhoto() {
        return photo;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public CropConfig getCropConfig() {
        return cropConfig;
    }

    public void setCropConfig(CropConfig cropConfig) {
        this.cropConfig = cropConfig;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Transformation<Bitmap> getTransformation() {
        return transform;
    }

    public Filter getFilter() {
        return transform.getFirstFilter();
    }

    /** Turns the photo a quarter turn clockwise (the filters and the filter set stay). */
    public void rotate(Context context) {
        applyTransforms(context, 90, false, false);
    }

    /** Mirrors the photo top to bottom. */
    public void vFlip(Context context) {
        applyTransforms(context, 0, false, true);
    }

    /** Mirrors the photo left to right. */
    public void hFlip(Context context) {
        applyTransforms(context, 0, true, false);
    }

    private void applyTransforms(Context context, int angle, boolean horizontal, boolean vertical) {
        // The filter set position is read first and written back onto the new transform. That way,
        // rotating or flipping keeps the group the current filter was picked from.
        int setPosition = transform.getOrientation();
        // The transform is replaced, not changed. One already returned by getTransformation keeps
        // its old state.
        transform = transform.copyWithTransforms(context, angle, horizontal, vertical);
        transform.setOrientation(setPosition);
    }

    public void setFilter(Context context, Filter filter, int setPosition) {
        transform = transform.copyWithFirstFilter(context, filter, setPosition);
    }

    /**
     * The set position is kept in the transform's orientation field. setFilter writes it there,
     * and applyTransforms carries it across copies.
     */
    public int getFilterSetPosition() {
        return transform.getOrientation();
    }

    public Filter getGlitchFilter() {
        return transform.getSecondFilter();
    }

    public void setGlitchFilter(Context context, Filter filter) {
        transform = transform.copyWithSecondFilter(context, filter);
    }

    public Filter getAdjustFilter() {
        return transform.getThirdFilter();
    }

    public void setAdjustFilter(Context context, AdjustFilter filter) {
        transform = transform.copyWithGroup(context, filter);
    }

    public Rect getShowRect() {
        return showRect;
    }

    public RectF getPreviewShowRect() {
        return previewShowRect;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public int getClipLeft() {
        return clipLeft;
    }

    public void setClipLeft(int clipLeft) {
        this.clipLeft = clipLeft;
    }

    public int getClipTop() {
        return clipTop;
    }

    public void setClipTop(int clipTop) {
        this.clipTop = clipTop;
    }

    public int getClipRight() {
        return clipRight;
    }

    public void setClipRight(int clipRight) {
        this.clipRight = clipRight;
    }

    public int getClipBottom() {
        return clipBottom;
    }

    public void setClipBottom(int clipBottom) {
        this.clipBottom = clipBottom;
    }
}
