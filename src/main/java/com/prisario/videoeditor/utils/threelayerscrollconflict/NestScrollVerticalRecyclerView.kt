/*
 * A vertical list that shows an optional empty view in its place when it has no items, or only one
 * item with a StickerGalleryAdapter. It passes mostly-horizontal gestures up so the layout around
 * it can take them. It judges direction once per gesture, on the first move where both x and y
 * differ from the down point.
 */
package com.prisario.videoeditor.utils.threelayerscrollconflict

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prisario.videoeditor.adapter.StickerGalleryAdapter
import kotlin.math.abs

public class NestScrollVerticalRecyclerView : RecyclerView {

    public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    public constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }

    var emptyView: View? = null
        set(value) {
            field = value
            updateEmptyViewVisibility()
        }

    fun updateEmptyViewVisibility() {
        val adapter = adapter
        val emptyView = emptyView
        if (emptyView == null || adapter == null) {
            return
        }
        var emptyViewVisibility = false
        if (adapter.itemCount == 0) {
            emptyViewVisibility = true
        } else {
            // for sticker, 1 is emptyview
            if (adapter is StickerGalleryAdapter && adapter.itemCount == 1) {
                emptyViewVisibility = true
            }
        }
        // Exactly one of the empty view and the list ends up visible.
        emptyView.visibility = if (emptyViewVisibility) View.VISIBLE else View.GONE
        visibility = if (emptyViewVisibility) View.GONE else View.VISIBLE
    }

    var startX = 0f

    var solve = false

    var startY = 0f
    var dx: Float = 0f
    var dy: Float = 0f

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                solve = false
                startX = ev.x
                startY = ev.y
                parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        if (!solve && ev?.action == MotionEvent.ACTION_MOVE && ev.x != startX && ev.y != startY) {
            dx = abs(ev.x - startX)
            dy = abs(ev.y - startY)
            // A move counts as horizontal when dx is more than twice dy. With dx 30, dy 10 gives
            // 20 < 30 and the gesture is released, while dy 15 gives 30 and the list keeps it.
            if (2 * dy < dx) {
                NestScrollLinearLayout.setIntercepting(true)
                parent?.requestDisallowInterceptTouchEvent(false)
                NestScrollLinearLayout.setIntercepting(false)
                solve = true
                return false
            }
            // Either way, the choice holds until the next ACTION_DOWN.
            solve = true
        }
        return super.dispatchTouchEvent(ev)
    }

    companion object
}
