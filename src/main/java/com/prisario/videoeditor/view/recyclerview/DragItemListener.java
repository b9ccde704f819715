/*
 * Declares an empty interface that implementers can use as a marker type.
 */
package com.prisario.videoeditor.view.recyclerview;

public interface DragItemListener {
}
