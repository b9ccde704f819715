/*
 * Adds spacing before the first adapter item and after the last, on the edges facing the ends of
 * the list; the reversed flag swaps left and right for horizontal lists.
 */
package com.prisario.videoeditor.view.recyclerview

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

/**
 * item两端距离
 */
class StartEndItemDecoration(
    private val spacing: Int,
    private val horizontal: Boolean,
    private val reversed: Boolean = false
) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
        // A single-item list takes only this branch, so its one item gets the leading gap and no
        // trailing gap.
        if(position == 0){
            if(horizontal){
                if (reversed) {
                    outRect[0,0,spacing] = 0
                }else{
                    outRect[spacing,0,0] = 0
                }
            }else{
                outRect[0,spacing,0] = 0
            }
        }else {
            // Without an adapter lastIndex is -1, so only position 0 can get spacing.
            val lastIndex = (parent.adapter?.itemCount ?: 0) - 1
            if (position == lastIndex) {
                if (horizontal) {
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

}
