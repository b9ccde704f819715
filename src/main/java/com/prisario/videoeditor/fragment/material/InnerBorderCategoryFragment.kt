/*
 * Category screen for inner borders, with one tab and one page per type in the default inner
 * border catalog. The inner border download flow is collected for the view's lifetime. Each
 * emission recomputes the tab titles from the catalog, reattaches the tab mediator and reloads the
 * pager.
 */
package com.prisario.videoeditor.fragment.material

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.videoeditor.databinding.TransitionSeriesCategoryBinding
import app.download.DefaultInnerBorderCatalog
import app.download.DownloadDataHelper
import kotlinx.coroutines.launch

class InnerBorderCategoryFragment : CategoryFragment<TransitionSeriesCategoryBinding>() {

    /**
     * Mutable so setupData can replace it; the pager's item count reads it, so there are no pages
     * until the first emission.
     */
    override var titles = listOf<String>()

    override fun inflateBinding(inflater: LayoutInflater) =
        TransitionSeriesCategoryBinding.inflate(inflater, null, false)

    override val tabLayout: TabLayout
        get() = binding.tabs

    override val viewPager: ViewPager2
        get() = binding.viewPager

    override fun createPageFragment(position: Int): Fragment {
        val types = DefaultInnerBorderCatalog.types
        return TypeInnerBorderFragment.newInstance(types[position])
    }

    override fun setupData() {
        viewLifecycleOwner.lifecycleScope.launch {
            DownloadDataHelper.innerBorderFlow.collect {
                // The emitted value itself is not used; the titles are read from the catalog again
                // on every emission.
                titles = DefaultInnerBorderCatalog.types.map {
                    DefaultInnerBorderCatalog.getTypeName(it, resources)
                }
                attachMediator()
                adapter.notifyDataSetChanged()
                DebugUtils.trace()
            }
        }
    }

}
