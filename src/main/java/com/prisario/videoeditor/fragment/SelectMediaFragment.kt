/*
 * Hosts a tabbed media picker whose pages are built from the mediaMode argument: a directory page
 * plus a photo page, a video page, or both. setupViewPager creates the child pages, orders them,
 * binds them to the ViewPager and posts a TrackIndexEvent whenever a tab is picked. Each
 * WorkEventListener callback is forwarded to whichever child pages exist, so children that were
 * never created are skipped. When the permission result arrives, the media bucket cache and the
 * activity-scoped LoadMediaViewModel are reset and reloaded, and the permission card is shown or
 * hidden.
 */
package com.prisario.videoeditor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.ResultEvent
import com.prisario.videoeditor.Event.TrackIndexEvent
import com.prisario.videoeditor.activity.MediaItemPicker
import com.prisario.videoeditor.activity.MediaPermissionProvider
import androidx.lifecycle.ViewModelProvider
import com.prisario.videoeditor.model.viewmodel.LoadMediaViewModel
import com.prisario.videoeditor.adapter.TitlePagerViewAdapter
import com.prisario.videoeditor.base.ViewBindingFragment
import com.prisario.videoeditor.databinding.SelecteMediaFragmentLayoutBinding
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.model.MediaBucketManager
import com.prisario.videoeditor.utils.TextAnimUtil
import photo.to.video.music.slideshow.R
import org.greenrobot.eventbus.Subscribe

class SelectMediaFragment : ViewBindingFragment<SelecteMediaFragmentLayoutBinding>(), WorkEventListener {

    companion object Factory {
        /**
         * The two values travel in the arguments Bundle. mediaMode is read back in initView, and
         * alpha is read in setupViewPager.
         */
        fun newInstance(mediaMode: Int, alpha: Boolean) = SelectMediaFragment().apply {
            arguments = Bundle().apply {
                putInt("mediaMode", mediaMode)
                putBoolean("alpha", alpha)
            }
        }
    }

    /**
     * Holds the pages in tab order, so an index here is the same as a TabLayout position. It is
     * assigned only in setupViewPager and must not be read before that runs.
     */
    lateinit var listFragment: MutableList<Fragment>
    /**
     * These references stay null for page types the current mode does not build. Mode 1 leaves
     * videoFragment null, and any other non-zero mode leaves photoFragment null.
     */
    var dirFragment: SelectMediaFromDirFragment? = null
        private set
    private var mediaMode = 0//0为默认全部;1为图片;2为视频

    var photoFragment: PhotoFragment? = null
        private set
    var videoFragment: VideoFragment? = null
        private set

    /**
     * Resolved on first access. This needs the host activity to implement MediaPermissionProvider,
     * and the same helper is returned after that.
     */
    private val viewModelLazy by lazy { (requireActivity() as MediaPermissionProvider).getPermissionHelper() }

    /**
     * Read only inside setupViewPager, so disableRefresh has an effect only if it is called before
     * initView.
     */
    private var refreshEnabled = true

    override fun initView(view: View, inflater: LayoutInflater, savedInstanceState: Bundle?) {
        // Has to be set before setupViewPager, which chooses its branch from it.
        mediaMode = requireArguments().getInt("mediaMode", 0)
        setupViewPager()
        binding.cardPermission.visibility = if (viewModel.isMediaPermissionMissing()) View.VISIBLE else View.GONE
        // The helper's result follows the same path as a ResultEvent delivered by the bus.
        viewModel.setOnResult { permissionMediaUpdate(ResultEvent(it)) }
        binding.cardPermission.setOnClickListener(viewModel.getClickListener())
        // The close icon only hides the card. It does not change the permission state.
        binding.ivPermission.setOnClickListener {
            binding.cardPermission.visibility = View.GONE
        }
    }

