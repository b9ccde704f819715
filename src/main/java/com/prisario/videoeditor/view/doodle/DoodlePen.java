package com.prisario.videoeditor.view.doodle;

/**
 * The doodle screen's pens: a free brush, an eraser that brings the picture back, a mosaic or
 * pattern pen, and a pen that stamps material pictures along the stroke.
 */
public enum DoodlePen {
    BRUSH,
    ERASER,
    MOSAIC,
    MATERIAL
}
