package com.prisario.videoeditor.view.crop;

/**
 * The size limits of the crop window and of the cropped result that CropWindowCalculator reads.
 * Window sizes are in view pixels, result sizes in image pixels.
 */
public class CropImageOptions {
    public float minCropWindowWidth;
    public float minCropWindowHeight;
    /**
     * Result limits are in image pixels; 99999 is far above any usual bitmap size.
     */
    public int minCropResultWidth = 40;
    public int minCropResultHeight = 40;
    public int maxCropResultWidth = 99999;
    public int maxCropResultHeight = 99999;

    public CropImageOptions(float density) {
        // 42dp, for example 126px at density 3.
        minCropWindowWidth = 42 * density;
        minCropWindowHeight = 42 * density;
    }
}
