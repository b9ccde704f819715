/*
 * A LinearLayout that watches touches landing on its child at targetIndex, which is a ViewPager2
 * or a ViewPager. It intercepts those touches only when the pager is on its first page and the
 * finger moves right, or on its last page and the finger moves left. It never intercepts other
 * touches inside that child. A static flag makes release requests that pass through this layout
 * keep the ancestors above it blocked.
 */
package com.prisario.videoeditor.utils.threelayerscrollconflict

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.resources.StyleableIds

public class NestScrollLinearLayout : LinearLayout {
    var dx = 0f

    public constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    public constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    ) {
    }

    val targetIndex: Int

    public constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        val ta = context?.obtainStyledAttributes(attrs, StyleableIds.nestScrollLinearLayout)
        // Reads index 0 of the styleable array; the first child is the target when the attribute
        // is absent or context is null.
        targetIndex = ta?.getInt(0, 0) ?: 0
    }

    var startX = 0f
    var child: View? = null
    lateinit var viewPager: ViewPager
    lateinit var viewPager2: ViewPager2
    val location = IntArray(2)

    /**
     * 手指触摸事件点是否在该区域内
     */
    private fun isTouchInside(view: View?, x: Float, y: Float): Boolean {
        if (view == null) {
            return false
        }
        view.getLocationOnScreen(location)
        val startX = location[0].toFloat()
        val startY = location[1].toFloat()
        val endX = startX + view.measuredWidth
        val endY = startY + view.measuredHeight
        // Screen-space bounds built from the measured size, inclusive at both ends, so callers
        // pass rawX and rawY to match.
        return (y in startY..endY) && (x in startX..endX)
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            startX = ev.x
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val onInterceptTouchEvent = super.onInterceptTouchEvent(ev)
        if (ev == null) return onInterceptTouchEvent
        if (isTouchInside(getChildAt(targetIndex), ev.rawX, ev.rawY)) {
            if (!onInterceptTouchEvent) {
                // dx compares view-local x with the down x saved in dispatchTouchEvent. On
                // ACTION_DOWN itself dx is 0, so no edge test fires.
                dx = ev.x - startX
                child = getChildAt(targetIndex)
                if (child is ViewPager2) {
                    val pager = child as ViewPager2
                    // Example: with three pages and the pager on index 2, dx < 0 matches itemCount
                    // - 1, so this layout takes the gesture.
                    if (dx > 0 && pager.currentItem == 0 || dx < 0 && pager.currentItem == pager.adapter!!.itemCount - 1) {
                        // 滑动方向和列表左右两端分别重合，所以交给父布局处理事件拦截
                        setIntercepting(true)
                        parent?.requestDisallowInterceptTouchEvent(false)
                        setIntercepting(false)
                        return true
                    }
                } else {
                    // Any target that is not a ViewPager2 is cast to ViewPager, and the cast
                    // throws if it is neither.
                    viewPager = (child as ViewPager)
                    if (dx > 0 && viewPager.currentItem == 0 || dx < 0 && viewPager.currentItem == viewPager.adapter!!.count - 1) {
                        // 滑动方向和列表左右两端分别重合，所以交给父布局处理事件拦截
                        setIntercepting(true)
                        parent?.requestDisallowInterceptTouchEvent(false)
                        setIntercepting(false)
                        return true
                    }
                }
            }
            // 触摸点位于目标子 View 内时不拦截
            return false
        }
        return onInterceptTouchEvent
    }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
        // While the flag is set, a release coming from below frees this layout, and the
        // re-disallow keeps its ancestors blocked.
        if (intercepting) parent.requestDisallowInterceptTouchEvent(true)
    }


    companion object {
        // 标识当前请求交给父布局处理事件拦截，直至不再进行设置
        private var intercepting = false
        /**
         * The flag is shared by all instances; callers set it, make one
         * requestDisallowInterceptTouchEvent call and clear it.
         */
        fun setIntercepting(intercepting: Boolean) {
            Companion.intercepting = intercepting
        }
    }
}
