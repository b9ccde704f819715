/*
 * Base for a tabbed category screen: subclasses supply the tab layout, pager, titles and page
 * fragments, and load their data in setupData. The pager adapter is created on first access and
 * bound in onBindView before setupData runs. Its page count follows titles, so a subclass that
 * changes titles must call attachMediator and notify the adapter to rebuild the tabs.
 */
package com.prisario.videoeditor.fragment.material

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.prisario.videoeditor.base.ViewBindingFragment

abstract class CategoryFragment<B : ViewBinding> : ViewBindingFragment<B>() {

    private val adapterLazy = lazy { createAdapter(this) }
    private var mediator: TabLayoutMediator? = null

    abstract val tabLayout: TabLayout
    abstract val viewPager: ViewPager2
    abstract val titles: List<String>
    abstract fun createPageFragment(position: Int): Fragment
    abstract fun setupData()

    private fun createAdapter(fragment: CategoryFragment<B>) =
        fragment.CategoryFragmentStateAdapter()

    /**
     * Detaches any earlier mediator first, so calling this again after titles change rebuilds the
     * tabs instead of stacking a second mediator on the same views.
     */
    fun attachMediator() {
        mediator?.detach()
        mediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = titles[position]
        }.also(TabLayoutMediator::attach)
    }

    override fun onBindView(
        view: View,
        inflater: LayoutInflater,
        savedInstanceState: Bundle?
    ) {
        super.onBindView(view, inflater, savedInstanceState)
        viewPager.adapter = adapter
        setupData()
    }

    val adapter: CategoryFragmentStateAdapter by adapterLazy

    inner class CategoryFragmentStateAdapter() : FragmentStateAdapter(
        this@CategoryFragment
    ) {

        private val fragments: MutableList<Fragment?> = arrayListOf()

        /**
         * Records each created page at its position and pads gaps with null: with two stored
         * pages, position 4 adds nulls at 2 and 3, then the page at 4, while position 1 replaces
         * the stored page.
         */
        override fun createFragment(position: Int): Fragment {
            val fragment = this@CategoryFragment.createPageFragment(position)
            if (position < fragments.size) {
                fragments[position] = fragment
            } else if (position == fragments.size) {
                fragments.add(fragment)
            } else {
                while (position > fragments.size) {
                    fragments.add(null)
                }
                fragments.add(fragment)
            }
            return fragment
        }

        override fun getItemCount(): Int {
            return titles.size
        }
    }
}
