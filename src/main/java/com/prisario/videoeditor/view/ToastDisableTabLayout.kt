/*
 * Makes a TabLayout whose tab views never keep a tooltip. Each setter of the TooltipTab subclass
 * clears the tooltip on the tab's view after the super call. Layout-wide changes to inline labels,
 * icon tint and text colours call refreshTooltips, which clears the tooltip on every tab. Tabs are
 * drawn from a 16-slot synchronized pool in the companion, shared by all instances, and a new
 * TooltipTab is created when the pool is empty.
 */
package com.prisario.videoeditor.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.TooltipCompat
import androidx.core.util.Pools
import com.google.android.material.tabs.TabLayout

@SuppressLint("RestrictedApi")
open class ToastDisableTabLayout : TabLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    class TooltipTab : Tab() {

        override fun setContentDescription(text: CharSequence?) = super.setContentDescription(text)
            .also { TooltipCompat.setTooltipText(it.view, null) }

        override fun setIcon(icon: Drawable?) = super.setIcon(icon)
            .also { TooltipCompat.setTooltipText(it.view, null) }

        override fun setText(text: CharSequence?) = super.setText(text)
            .also { TooltipCompat.setTooltipText(it.view, null) }

        override fun setTabLabelVisibility(@LabelVisibility mode: Int) =
            super.setTabLabelVisibility(mode)
                .also { TooltipCompat.setTooltipText(it.view, null) }

        override fun setCustomView(view: View?) = super.setCustomView(view)
            .also { TooltipCompat.setTooltipText(it.view, null) }
    }

    /**
     * Only acts on API 26 and above. Tabs whose view is null are skipped.
     */
    fun refreshTooltips() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            for (i in 0 until tabCount) {
                getTabAt(i)?.view?.let { TooltipCompat.setTooltipText(it, null) }
            }
        }
    }

    override fun createTabFromPool() = tabPool.acquire() ?: TooltipTab()

    override fun newTab() = super.newTab().also { TooltipCompat.setTooltipText(it.view, null) }

    /**
     * The tab must be non-null, because the !! throws otherwise.
     */
    override fun releaseFromTabPool(tab: Tab?) = tabPool.release(tab!!)

    override fun setInlineLabel(inline: Boolean) {
        // Below API 26, or when the value is unchanged, this only delegates and skips the refresh.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || isInlineLabel == inline) {
            return super.setInlineLabel(inline)
        }

        super.setInlineLabel(inline)
        refreshTooltips()
    }

    override fun setTabIconTint(tint: ColorStateList?) {
        super.setTabIconTint(tint)
        refreshTooltips()
    }

    override fun setTabTextColors(color: ColorStateList?) {
        super.setTabTextColors(color)
        refreshTooltips()
    }

    companion object {

        /**
         * 私有的 Tab 复用池
         */
        private val tabPool: Pools.Pool<Tab> = Pools.SynchronizedPool<Tab>(16)
    }

}
