/*
 * Names the two colour kinds: a single solid colour or a gradient.
 */
package com.prisario.photoeditor.utils.color;

public enum ColorType {
    COLOR,
    GRADIENT_COLOR
}
