package com.prisario.videoeditor.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The clip list of the filter and transition screens as a sheet over the bottom panel: it shows
 * peekHeight of the sheet, and dragging its handle pulls it up to expandRatio of its parent's
 * height or back down; on release it settles at the nearer end. listener hears true when it
 * settles open.
 */
class BottomSheetHelper<T : View>(
    private val recyclerView: RecyclerView,
    private val dragView: T,
    private val peekHeight: Int,
    private val expandRatio: Float,
    private val listener: ((Boolean) -> Unit)?
) {
    private var initialized = false
    private var maxHeight = 0
    private var downY = 0f
    private var downHeight = 0

    /** True once the sheet has been laid out and set up; until then the caller asks again. */
    fun isInitialized(): Boolean = tryInitialize()

    @SuppressLint("ClickableViewAccessibility")
    fun tryInitialize(): Boolean {
        if (initialized) return true
        val parent = dragView.parent as? View ?: return false
        // Zero height means the parent is not laid out yet; false tells the caller to try again.
        if (parent.height == 0) return false
        // maxOf keeps the top at least peekHeight, or coerceIn below would get an empty range and
        // throw. Parent 1000 px at 0.6 gives 600.
        maxHeight = maxOf(peekHeight, (parent.height * expandRatio).toInt())
        setHeight(peekHeight)
        dragView.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downY = event.rawY
                    downHeight = dragView.height
                }
                // Dragging up lowers rawY, so the height grows by the distance moved, clamped
                // between peek and full height.
                MotionEvent.ACTION_MOVE -> setHeight((downHeight + downY - event.rawY).toInt().coerceIn(peekHeight, maxHeight))
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Settles at the nearer end: with peek 200 and max 600, it opens above 400.
                    val open = dragView.height > (peekHeight + maxHeight) / 2
                    setHeight(if (open) maxHeight else peekHeight)
                    listener?.invoke(open)
                }
            }
            // Consuming the down event is what makes the move and up events arrive.
            true
        }
        initialized = true
        return true
    }

    private fun setHeight(height: Int) {
        val params = dragView.layoutParams ?: return
        params.height = height
        dragView.layoutParams = params
    }
}
