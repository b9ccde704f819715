/*
 * Decides, for a view group nested inside a ViewPager2, when the pager may take over a drag. On
 * down, both entry points record the position and ask the ancestors not to intercept. On move,
 * they compare the total drag since down against the touch slop and the pager axis. They return
 * true only when the pager is allowed to scroll, and null otherwise. The recorded position is
 * shared by both methods.
 */
package com.prisario.videoeditor.view

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

class ViewPager2TouchHandler(private val viewGroup: ViewGroup) {

    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * Weighted horizontal distance that is needed before the pager may take over. After the 0.5
     * weighting it equals 200 raw pixels.
     */
    private val minScrollDistance = 100
    private var touchSlop = ViewConfiguration.get(viewGroup.context).scaledTouchSlop

    private fun canScrollOrientation(orientation: Int, direction: Float): Boolean {

        // The sign is inverted to get a scroll direction: a finger moving right (positive) asks
        // whether the first child can scroll toward its start (-1). Only the first child is
        // checked, and with no child the answer is false.
        val direction = -sign(direction).toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> getFirstChild()?.canScrollHorizontally(direction) ?: false

            ViewPager2.ORIENTATION_VERTICAL -> getFirstChild()?.canScrollVertically(direction) ?: false

            else -> throw IllegalArgumentException()
        }
    }

    private fun getFirstChild(): View? {
        return if (viewGroup.childCount > 0) {
            viewGroup.getChildAt(0)
        } else {
            null
        }
    }

    private fun findViewPager(): ViewPager2? {
        // Walks up the ancestors and gives null when no ViewPager2 is above.
        var parent = viewGroup.parent as? View
        while (parent != null && parent !is ViewPager2) {
            parent = parent.parent as? View
        }
        return parent as? ViewPager2
    }

    fun dispatchTouch(event: MotionEvent): Boolean? {
        val viewPager2 = findViewPager()
        if (viewPager2 != null) {
            val orientation = viewPager2.orientation

            val canScrollLeftOrUp = canScrollOrientation(orientation, -1f)
            // When the child cannot scroll either way along the pager axis, nothing is requested
            // and the pager keeps normal control.
            if (!canScrollLeftOrUp && !canScrollOrientation(orientation, 1f)) {
                return null
            }
            if (event.action == MotionEvent.ACTION_DOWN) {
                lastTouchX = event.x
                lastTouchY = event.y
                viewGroup.parent.requestDisallowInterceptTouchEvent(true)
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                val dx = event.x - lastTouchX
                val dy = event.y - lastTouchY
                // Movement along the pager axis is halved, so a drag counts as along the axis only
                // when it is at least twice the cross-axis movement.
                val scrollX = abs(dx) * (if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) 0.5f else 1f)
                val scrollY = abs(dy) * (if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) 1f else 0.5f)

                if (scrollX > touchSlop || scrollY > touchSlop) {
                    // Reads as (horizontal) != (scrollY > scrollX). It is true for a horizontal
                    // pager when the weighted x is at least y, and for a vertical pager when the
                    // weighted y is greater.
                    if (orientation == ViewPager2.ORIENTATION_HORIZONTAL != (scrollY > scrollX)) {
                        // Vertical pagers and short horizontal drags stay with the child. For
                        // example, dx 250 and dy 20 give 125 against 20, which passes the 100
                        // limit, so the pager may intercept only if the child cannot scroll toward
                        // dx.
                        if (scrollX < minScrollDistance || orientation != ViewPager2.ORIENTATION_HORIZONTAL) {
                            viewGroup.parent.requestDisallowInterceptTouchEvent(true)
                        } else if (!canScrollOrientation(orientation, if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) dx else dy)) {
                            viewGroup.parent.requestDisallowInterceptTouchEvent(false)
                            return true
                        } else {
                            viewGroup.parent.requestDisallowInterceptTouchEvent(true)
                        }
                    } else {
                        viewGroup.parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
        }
        return null
    }

    /**
     * Same decision as dispatchTouch but without the early check of the child's scroll range.
     */
    fun interceptTouch(event: MotionEvent):Boolean?{
        val viewPager2 = findViewPager()
        if (viewPager2 != null) {
            val orientation = viewPager2.orientation
            if (event.action == MotionEvent.ACTION_DOWN) {
                lastTouchX = event.x
                lastTouchY = event.y
                viewGroup.parent.requestDisallowInterceptTouchEvent(true)
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                val dx = event.x - lastTouchX
                val dy = event.y - lastTouchY
                val scrollX = abs(dx) * (if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) 0.5f else 1f)
                val scrollY = abs(dy) * (if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) 1f else 0.5f)

                if (scrollX > touchSlop || scrollY > touchSlop) {
                    if (orientation == ViewPager2.ORIENTATION_HORIZONTAL != (scrollY > scrollX)) {
                        if (scrollX < minScrollDistance || orientation != ViewPager2.ORIENTATION_HORIZONTAL) {
                            viewGroup.parent.requestDisallowInterceptTouchEvent(true)
                        } else if (!canScrollOrientation(orientation,
                                if (orientation== ViewPager2.ORIENTATION_HORIZONTAL) dx else dy)) {
                            viewGroup.parent.requestDisallowInterceptTouchEvent(false)
                            return true
                        } else {
                            viewGroup.parent.requestDisallowInterceptTouchEvent(true)
                        }
                    } else {
                        viewGroup.parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
        }
        return null
    }
}
