/*
 * Drives a two-level filter picker inside a parent EditFilterFragment: a horizontal list of filter
 * sets and, once a set is picked, a second list of that set's filters. Picks write straight into
 * the parent's mediaItems at currentIndex, refresh its preview, and update the parent's strength
 * bar, filterName and modified flag, so this fragment shares that state rather than owning it.
 * Both adapters are created in initRecyclerViews during onBindView and are force-unwrapped
 * afterward, so updateFilterState, applyRandomFilter and applyFilterType must only run after the
 * view is bound. The back button first closes the filter list, then hands control back to the
 * parent.
 */
package com.prisario.videoeditor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.FilterCategories
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType
import com.prisario.videoeditor.adapter.FilterAdapter
import com.prisario.videoeditor.adapter.FilterSetAdapter
import com.prisario.videoeditor.base.ViewBindingFragment
import com.prisario.videoeditor.databinding.TabItemFilterBinding
import com.prisario.videoeditor.entity.FilterEntity
import app.util2.DensityUtil
import com.prisario.videoeditor.view.SmoothScrollLinnerLayoutManager
import com.prisario.videoeditor.view.recyclerview.SpacesItemDecoration
import filter.ImageFilter
import photo.to.video.music.slideshow.R
import filterfactory.FilterFactory

 class TabFilterFragment :
    ViewBindingFragment<TabItemFilterBinding>(), View.OnClickListener {
    private var filterSetAdapter: FilterSetAdapter? = null
    var filterAdapter: FilterAdapter? = null
        private set
    /**
     * Filter type the tab treats as current; it is set by updateFilterState from the clip, by
     * onFilterSelected, by the clear option (NONE) and by applyRandomFilter, but not by
     * applyFilterType.
     */
    var magicFilterType: MagicFilterType? = null

    override fun createBinding(inflater: LayoutInflater): TabItemFilterBinding {
        return TabItemFilterBinding.inflate(inflater)
    }

    /**
     * 获取父Fragment的引用
     */
    val editFilterFragment: EditFilterFragment
        get() = parentFragment as EditFilterFragment

    override fun onBindView(view: View?, inflater: LayoutInflater?, savedInstanceState: Bundle?) {
        super.onBindView(view, inflater, savedInstanceState)
        // The back layout routes to onClick, which only acts when the clicked view's id is
        // R.id.rl_back.
        binding.backLayout.setOnClickListener(this)
        initRecyclerViews()
    }

    private fun initRecyclerViews() {
        val setLayoutManager: LinearLayoutManager =
            SmoothScrollLinnerLayoutManager(requireContext())
        setLayoutManager.setOrientation(RecyclerView.HORIZONTAL)
        binding.filterSetRecyclerView.layoutManager = setLayoutManager
        binding.filterSetRecyclerView.addItemDecoration(
            SpacesItemDecoration(DensityUtil.dpToPx(requireContext(), 4f))
        )
        filterSetAdapter = FilterSetAdapter(requireContext(), FilterCategories.getFilterEntities()) // 添加滤镜选项
        binding.filterSetRecyclerView.setAdapter(filterSetAdapter)
        filterSetAdapter?.setListener { position, filterEntity ->
            onFilterSetClicked(
                position,
                filterEntity
            )
        }

        // The filter list starts without data; onFilterSetClicked fills it with one set's filters
        // before it is shown.
        filterAdapter = FilterAdapter(requireContext())
        filterAdapter?.setListener { name, type -> onFilterSelected(name, type) }
        val layoutManager: LinearLayoutManager =
            SmoothScrollLinnerLayoutManager(requireContext())
        layoutManager.setOrientation(RecyclerView.HORIZONTAL)
        binding.filterRecyclerView.layoutManager = layoutManager
        binding.filterRecyclerView.addItemDecoration(
            SpacesItemDecoration(
                DensityUtil.dpToPx(requireContext(), 4f)
            )
        )
        binding.filterRecyclerView.setAdapter(filterAdapter)

        val fragment = editFilterFragment
        // The initial highlight comes from the first media item, not currentIndex; mediaItems must
        // be non-null here or !! throws, and an empty list leaves the set list without a
        // selection.
        if (fragment.mediaItems!!.isNotEmpty()) {
            val current = fragment.mediaItems!![0]
            if (current.afilter == null || current.afilter?.filterType == MagicFilterType.NONE) {
                filterSetAdapter!!.setSelectedPosition(0)
            } else {
                // 根据当前滤镜类型找到对应的索引
                var index = -1
                // If no set's type matches the clip's filter, index stays -1 and is passed to
                // setSelectedPosition unchanged.
                for (i in filterSetAdapter!!.filterSets.indices) {
                    if (current.afilter?.filterType?.type == filterSetAdapter!!.filterSets[i]?.type) {
                        index = i
                        break
                    }
                }
                filterSetAdapter!!.setSelectedPosition(index)
            }
        }
    }

    /** 更新滤镜状态显示  */
    fun updateFilterState() {
        val fragment = editFilterFragment
        // A null filter and a NONE filter are treated alike: both select NONE and show the none
        // label.
        if (fragment.mediaItems!![fragment.currentIndex].afilter != null && fragment.mediaItems!![fragment.currentIndex].afilter?.filterType != MagicFilterType.NONE) {
            val type = fragment.mediaItems!![fragment.currentIndex].afilter?.filterType
            magicFilterType = type
            if (type != null) {
                fragment.filterName = fragment.getString(type.nameId)
            }
        } else {
            magicFilterType = MagicFilterType.NONE
            fragment.filterName = fragment.getString(R.string.slideshow_filter_none)
        }
        filterAdapter!!.selectFilter(magicFilterType)
        updateFilterSetUI(fragment)
        // A position of -1 means the selected type is not in the list currently loaded, so there
        // is nothing to scroll to.
        if (filterAdapter!!.getSelectedPosition() != -1) {
            binding.filterRecyclerView.scrollToPosition(filterAdapter!!.getSelectedPosition())
        }
    }

    /** 更新滤镜集合UI状态  */
    private fun updateFilterSetUI(fragment: EditFilterFragment) {
        // Uses the same matching as initRecyclerViews, but against the clip at currentIndex; the
        // clear option at position 0 is highlighted when the clip has no filter.
        val itemFilter: ImageFilter? = fragment.mediaItems!![fragment.currentIndex].afilter
        DebugUtils.trace()
        if (itemFilter != null && itemFilter.filterType != MagicFilterType.NONE) {
            // 根据当前滤镜类型找到对应的集合索引
            var index = -1
            for (i in filterSetAdapter!!.filterSets.indices) {
                if (itemFilter.filterType.type == filterSetAdapter!!.filterSets[i]?.type) {
                    index = i
                    break
                }
            }
            filterSetAdapter!!.setSelectedPosition(index)
            // Show the strength bar only when tabType is 0
            updateSeekBarVisibility(fragment.tabType == 0)
        } else {
            filterSetAdapter!!.setSelectedPosition(0)
            updateSeekBarVisibility(false)
        }
    }

    /** 更新滤镜调节条的显示状态  */
    fun updateSeekBarVisibility(show: Boolean) {
        val fragment = editFilterFragment
        if (show) {
            fragment.binding.strengthBar.visibility = View.VISIBLE
            // The bar and its label both show the clip's stored filterProgress, the same value
            // onFilterSelected divides by 100 to get the intensity.
            fragment.binding.filterSeekBar.progress =
                fragment.mediaItems!![fragment.currentIndex].filterProgress
            fragment.binding.filterSeekBar.setCenterIndicate(false)
            fragment.binding.filterProgress.text =
                fragment.mediaItems!![fragment.currentIndex].filterProgress.toString()
        } else {
            // INVISIBLE rather than GONE keeps the bar's space in the parent layout.
            fragment.binding.strengthBar.visibility = View.INVISIBLE
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id != null && id == R.id.rl_back) {
            // Back works in two levels: while a set's filter list is open, it returns to the set
            // list and re-syncs the highlights; only from the set list does it leave to the
            // parent.
            if (binding.filterLayout.visibility == View.VISIBLE) {
                binding.filterLayout.visibility = View.INVISIBLE
                binding.filterSetRecyclerView.visibility = View.VISIBLE
                updateFilterState()
            } else {
                // 返回上一级
                editFilterFragment.onBackClicked()
            }
        }
    }

    /** The settings' random option picked type for a clip: it becomes the tab's current type. */
    fun applyRandomFilter(type: MagicFilterType) {
        // Unlike applyFilterType, this also updates magicFilterType; neither method touches the
        // clip or the preview.
        magicFilterType = type
        filterAdapter!!.selectFilter(type)
    }

    fun applyFilterType(type: MagicFilterType) {
        filterAdapter!!.selectFilter(type)
    }

    companion object {
        /**
         * Private extension functions in the companion can reach the fragment's private members
         * such as filterSetAdapter, and run as if they were instance methods of the receiver.
         */
        private fun TabFilterFragment.onFilterSetClicked(
            position: Int,
            filterEntity: FilterEntity
        ) {
            val editFilterFragment = editFilterFragment
            // A playing preview is paused and the play icon reset before the clip's filter
            // changes.
            if (editFilterFragment.binding.filterMediaPreview.isPlaying) {
                editFilterFragment.binding.filterMediaPreview.pause()
                editFilterFragment.binding.playButton.setImageResource((R.drawable.vector_preview_play))
            }
            if (position == 0) {
                // 第一项：清除滤镜
                val fragment = editFilterFragment
                // Position 0 is the clear option: the clip's filter is replaced by a new
                // ImageFilter, and updateFilterState then reads it back to set the highlights and
                // the name.
                fragment.mediaItems!![fragment.currentIndex].afilter = ImageFilter()
                fragment.binding.filterMediaPreview.refreshPreview(fragment.currentIndex)
                magicFilterType = MagicFilterType.NONE
                updateFilterState()
            } else {
                // 选择滤镜集合，显示该集合下的滤镜列表
                filterAdapter!!.setFilterData(
                    filterEntity,
                    FilterCategories.getInstance().getFiltersByType(filterEntity.type)
                )
                binding.backgroundImage.setBackgroundResource(filterEntity.drawableId)
                binding.backText.setText(filterEntity.nameId)
                binding.backText.setTextColor(resources.getColor(R.color.white))
                binding.backText.setBackgroundColor(filterEntity.color)
                // Showing filterLayout over the hidden set list is the state onClick checks to
                // decide what back does.
                binding.filterLayout.setVisibility(View.VISIBLE)
                binding.filterSetRecyclerView.setVisibility(View.INVISIBLE)
                updateFilterState()
            }
        }

        private fun TabFilterFragment.onFilterSelected(name: String, type: MagicFilterType) {
            val editFilterFragment = editFilterFragment
            // Pauses unconditionally, unlike onFilterSetClicked, which pauses only when the
            // preview is playing.
            editFilterFragment.binding.filterMediaPreview.pause()
            editFilterFragment.binding.playButton.setImageResource(R.drawable.vector_preview_play)
            magicFilterType = type

            val newFilter = FilterFactory.create(type, FilterCategories.getFilterLabel(type))
            // magicFilterType was set to the tapped type just above, so this checks whether the
            // clip already has that same type. Example: a clip has type X at progress 40; tapping
            // X keeps 40 and gives intensity 0.4, while tapping Y stores 100 on the clip and gives
            // 1.0. With no media list or no filter on the clip, the value is 100 but nothing is
            // stored.
            val currentProgress =
                if (editFilterFragment.mediaItems == null || editFilterFragment.mediaItems!![editFilterFragment.currentIndex]?.afilter == null) 100
                else if (editFilterFragment.mediaItems!![editFilterFragment.currentIndex].afilter.filterType == magicFilterType) editFilterFragment.mediaItems!![editFilterFragment.currentIndex].filterProgress
                else {
                    editFilterFragment.mediaItems!![editFilterFragment.currentIndex].filterProgress = 100
                    100
                }

            newFilter.setIntensity(currentProgress / 100f)
            // The new filter replaces the clip's filter outright, and refreshPreview redraws only
            // the clip at currentIndex.
            editFilterFragment.mediaItems!![editFilterFragment.currentIndex].afilter = newFilter
            editFilterFragment.binding.filterMediaPreview.refreshPreview(editFilterFragment.currentIndex)

            editFilterFragment.binding.filterSeekBar.progress = currentProgress
            editFilterFragment.binding.filterSeekBar.setCenterIndicate(false)
            editFilterFragment.binding.filterProgress.text = currentProgress.toString()
            editFilterFragment.binding.strengthBar.visibility = View.VISIBLE

            // These are parent state values, set here so the parent records the edit and the
            // chosen filter's display name.
            editFilterFragment.modified = true
            editFilterFragment.filterName = name

            // Sync selection back to the filter set list
            filterSetAdapter!!.setSelectedPosition(findFilterSetIndex(newFilter.filterType))
        }

        private fun TabFilterFragment.findFilterSetIndex(type: MagicFilterType): Int {
            // indexOfFirst gives -1 when no set's type matches; types are compared by their type
            // value, as in the loops above.
            return filterSetAdapter!!.filterSets.indexOfFirst { it.type == type.type }
        }
    }
}
