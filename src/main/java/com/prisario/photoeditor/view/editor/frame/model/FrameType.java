/*
 * Lists three fixed kinds of frame: poster, simple and dazzle.
 */
package com.prisario.photoeditor.view.editor.frame.model;

public enum FrameType {
    POSTER, SIMPLE, DAZZLE
}
