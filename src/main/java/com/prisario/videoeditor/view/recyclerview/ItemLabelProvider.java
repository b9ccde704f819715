/*
 * Lets callers ask for a text label for one item position.
 */
package com.prisario.videoeditor.view.recyclerview;

public interface ItemLabelProvider {
    String getItemLabel(int positionInUiOrData);
}
