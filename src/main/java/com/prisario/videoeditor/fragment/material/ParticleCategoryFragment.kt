/*
 * Tab host for particle categories. It collects the particle flow for as long as the view exists.
 * On each emission it rebuilds the titles from the catalog's type order, reattaches the tab
 * mediator, refreshes the pager adapter and dismisses the loading indicator. Pages are built from
 * that same type order by position, so each tab title matches its page.
 */
package com.prisario.videoeditor.fragment.material

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.videoeditor.databinding.TransitionSeriesCategoryBinding
import app.download.DefaultParticleCatalog
import app.download.DownloadDataHelper
import kotlinx.coroutines.launch

/**
 * Tabs of particle categories.
 */
class ParticleCategoryFragment : CategoryFragment<TransitionSeriesCategoryBinding>() {
    override fun inflateBinding(inflater: LayoutInflater): TransitionSeriesCategoryBinding =
        TransitionSeriesCategoryBinding.inflate(inflater, null, false)

    override fun setupData() {
        // Rebuild the tab titles whenever the particle data changes
        viewLifecycleOwner.lifecycleScope.launch {
            // The collection is tied to viewLifecycleOwner, so it stops when the view is destroyed
            // and starts again with a new view.
            DownloadDataHelper.particleFlow.collect {
                // Titles come from the PARTICLE list, not from the emitted value, so tab order
                // matches createPageFragment indexing.
                titles = DefaultParticleCatalog.typeOrder.map {
                    DefaultParticleCatalog.getTypeName(it, resources)
                }
                attachMediator()
                adapter.notifyDataSetChanged()
                DebugUtils.dismissLoadingSafely()
            }
        }
    }

    /**
     * The list stays empty until the flow first emits.
     */
    override var titles: List<String> = emptyList()


    override fun createPageFragment(position: Int): Fragment {
        // The position must be within typeOrder, which has the same size as titles.
        return TypeParticleFragment.newInstance(DefaultParticleCatalog.typeOrder[position])
    }

    override val viewPager: ViewPager2
        get() = binding.viewPager

    override val tabLayout: TabLayout
        get() = binding.tabs
}
