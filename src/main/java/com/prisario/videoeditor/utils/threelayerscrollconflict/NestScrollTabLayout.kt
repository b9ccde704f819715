package com.prisario.videoeditor.utils.threelayerscrollconflict

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.prisario.videoeditor.view.ToastDisableTabLayout

/**
 * A tab strip that keeps horizontal drags while it can still scroll in that direction.
 */
public class NestScrollTabLayout : ToastDisableTabLayout {

    public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    public constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }

    var startX = 0f

    public var dx: Float = 0f

    var solve = false

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(true)
                startX = ev.x
                solve = false
            }
        }
        if (!solve && ev?.action == MotionEvent.ACTION_MOVE && ev.x != startX) {
            dx = ev.x - startX
            // A finger moving left (dx < 0) scrolls the strip right, so it checks the positive
            // direction of canScrollHorizontally, and a finger moving right checks the negative
            // one. dx is never 0 here because x changed.
            val direction = when {
                dx < 0 -> {
                    1
                }

                dx > 0 -> {
                    -1
                }

                else -> {
                    0
                }
            }
            // Only when the tab strip cannot scroll that way is the parent released, and the move
            // is dropped.
            if (!this@NestScrollTabLayout.canScrollHorizontally(direction)) {
                NestScrollLinearLayout.setIntercepting(true)
                parent?.requestDisallowInterceptTouchEvent(false)
                NestScrollLinearLayout.setIntercepting(false)
                solve = true
                return false
            }
            solve = true
        }
        return super.dispatchTouchEvent(ev)
    }

    companion object
}
