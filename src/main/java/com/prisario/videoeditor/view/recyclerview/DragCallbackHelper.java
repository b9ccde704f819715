/*
 * Offers a static setup entry point that receives an ItemDragHelperCallback.DragAdapter.
 */
package com.prisario.videoeditor.view.recyclerview;

public final class DragCallbackHelper {

    public static void setupDragCallback(
            ItemDragHelperCallback.DragAdapter adapter
    ) {
    }


}
