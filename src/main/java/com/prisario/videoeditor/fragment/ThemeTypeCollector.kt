package com.prisario.videoeditor.fragment

import app.download.SlideshowThemeFactory
import kotlinx.coroutines.flow.FlowCollector

/** Each emission of the theme data reloads a material page's list for its theme type. */
internal class ThemeTypeCollector(private val fragment: TypeMaterialFragment) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        fragment.themeAdapter!!.setEntities(SlideshowThemeFactory.getEntitiesByType(fragment.themeType) ?: emptyList())
    }
}
