package com.prisario.videoeditor.utils

import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

/**
 * Small view effects the screens share: fitting a title into its space, fading in new text,
 * scaling the selected tab, and list scrolls that wait for the list to settle.
 */
object TextAnimUtil {
    private const val SELECTED_TAB_SCALE = 1.1f
    private const val ANIM_MS = 200L

    /**
     * Shows the text, cut with "…" at the end when it is wider than maxWidth px (a maxWidth of 0
     * or less means no limit), but never narrower than minWidth px.
     */
    @JvmStatic
    fun fitText(view: TextView, text: String?, minWidth: Int, maxWidth: Int) {
        val value = text ?: ""
        if (minWidth > 0) {
            // A value of 0 or less leaves the view's current minWidth as it was.
            view.minWidth = minWidth
        }
        // Text is measured with the view's own paint, so the test uses the same units as the drawn
        // text. Text that fits is set unchanged.
        if (maxWidth > 0 && view.paint.measureText(value) > maxWidth) {
            view.text = TextUtils.ellipsize(value, view.paint, maxWidth.toFloat(), TextUtils.TruncateAt.END)
        } else {
            view.text = value
        }
    }

    /** Like fitText, with the new text fading in. */
    @JvmStatic
    fun animateText(view: TextView, text: String?, minWidth: Int, maxWidth: Int) {
        fitText(view, text, minWidth, maxWidth)
        // Alpha is reset first, so each call fades in from invisible, even during a running fade.
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(ANIM_MS).start()
    }

    /** The selected tab grows a little, the others go back to normal size. */
    @JvmStatic
    fun setupTabLayout(tabLayout: TabLayout) {
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.view.animate().scaleX(SELECTED_TAB_SCALE).scaleY(SELECTED_TAB_SCALE).setDuration(ANIM_MS).start()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.view.animate().scaleX(1f).scaleY(1f).setDuration(ANIM_MS).start()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // The listener fires only on later changes, so the tab already selected is scaled at once,
        // without animation.
        tabLayout.getTabAt(tabLayout.selectedTabPosition)?.view?.let {
            it.scaleX = SELECTED_TAB_SCALE
            it.scaleY = SELECTED_TAB_SCALE
        }
    }

    @JvmStatic
    fun applyAnim(tabLayout: TabLayout) = setupTabLayout(tabLayout)

    /** Runs the block once the list is neither laying out nor scrolling. */
    @JvmStatic
    fun runWhenIdle(recyclerView: RecyclerView, block: Runnable) {
        if (!recyclerView.isComputingLayout && recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            block.run()
        } else {
            // Checks again on each message loop until the list settles. The block then runs on the
            // main thread.
            recyclerView.post { runWhenIdle(recyclerView, block) }
        }
    }

    /** Scrolls so the item at position sits in the middle of the list; a negative position does nothing. */
    @JvmStatic
    fun scrollToPosition(recyclerView: RecyclerView, manager: LinearLayoutManager, position: Int) {
        if (position < 0) {
            return
        }
        // Posted so the list is laid out first. Before layout, its width and height are 0.
        recyclerView.post {
            val offset = if (manager.orientation == RecyclerView.HORIZONTAL) recyclerView.width / 2 else recyclerView.height / 2
            val child = manager.findViewByPosition(position)
            // For an item not yet on screen, half is 0, so its leading edge sits at the middle.
            // Example: list 1000 px, child 200 px gives offset 400, so the child spans 400 to 600.
            val half = if (child == null) 0 else if (manager.orientation == RecyclerView.HORIZONTAL) child.width / 2 else child.height / 2
            manager.scrollToPositionWithOffset(position, offset - half)
        }
    }
}
