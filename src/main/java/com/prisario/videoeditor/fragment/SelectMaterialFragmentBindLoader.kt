/*
 * Binds loaded material pages to the fragment. The map's keys, in insertion order, become tab
 * titles through MaterialCategory.nameRes, then the adapter receives the pages and types and
 * refreshes.
 */
package com.prisario.videoeditor.fragment

import com.prisario.videoeditor.entity.OnlineMaterial
import com.prisario.videoeditor.model.MaterialCategory

internal class SelectMaterialFragmentBindLoader(private val fragment: SelectMaterialFragment) :
    suspend (LinkedHashMap<String, List<OnlineMaterial>>) -> Unit {
    override suspend fun invoke(pages: LinkedHashMap<String, List<OnlineMaterial>>) {
        // Titles and types come from this one list, so tab index and type index match.
        val types = pages.keys.toList()
        val titles = types.map { fragment.getString(MaterialCategory.nameRes(it)) }
        fragment.setTabTitles(titles)
        fragment.attachTabMediator()
        // pageAdapter must already be set, or the !! throws.
        fragment.pageAdapter!!.apply {
            setPagesByType(pages)
            setTypes(types)
            notifyDataSetChanged()
        }
    }
}
