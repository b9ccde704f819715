/*
 * Adds spacing only to the last adapter item, on the trailing edge of the list's direction.
 */
package com.prisario.videoeditor.view.recyclerview

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

/**
 * 最后一个item的间距
 */
class EndItemDecoration(
    private val spacing:Int,
    private val horizontal: Boolean,
    private val reversed: Boolean
) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
        // With no adapter lastIndex is -1, so no position matches and no spacing is added.
        val lastIndex = (parent.adapter?.itemCount ?: 0) - 1
        if (position == lastIndex) {
            if (horizontal) {
                // When reversed, the gap is set as the left offset instead of the right; vertical
                // lists get a bottom offset.
                if (reversed) {
                    outRect[spacing, 0, 0] = 0
                } else {
                    outRect[0, 0, spacing] = 0
                }
            } else {
                outRect[0, 0, 0] = spacing
            }
        }
    }

}
