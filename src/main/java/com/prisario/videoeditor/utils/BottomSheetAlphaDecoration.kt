package com.prisario.videoeditor.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves room under the last row of a media grid, so the clip bar laid over the bottom of the
 * picker does not hide it.
 */
class BottomSheetAlphaDecoration(private val bottom: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: return
        val position = parent.getChildAdapterPosition(view)
        // A view being removed can have no adapter position; it gets no offset.
        if (position == RecyclerView.NO_POSITION) return
        val span = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        // Integer division gives the first index of the last row: 10 items in 4 columns give 9 / 4
        // * 4 = 8, so items 8 and 9 get the room.
        val lastRowStart = (count - 1) / span * span
        if (position >= lastRowStart) outRect.bottom = bottom
    }
}
