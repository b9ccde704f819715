package com.prisario.mediasdk.module.entity;

/**
 * What a thumbnail source needs to know of one photo to prepare its frame: the file, its turn,
 * the size asked for, the ratio of the canvas and how the background behind it is filled
 * (0 and 2: a colour, 1: the photo blurred, 3: a background image).
 */
public class PagProxy {
    /** True for an empty slot that has no photo yet. */
    public boolean isPlaceholder;
    public String path;
    public int rotation;
    public int width;
    public int height;
    /**
     * Defaults to 9:16, so a proxy built without a ratio still has one to size against.
     */
    public RatioType ratioType = RatioType._9_16;
    public int backgroundMode;
    public int backgroundColor;
    public String backgroundPath;
    public int blurRadius;
}
