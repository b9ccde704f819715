package com.prisario.videoeditor.fragment

import android.graphics.drawable.Drawable
import com.google.android.material.tabs.TabLayout
import v0.h_2
import w0.b_2

// Shows the loaded drawable as the icon of the given tab.
class TabIconTarget(private val tab: TabLayout.Tab) : h_2<Drawable>() {
    /**
     * Replaces whatever icon the tab held; the transition argument is not used.
     */
    override fun h(resource: Drawable, transition: b_2<in Drawable>?) {
        tab.icon = resource
    }
}
