package com.prisario.photoeditor.entity;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.Rotate;

/**
 * A photo of the multi-fit screen: the picked photo, the file it is read from and the
 * transformation it is loaded with.
 */
public class MultiFitPhoto {

    private final Photo photo;

    public MultiFitPhoto(Photo photo) {
        this.photo = photo;
    }

    public Photo getPhoto() {
        return photo;
    }

    public String getRealPath() {
        // Always the picked file itself. Multi-fit keeps no separate shown path, unlike the
        // template and stitch photos.
        return photo.getData();
    }

    /**
     * Multi-fit does not turn single photos, and Glide has already turned the photo upright by
     * its EXIF orientation, so the photo is loaded unturned.
     */
    public Transformation<Bitmap> getTransformation() {
        return new Rotate(0);
    }
}
