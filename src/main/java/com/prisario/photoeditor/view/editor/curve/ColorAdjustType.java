/*
 * Declares four constants, RGB, R, G and B, with no further behavior.
 */
package com.prisario.photoeditor.view.editor.curve;

public enum ColorAdjustType {
    RGB, R, G, B
}
