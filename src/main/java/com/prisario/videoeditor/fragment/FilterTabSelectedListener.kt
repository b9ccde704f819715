/*
 * Switches between the two child pages of the edit filter screen when a tab is picked, showing the
 * chosen page, hiding the other and storing the tab index on the fragment. For tab 0 it replays
 * the filter adapter's current choice through that adapter's listener. For any other tab it passes
 * the adjust adapter's choice to setCurrentFilter. When either adapter has no choice
 * (selectedPosition -1), it makes the strength bar invisible.
 */
package com.prisario.videoeditor.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType
import com.prisario.videoeditor.databinding.FragmentEditFilterBinding

class FilterTabSelectedListener internal constructor(
    private val fragments: List<Fragment?>,
    private val editFilterFragment: EditFilterFragment
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        // A page entry may be null; a null entry is skipped rather than shown.
        val fragment = fragments[tab.position]
        if (fragment != null) {
            editFilterFragment.childFragmentManager.beginTransaction().show(fragment).commit()
        }
        // Hide the other of the two tab pages
        val fragment1 = fragments[(tab.position + 1) % 2]
        if (fragment1 != null) {
            editFilterFragment.childFragmentManager.beginTransaction().hide(fragment1).commit()
        }
        editFilterFragment.tabType = tab.position
        if (tab.position == 0) {
            val filterTab = editFilterFragment.filterTab
            if (filterTab != null) {
                val filterAdapter = filterTab.filterAdapter
                if (filterAdapter != null) {
                    // -1 means nothing is selected, so there is no type to read and only the
                    // strength bar is hidden.
                    if (filterAdapter.selectedPosition != -1) {
                        val type =
                            filterAdapter.filters[filterAdapter.selectedPosition] as MagicFilterType
                        // Passes type.name and the type itself to the adapter's listener.
                        filterAdapter.listener.onFilterSelected(type.name, type)
                    } else {
                        editFilterFragment.binding.strengthBar.visibility = View.INVISIBLE
                    }
                }
            }
        } else {
            val adjustTab = editFilterFragment.adjustTab
            if (adjustTab != null) {
                val adapter = adjustTab.getAdapter()
                if (adapter != null) {
                    if (adapter.selectedPosition != -1) {
                        editFilterFragment.setCurrentFilter(
                            adapter.filters[adapter.selectedPosition] as MagicFilterType)
                    } else {
                        editFilterFragment.binding.strengthBar.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabUnselected(tab: TabLayout.Tab) {}
}
