package com.prisario.mediasdk.module.opengl.theme.action;

import com.prisario.mediasdk.module.entity.BGInfo;
import com.prisario.mediasdk.module.entity.MediaItem;

import java.util.List;

import filter.ImageFilter;

/**
 * What the renderer drives for each clip of a theme: set it up from the clip, step and draw it
 * frame by frame, seek, and report its phase and texture.
 */
public interface ThemeAction {

    /**
     * Called first, with the clip and the output size the layer lays itself out against.
     */
    void init(MediaItem mediaItem, int outputWidth, int outputHeight);

    void prepare();

    /** Moves to time ms from the clip's start. */
    void seek(int time);

    void drawFrame();

    /** Steps one frame without drawing. */
    void drawFrameIndex();

    /** Jumps to the first stay frame (for a still preview). */
    void drawFramePreview();

    void drawLast();

    void drawVideoFrame(int textureId);

    /**
     * The phase at the current frame.
     */
    ActionStatus getStatus();

    /**
     * Length in ms of the entering phase.
     */
    int getEnterTime();

    int getConor();

    float[] getPos();

    int getTexture();

    void onDestroy();

    void setFilter(ImageFilter filter);

    void setFilterStrength(float strength);

    void setPreTeture(List<Integer> textureIds, List<Integer> widths, List<float[]> matrices, List<ImageFilter> filters);

    void setIsPureColor(BGInfo bgInfo);
}
