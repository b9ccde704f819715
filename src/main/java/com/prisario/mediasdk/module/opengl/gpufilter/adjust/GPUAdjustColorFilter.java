package com.prisario.mediasdk.module.opengl.gpufilter.adjust;

import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;

import app.filter.vignette.IntensityFilter;
import app.filter.vignette.ProgressFilter;
import filter.Filter;
import filter.ImageFilter;

/**
 * One value of the editor's adjust tab (brightness, contrast, exposure): a slider value from 0 to
 * 100 that the colour filter behind it draws. It stands in a clip's adjust list and draws
 * through that filter.
 */
public class GPUAdjustColorFilter extends ImageFilter {
    protected final Filter target;
    private final int defaultValue;
    private int value;

    public GPUAdjustColorFilter(MagicFilterType type, Filter target, int defaultValue) {
        super();
        setFilterType(type);
        this.target = target;
        this.defaultValue = defaultValue;
        // Pushes the default into the target at once, so the target has it before any slider move.
        setValue(defaultValue);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        // Other target types only keep the value here; nothing is sent to them.
        if (target instanceof ProgressFilter) {
            ((ProgressFilter) target).setProgress(value);
        } else if (target instanceof IntensityFilter) {
            ((IntensityFilter) target).setProgress(value);
        }
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public boolean isDefaultValue() {
        // True when the value equals the one given at construction.
        return value == defaultValue;
    }

    /** The filter's change on the CPU (where GL cannot run). */
    public void applyPixels(int[] pixels, int width, int height) {
        target.applyPixels(pixels, width, height);
    }

    @Override
    public void init() {
        // Life cycle goes to the target, so isInitialized reports the target's state, not this
        // object's.
        target.init();
    }

    @Override
    public boolean isInitialized() {
        return target.isInitialized();
    }

    @Override
    public void destroy() {
        target.destroy();
    }

    @Override
    public void setInputSize(int width, int height) {
        // super keeps this object's own input size as well as the target's.
        super.setInputSize(width, height);
        target.setInputSize(width, height);
    }

    @Override
    public void setMatrix(float[] matrix) {
        // Matrix, cube and rotation go only to the target.
        target.setMatrix(matrix);
    }

    @Override
    public void setCube(float[] cube) {
        target.setCube(cube);
    }

    @Override
    public void setRotation(int rotation) {
        target.setRotation(rotation);
    }

    @Override
    public int drawTexture(int textureId) {
        return target.drawTexture(textureId);
    }
}
