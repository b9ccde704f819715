package com.prisario.photoeditor.entity;

import android.graphics.Bitmap;

import color.GradientColor;

/**
 * A snapshot of a canvas background, so it can be handed to another view or restored: the
 * background object (a colour, drawable or bitmap), whether the colour came from the picker, the
 * gradient, shader or image it was built from, and the blur source, bitmap and strength. sameBg
 * marks a background that copies the photo itself.
 */
public class BgParams {
    /**
     * All fields are final, but the blur bitmap is stored as given, not copied here, so later
     * changes to that Bitmap show through.
     */
    private final Object bgObject;
    private final boolean sameBg;
    private final boolean pickerColor;
    private final GradientColor gradientColorEntity;
    /**
     * Used together with gradientColorEntity and imagePath to rebuild the background the object
     * came from.
     */
    private final int shaderDrawableId;
    private final String imagePath;
    private final String blurImagePath;
    private final Bitmap blurBitmap;
    /**
     * Blur strength that goes with blurImagePath and blurBitmap.
     */
    private final int blurProgress;

    public BgParams(Object bgObject, boolean sameBg, boolean pickerColor, GradientColor gradientColorEntity, int shaderDrawableId,
                    String imagePath, String blurImagePath, Bitmap blurBitmap, int blurProgress) {
        this.bgObject = bgObject;
        this.sameBg = sameBg;
        this.pickerColor = pickerColor;
        this.gradientColorEntity = gradientColorEntity;
        this.shaderDrawableId = shaderDrawableId;
        this.imagePath = imagePath;
        this.blurImagePath = blurImagePath;
        this.blurBitmap = blurBitmap;
        this.blurProgress = blurProgress;
    }

    public BgParams(Object bgObject, boolean pickerColor, GradientColor gradientColorEntity, int shaderDrawableId,
                    String imagePath, String blurImagePath, Bitmap blurBitmap, int blurProgress) {
        // This shorter form is for a background that does not copy the photo: sameBg is false.
        this(bgObject, false, pickerColor, gradientColorEntity, shaderDrawableId, imagePath, blurImagePath, blurBitmap, blurProgress);
    }

    public Object getBgObject() {
        return bgObject;
    }

    public boolean isSameBg() {
        return sameBg;
    }

    public boolean isPickerColor() {
        return pickerColor;
    }

    public GradientColor getGradientColorEntity() {
        return gradientColorEntity;
    }

    public int getShaderDrawableId() {
        return shaderDrawableId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getBlurImagePath() {
        return blurImagePath;
    }

    public Bitmap getBlurBitmap() {
        return blurBitmap;
    }

    public int getBlurProgress() {
        return blurProgress;
    }
}
