package com.prisario.mediasdk.module.opengl.gpufilter.adjust;

import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;

import filter.Filter;

/**
 * An effect value of the adjust tab (grain, colour separation, edge glow): 0 leaves the picture,
 * up to 100 the effect grows.
 */
public class GPUEffectFilter extends GPUAdjustColorFilter {

    public GPUEffectFilter(MagicFilterType type, Filter target) {
        // The default is 0, so isDefaultValue is true exactly when the value leaves the picture.
        super(type, target, 0);
    }
}
