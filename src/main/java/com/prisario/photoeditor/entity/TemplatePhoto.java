package com.prisario.photoeditor.entity;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.welmerix.crop.CropConfig;

import app.effect.GpuFilterTransform;
import filter.AdjustFilter;
import filter.Filter;

/**
 * A photo in a poster template slot: the picked photo, the file actually shown (the original or
 * its crop), the crop settings, the loaded bitmap and the filter, adjust and glitch state. The
 * filters live in a GpuFilterTransform that Glide applies when the bitmap is loaded; every change
 * makes a new transform, so the bitmap is reloaded with a fresh cache key.
 */
public class TemplatePhoto {
    private final Photo photo;
    private String realPath;
    private CropConfig cropConfig;
    private Bitmap bitmap;
    private GpuFilterTransform transform;

    public TemplatePhoto(Context context, Photo photo) {
        this.photo = photo;
        // Starts as the picked file; setRealPath switches it, for example to the crop, while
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

    /**
     * setPosition is the filter group the filter was picked from.
     */
    public void setFilter(Context context, Filter filter, int setPosition) {
        transform = transform.copyWithFirstFilter(context, filter, setPosition);
    }

    /**
     * The set position is kept in the transform's orientation field, where setFilter stores it.
     */
    public int getFilterSetPosition() {
        return transform.getOrientation();
    }

    public Filter getGlitchFilter() {
        return transform.getSecondFilter();
    }

    public void setGlitchFilter(Context context, Filter filter) {
        // The transform is replaced, not changed, so one returned earlier by getTransformation
        // keeps the old filters.
        transform = transform.copyWithSecondFilter(context, filter);
    }

    public Filter getAdjustFilter() {
        return transform.getThirdFilter();
    }

    public void setAdjustFilter(Context context, AdjustFilter filter) {
        transform = transform.copyWithGroup(context, filter);
    }
}
