/*
 * Reacts to a sticker tab selection. It calls the dialog fragment's onTabChanged, refreshes the
 * page if it is a HistoryStickerFragment, and saves the position.
 */
package com.prisario.videoeditor.fragment

import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import kotlinx.coroutines.launch

class TabSelectionListener(private val fragment: MyStickerDialogFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        val position = tab.position

        fragment.onTabChanged()
        if (fragment.fragments[position] is HistoryStickerFragment) {
            (fragment.fragments[position] as HistoryStickerFragment).updateData()
        }

        DebugUtils.logCall()
        // The save runs as a coroutine in the fragment's lifecycleScope, so it is cancelled if
        // that lifecycle is destroyed first.
        fragment.lifecycleScope.launch {
            SharedPreferencesUtil.saveTabPosition(position)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
