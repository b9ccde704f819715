package com.prisario.videoeditor.fragment

import android.graphics.drawable.Drawable
import com.google.android.material.tabs.TabLayout
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

// Shows the loaded drawable as the icon of the given tab.
class TabIconTarget(private val tab: TabLayout.Tab) : CustomTarget<Drawable>() {
    /**
     * Replaces whatever icon the tab held; the transition argument is not used.
     */
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        tab.icon = resource
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
