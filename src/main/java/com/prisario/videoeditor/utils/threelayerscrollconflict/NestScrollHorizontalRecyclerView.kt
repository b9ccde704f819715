/*
 * A horizontal list that sits inside NestScrollLinearLayout and stops its ancestors from
 * intercepting on ACTION_DOWN. On the first move of each gesture with a changed x, it decides once
 * whether to keep the touch. It hands the gesture up only in two cases: its first item is fully
 * visible and the finger moves right, or its last item is fully visible and the finger moves left.
 * The layout manager must be a LinearLayoutManager, or the cast throws.
 */
package com.prisario.videoeditor.utils.threelayerscrollconflict

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

public class NestScrollHorizontalRecyclerView : RecyclerView {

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
            val manager = layoutManager as LinearLayoutManager
            if (adapter != null) {
                if (manager.findFirstCompletelyVisibleItemPosition() == 0 && dx > 0 || manager.findLastCompletelyVisibleItemPosition() == adapter!!.itemCount - 1 && dx < 0) {
                    // 滑动方向和列表左右两端分别重合，所以交给父布局处理事件拦截
                    NestScrollLinearLayout.setIntercepting(true)
                    // With the flag raised, the release stops at NestScrollLinearLayout and its
                    // ancestors stay blocked. Returning false drops this move.
                    parent?.requestDisallowInterceptTouchEvent(false)
                    NestScrollLinearLayout.setIntercepting(false)
                    solve = true
                    return false
                }
            }
            solve = true
        }
        return super.dispatchTouchEvent(ev)
    }

    companion object
}
