/*
 * Pairs a picked Photo with its editable state: a working file path, a rotation angle and a
 * PhotoTransformation holding flips, turns and filters. Each edit method reassigns transformation
 * from a with* call on the current one, so callers should read getTransformation again after an
 * edit rather than keep an older reference.
 */
package com.prisario.photoeditor.entity;

import android.content.Context;

import androidx.exifinterface.media.ExifInterface;

import com.prisario.photoeditor.model.glfilter.filterparam.AdjustGlFilter;
import com.prisario.photoeditor.model.glfilter.filterparam.GlFilter;
import com.prisario.photoeditor.picsew.transform.PhotoTransformation;

import java.io.IOException;

public class PicSewPhoto {
    private Photo photo;
    private String realPath;
    private int rotationDegrees;
    private PhotoTransformation transformation;

    public PicSewPhoto(Context context, Photo photo) {
        this.photo = photo;
        // Starts as the photo's path; setRealPath can point it at an edited file while getPhoto
        // still returns the source.
        this.realPath = photo.getPath();
        this.transformation = new PhotoTransformation(context);
        // The starting angle comes from the file's EXIF orientation. If reading fails, the stack
        // trace is printed and the angle stays 0.
        try {
            ExifInterface exifInterface = new ExifInterface(photo.getPath());
            rotationDegrees = exifInterface.getRotationDegrees();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public GlFilter getAdjustFilter() {
        return transformation.getAdjustFilter();
    }

    public GlFilter getFilter() {
        return transformation.getFilter();
    }

    public int getFilterSetPosition() {
        return transformation.getFilterSetPosition();
    }

    public Photo getPhoto() {
        return photo;
    }

    public String getRealPath() {
        return realPath;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    public PhotoTransformation getTransformation() {
        return transformation;
    }

    public void hFlip(Context context) {
        // A flip adds no rotation: 0 degrees with only the horizontal flag set, while vFlip sets
        // only the vertical one.
        transformation = transformation.withTransform(context, 0, true, false);
    }

    public void rotate(Context context) {
        // The angle grows by 90 on each call and is never wrapped, so four turns from 90 give 450.
        // The transformation gets the same 90 step.
        this.rotationDegrees += 90;
        transformation = transformation.withTransform(context, 90, false, false);
    }

    public void setAdjustFilter(Context context, AdjustGlFilter glFilter) {
        transformation = transformation.withAdjustFilter(context, glFilter);
    }

    public void setFilter(Context context, GlFilter glFilter, int position) {
        transformation = transformation.withFilter(context, glFilter, position);
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public void setRotationDegrees(int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    public void vFlip(Context context) {
        transformation = transformation.withTransform(context, 0, false, true);
    }
}
