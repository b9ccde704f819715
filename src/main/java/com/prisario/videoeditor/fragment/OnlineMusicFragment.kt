/*
 * Hosts one TypeMusicFragment per music type in a ViewPager2 linked to a TabLayout. onViewReady
 * builds the page fragments and the pager adapter, attaches the tab mediator, shows a toast when
 * offline and opens the page matching the theme audio's type. selectedTab follows the chosen tab,
 * and filterByText sends search text only to that page's fragment. selectTab lets callers switch
 * pages once the view is ready, and onDestroyView empties the fragment list.
 */
package com.prisario.videoeditor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.util2.NetworkUtils
import app.util2.ToastUtils
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.videoeditor.base.ViewBindingFragment
import com.prisario.videoeditor.databinding.LayoutOnlineMusicBinding
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.model.MusicLibrary
import com.prisario.videoeditor.model.viewmodel.EditorViewModel
import photo.to.video.music.slideshow.R

class OnlineMusicFragment : ViewBindingFragment<LayoutOnlineMusicBinding>(),
    EditMusicListener, SwipeRefreshLayout.OnRefreshListener {
    private var selectedTab = 0
    private lateinit var viewModel: EditorViewModel
    /**
     * Indices line up with typeNames, so page, tab and type share the same position.
     */
    var fragments: MutableList<TypeMusicFragment> = ArrayList()
        private set
    val typeNames: List<String> = MusicLibrary.musicTypes

    override fun onViewReady(view: View?, inflater: LayoutInflater?, savedInstanceState: Bundle?) {
        // The view model is scoped to the activity, so it is the same instance other fragments of
        // that activity get.
        viewModel = ViewModelProvider(baseActivity()).get(EditorViewModel::class.java)
        binding.root.isNestedScrollingEnabled = true
        for (typeName in typeNames) {
            val musicFragment = TypeMusicFragment.create(typeName)
            fragments.add(musicFragment)
        }

        // The pager does not save or restore its own state; each onViewReady rebuilds the pages
        // from the fragments list.
        binding.onlineMusicViewpager.isSaveEnabled = false
        // Keeps up to six pages on each side of the current page alive.
        binding.onlineMusicViewpager.offscreenPageLimit = 6
        // createFragment returns the prebuilt instances instead of creating new ones; item count
        // comes from typeNames, which matches the one fragment added per name.
        binding.onlineMusicViewpager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return typeNames.size
            }
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                selectedTab = tab!!.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // The mediator needs the pager adapter set before attach; it labels each tab through
        // configureTab.
        TabLayoutMediator(
            binding.tabLayout,
            binding.onlineMusicViewpager,
            TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int -> this.configureTab(tab, position) })
            .attach()

        // Being offline only triggers a short toast, and setup continues.
        if (!NetworkUtils.isNetworkConnected(baseActivity().applicationContext)) {
            ToastUtils.showResIdWithDuration(
                context,
                R.string.network_request_exception,
                500
            )
        }

        // The theme audio's type is used directly as the page index, e.g. type 2 opens the third
        // tab.
        if (!ArrayUtils.isNullOrEmpty(MediaDataRepository.getInstance().themeAudio)) {
            val themeAudio = MediaDataRepository.getInstance().themeAudio
            val position = themeAudio!!.type
            binding.onlineMusicViewpager.currentItem = position
            selectedTab = position
            binding.onlineMusicViewpager.currentItem = selectedTab
        }
    }

    override fun onAppBarScrolled(appBarLayout: AppBarLayout) {
    }

    override fun inflateBinding(inflater: LayoutInflater): LayoutOnlineMusicBinding {
        return LayoutOnlineMusicBinding.inflate(inflater)
    }

    fun selectTab(tabIndex: Int) {
        // Calls made before the view is ready, or with a negative index, are ignored.
        if (!this.isViewReady || tabIndex < 0) {
            return
        }

        // The pager moves, with a smooth scroll, only when the index differs from the current
        // page.
        if (binding.onlineMusicViewpager.currentItem != tabIndex) {
            binding.onlineMusicViewpager.setCurrentItem(tabIndex, true)
        }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // The tab text is a string resource looked up from the type name at that position.
        tab.text = this.getString(MusicLibrary.getTypeNameRes(typeNames[position]))
    }

    override fun onRefresh(){
    }

    override fun filterByText(matchText: String) {
        // Does nothing when the list is empty, as after onDestroyView, or when selectedTab is
        // beyond the list.
        if (!ArrayUtils.isEmpty(fragments) && selectedTab < fragments.size) {
            val fragment = fragments[selectedTab]
            if (fragment != null) {
                fragment.filterMusic(matchText)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the list lets the next onViewReady rebuild it from empty instead of appending a
        // second set of fragments.
        fragments.clear()
    }
}