    override fun createBinding(inflater: LayoutInflater): SelecteMediaFragmentLayoutBinding {
        // 复用已有视图时先从旧的父布局移除
        if (rootView != null) {
            (rootView!!.parent as ViewGroup).removeView(rootView)
        }
        return SelecteMediaFragmentLayoutBinding.inflate(inflater)
    }

    private fun setupViewPager() {
        listFragment = mutableListOf()
        // Sized for three tabs. Modes 1 and 2 fill only indices 0 and 1, so index 2 stays null.
        val titles = arrayOfNulls<String>(3)
        //全部
        if (mediaMode == 0) {
            dirFragment = SelectMediaFromDirFragment.newInstance(-1)
            photoFragment = PhotoFragment()
            videoFragment = VideoFragment()
            // The alpha flag is copied into a fresh Bundle for each child, which replaces that
            // child's existing arguments.
            if (arguments != null && requireArguments().getBoolean("alpha")) {
                dirFragment!!.run {
                    arguments = Bundle().apply { putBoolean("alpha", true) }
                }
                photoFragment!!.run {
                    arguments = Bundle().apply { putBoolean("alpha", true) }
                }
                videoFragment!!.run {
                    arguments = Bundle().apply { putBoolean("alpha", true) }
                }
            }
            if (refreshEnabled) {
                dirFragment!!.enableRefresh()
                photoFragment!!.enableRefresh()
                videoFragment!!.enableRefresh()
            }
            // The configured order decides the tab positions. A photo or video string id maps to
            // its own page and any other id maps to the directory page. For example, the order
            // [video, photo, other] puts VideoFragment at tab 0.
            val listTypes = AppSettings.getMediaTabOrder()
            for (i in listTypes.indices) {
                when (listTypes[i]) {
                    R.string.photo -> {
                        titles[i] = resources.getString(listTypes[i])
                        listFragment.add(photoFragment!!)
                    }
                    R.string.video -> {
                        titles[i] = resources.getString(listTypes[i])
                        listFragment.add(videoFragment!!)
                    }
                    else -> {
                        titles[i] = resources.getString(listTypes[i])
                        listFragment.add(dirFragment!!)
                    }
                }
            }
            // Four is more than the three pages in this mode, so every page stays alive while the
            // user swipes between them.
            binding.viewPager.offscreenPageLimit = 4
        } else if (mediaMode == 1) {//图片
            titles[0] = resources.getString(R.string.all)
            titles[1] = resources.getString(R.string.photo)
            dirFragment = SelectMediaFromDirFragment.newInstance(-1)//全部
            listFragment.add(dirFragment!!)
            photoFragment = PhotoFragment()
            if (refreshEnabled) {
                dirFragment!!.enableRefresh()//全部
                photoFragment!!.enableRefresh()
            }
            listFragment.add(photoFragment!!)
            binding.viewPager.offscreenPageLimit = 2
        } else {//视频
            dirFragment = SelectMediaFromDirFragment.newInstance(-1)
            videoFragment = VideoFragment()
            if (refreshEnabled) {
                dirFragment!!.enableRefresh()
                videoFragment!!.enableRefresh()
            }
            titles[0] = resources.getString(R.string.all)
            titles[1] = resources.getString(R.string.video)
            listFragment.add(dirFragment!!)
            listFragment.add(videoFragment!!)
            binding.viewPager.offscreenPageLimit = 2
        }
        val adapter = TitlePagerViewAdapter(childFragmentManager, listFragment, titles)
        binding.viewPager.adapter = adapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The posted code comes from the page's type, not its position, so it stays
                // correct whatever tab order AppSettings returns. Selecting a VideoFragment tab at
                // position 0 still posts 2.
                val position = tab.position
                // 1为图片;2为视频;0为全部
                AppBus.getInstance().post(
                    TrackIndexEvent(
                        when (listFragment[position]) {
                            is PhotoFragment -> 1
                            is VideoFragment -> 2
                            else -> 0
                        }
                    )
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        TextAnimUtil.setupTabLayout(binding.tabLayout)
    }

    /**
     * Forwarded to every page that exists, without the view check used by onEditFinish and onHide.
     */
    override fun onEditStart() {
        dirFragment?.onEditStart()
        videoFragment?.onEditStart()
        photoFragment?.onEditStart()
    }

    override fun onEditFinish() {
        // Pages whose view is not available are skipped when editing ends.
        if (dirFragment != null && dirFragment!!.isViewAvailable) {
            dirFragment!!.onEditFinish()
        }
        if (photoFragment != null && photoFragment!!.isViewAvailable) {
            photoFragment!!.onEditFinish()
        }
        if (videoFragment != null && videoFragment!!.isViewAvailable) {
            videoFragment!!.onEditFinish()
        }
    }

    override fun onRefresh() {
        dirFragment?.onRefresh()
        photoFragment?.onRefresh()
        videoFragment?.onRefresh()
    }

    override fun onShow() {
        dirFragment?.onShow()
        videoFragment?.onShow()
        photoFragment?.onShow()
    }

    override fun onHide() {
        if (dirFragment != null && dirFragment!!.isViewAvailable) {
            dirFragment!!.onHide()
        }
        if (videoFragment != null && videoFragment!!.isViewAvailable) {
            videoFragment!!.onHide()
        }
        if (photoFragment != null && photoFragment!!.isViewAvailable) {
            photoFragment!!.onHide()
        }
    }

    override fun onPathChanged(path: String) {
        dirFragment?.onPathChanged(path)
        videoFragment?.onPathChanged(path)
        photoFragment?.onPathChanged(path)
    }

    override fun onPositionChanged(position: Int) {
        dirFragment?.onPositionChanged(position)
        videoFragment?.onPositionChanged(position)
        photoFragment?.onPositionChanged(position)
    }

    /**
     * The directory page receives every update. Video updates only with operate 2 and photo only
     * with operate 1, matching the 2/1 codes used for tabs. For example, operate 1 reaches
     * dirFragment and photoFragment only.
     */
    override fun onItemUpdated(date: String, operate: Int, camera: Boolean) {
        dirFragment?.onItemUpdated(date, operate, camera)
        if (videoFragment != null && operate == 2) {
            videoFragment!!.onItemUpdated(date, operate, camera)
        }
        if (photoFragment != null && operate == 1) {
            photoFragment!!.onItemUpdated(date, operate, camera)
        }
    }

    override fun onSelectAll() {
        dirFragment?.onSelectAll()
        videoFragment?.onSelectAll()
        photoFragment?.onSelectAll()
    }

    override fun onDeselectAll() {
        dirFragment?.onDeselectAll()
        videoFragment?.onDeselectAll()
        photoFragment?.onDeselectAll()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Each read returns the same cached helper from viewModelLazy.
     */
    val viewModel get() = viewModelLazy

    /**
     * Stops setupViewPager from calling enableRefresh on the child pages it creates.
     */
    fun disableRefresh() {
        this.refreshEnabled = false
    }

    fun enableRefresh() {
        this.refreshEnabled = true
    }

    @Subscribe
    fun permissionMediaUpdate(event: ResultEvent) {
        // The work waits until the fragment is resumed, so binding and baseActivity are touched
        // only when the view is in place.
        lifecycleScope.launchWhenResumed {
            binding.cardPermission.visibility = if (event.value) View.VISIBLE else View.GONE
            // The shared bucket cache is cleared before new bucket data is requested, so stale
            // buckets are not mixed with the reload.
            MediaBucketManager.getInstance().clear()
            // Scoped to the activity, so this instance is shared by any other component that gets
            // LoadMediaViewModel from the same activity.
            ViewModelProvider(baseActivity)[LoadMediaViewModel::class.java].run {
                resetSelectPathCache()
                requestBucketData(0)
            }
            // The activity is told about the change only when it implements MediaItemPicker.
            if (baseActivity is MediaItemPicker) {
                (baseActivity as MediaItemPicker).onDataChanged()
            }
        }

    }
}
