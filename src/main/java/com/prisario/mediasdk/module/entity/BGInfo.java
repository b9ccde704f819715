package com.prisario.mediasdk.module.entity;

/**
 * The background behind the clips: a plain colour (isPureColor with color as ARGB) or the
 * blurred clip itself.
 */
public class BGInfo {
    public boolean isPureColor;
    public int color;

    public BGInfo() {
    }

    public BGInfo(boolean isPureColor, int color) {
        this.isPureColor = isPureColor;
        this.color = color;
    }

    public boolean isPureColor() {
        return isPureColor;
    }

    public int getColor() {
        return color;
    }
}
