/*
 * Shows transition categories as tabs over a ViewPager2, one TransitionSeriesFragment page per
 * category. Each emission of DownloadDataHelper.transitionFlow rebuilds the tab titles from the
 * catalog's filter entities, reattaches the tab mediator and refreshes the pager adapter. The
 * "single" argument, read in onBindView, turns on singleMode, which drops the first catalog entry
 * from the titles and shifts every page's category index by one.
 */
package com.prisario.videoeditor.fragment.material

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.download.DefaultTransitionCatalog
import app.download.DownloadDataHelper
import com.google.android.material.tabs.TabLayout
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.videoeditor.databinding.TransitionSeriesCategoryBinding
import kotlinx.coroutines.launch

class TransitionSeriesCategoryFragment
    : CategoryFragment<TransitionSeriesCategoryBinding>() {

    override var titles = listOf<String>()
    var singleMode = false
        private set

    override fun inflateBinding(inflater: LayoutInflater) =
        TransitionSeriesCategoryBinding.inflate(inflater, null, false)

    override val viewPager: ViewPager2
        get() = binding.viewPager
    override val tabLayout: TabLayout
        get() = binding.tabs

    override fun createPageFragment(position: Int): TransitionSeriesFragment {
        return TransitionSeriesFragment().apply {
            // In single mode the first category is skipped
            categoryName = DefaultTransitionCatalog.getTypes()[position + if (singleMode) 1 else 0]
        }
    }

    override fun setupData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The emitted value is ignored: any emission only triggers a full rebuild of titles
            // and pages, and collection is tied to the view lifecycle.
            DownloadDataHelper.transitionFlow.collect { _ ->
                val titles = ArrayList<String>()
                val list = DefaultTransitionCatalog.getFilterEntities().let {
                    // Single mode drops the first catalog entry, matching the index offset applied
                    // in createPageFragment so tab titles and pages stay aligned.
                    if (singleMode) ArrayList(it.subList(1, it.size)) else it
                }
                list.forEach {
                    // Titles are resolved from string resources, so each entity's nameId must be a
                    // valid string id.
                    titles.add(getString(it.nameId))
                }
                this@TransitionSeriesCategoryFragment.titles = titles
                attachMediator()
                adapter.notifyDataSetChanged()
                DebugUtils.trace()
            }
        }
    }

    override fun onBindView(inflatedView: View, inflater: LayoutInflater, savedInstanceState: Bundle?) {
        super.onBindView(inflatedView, inflater, savedInstanceState)
        // A missing arguments bundle or "single" key leaves single mode off.
        singleMode = arguments?.getBoolean("single") ?: false
    }

}
