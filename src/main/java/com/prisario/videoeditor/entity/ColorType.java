/*
 * Distinguishes a single solid color from a gradient color.
 */
package com.prisario.videoeditor.entity;

public enum  ColorType {
    COLOR,
    GRADIENT_COLOR
}
