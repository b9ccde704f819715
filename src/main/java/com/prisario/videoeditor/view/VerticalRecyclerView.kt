/*
 * Lets a nested vertical list decide, once per gesture, whether its parent may steal the touch. On
 * ACTION_DOWN it blocks parent interception. From the second move onward, the first move that has
 * any displacement settles the choice: the block stays for mostly vertical drags and is lifted
 * otherwise. After that, checks stop until the next down.
 */
package com.prisario.videoeditor.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class VerticalRecyclerView : RecyclerView {
    private var downX = 0f
    private var downY = 0f
    private var disallowed = false
    private var moveCount = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    )

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                disallowed = false
                moveCount = 0
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Once per gesture, let the parent intercept only if the move is mostly horizontal
                if (!disallowed) {
                    moveCount += 1
                    val moveX = abs(e.x - downX)
                    val moveY = abs(e.y - downY)
                    // This is false only when both distances are zero, and the first move event is
                    // always skipped. Equal non-zero distances, such as dx 10 and dy 10, release
                    // the parent.
                    if ((moveY != moveX || moveY != 0f) && moveCount > 1) {
                        if (moveY > moveX) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                        disallowed = true
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
