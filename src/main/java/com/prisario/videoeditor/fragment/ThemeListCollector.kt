/*
 * On each emission of the flow, reloads the theme list for the fragment's theme type into its
 * adapter and ignores the emitted value. A null list from the factory becomes an empty one.
 */
package com.prisario.videoeditor.fragment

import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.videoeditor.utils.threelayerscrollconflict.NestScrollVerticalRecyclerView
import kotlinx.coroutines.flow.FlowCollector
import app.download.SlideshowThemeFactory

internal class ThemeListCollector(private val fragment: TypeThemeFragment) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        collectThemes(value)
    }

    suspend fun collectThemes(ignored: Int) {
        val list =
            SlideshowThemeFactory.getEntitiesByType(fragment.themeType) ?: emptyList()
        DebugUtils.report()
        fragment.adapter!!.setItems(list)
        // The empty view is asserted non-null and assigned again on every emission.
        if (fragment.recyclerView is NestScrollVerticalRecyclerView) {
            (fragment.recyclerView as NestScrollVerticalRecyclerView)
                .emptyView = fragment.emptyView!!
        }
    }
}
