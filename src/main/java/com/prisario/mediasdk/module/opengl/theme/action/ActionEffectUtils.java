/*
 * Holds static helpers that adjust a theme action or one of its layers. setFilterStrength forwards
 * the strength to the layer's GPU filter only when a filter is attached. setIsPureColor routes its
 * background info through applyBackground.
 */
package com.prisario.mediasdk.module.opengl.theme.action;

import com.prisario.mediasdk.module.entity.BGInfo;

public final class ActionEffectUtils {

    public static void applyIndex(ThemeAction action, int animateIndex) {
    }

    public static void applyDuration(ThemeAction action, float moveTime) {
    }

    public static void applyBackground(ThemeAction action, BGInfo bgInfo) {
    }

    /** Sets the strength (0..1) of the layer's colour filter. */
    public static void setFilterStrength(ActionLayer layer, float strength) {
        if (layer.gpuFilter != null) {
            layer.gpuFilter.setIntensity(strength);
        }
    }

    public static void setIsPureColor(ThemeAction action, BGInfo bgInfo) {
        applyBackground(action, bgInfo);
    }
}
