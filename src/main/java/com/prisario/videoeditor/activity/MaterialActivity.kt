/*
 * Shows four material pages in a swipeable pager with matching tabs. The single `pages` list feeds
 * both the pager's adapter and the tab labels, so page order and tab order cannot drift apart.
 * `createRootView` assigns `binding`, and `initView` then reads it, so that order is required.
 */
package com.prisario.videoeditor.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.databinding.ActivityMaterialBinding
import com.prisario.videoeditor.fragment.material.InnerBorderCategoryFragment
import com.prisario.videoeditor.fragment.material.ParticleCategoryFragment
import com.prisario.videoeditor.fragment.material.StickerFragment
import com.prisario.videoeditor.fragment.material.TransitionSeriesCategoryFragment
import photo.to.video.music.slideshow.R

/**
 * The material hub: one tab per material store page; a material tapped there starts a project from it
 * through the clip picker.
 */
class MaterialActivity : BaseActivity() {

    /** A store: it reads no project, so it stays open without one (as ParticleActivity). */
    override fun restoreMediaData(savedInstanceState: Bundle?) {
    }

    private lateinit var binding: ActivityMaterialBinding

    /**
     * Each page is stored as a factory rather than an instance, because `FragmentStateAdapter`
     * wants a new fragment every time it creates a page. Adding a pair here adds both a page and
     * its tab.
     */
    private val pages: List<Pair<Int, () -> Fragment>> = listOf(
        R.string.material_tab_transition to { TransitionSeriesCategoryFragment() },
        R.string.material_tab_particle to { ParticleCategoryFragment() },
        R.string.material_tab_inner_border to { InnerBorderCategoryFragment() },
        R.string.material_tab_sticker to { StickerFragment() },
    )

    override fun createRootView(): View {
        binding = ActivityMaterialBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView(root: View, savedInstanceState: Bundle?) {
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size
            override fun createFragment(position: Int) = pages[position].second()
        }
        // Tab n is labelled from `pages[n].first`. `attach()` has to come after the adapter is
        // set, since the mediator reads the pager's adapter when it attaches.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setText(pages[position].first)
        }.attach()
    }
}
