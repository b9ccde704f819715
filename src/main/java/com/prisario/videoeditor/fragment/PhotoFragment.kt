/*
 * Shows media items in a RecyclerView grid on a media-picking screen, and reacts to callbacks that
 * its host sends through WorkEventListener. Data comes from a LoadMediaViewModel shared with the
 * host activity and goes into a MediaAdapterProxy, which holds the items, the selected list and
 * per-date selection counts. A GridMediaAdapter wraps that proxy for display. Taps, range picks,
 * date toggles and header clicks become AppBus events instead of being handled here. The header,
 * load and refresh setters must run before onBindView, which builds every adapter, layout manager
 * and listener that the other callbacks dereference.
 */
package com.prisario.videoeditor.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.IntEvent
import com.prisario.videoeditor.Event.MediaRangeEvent
import com.prisario.videoeditor.Event.MediaSelectionEvent
import com.prisario.videoeditor.Event.NameFlagEvent
import com.prisario.videoeditor.activity.MediaPermissionProvider as IPermissionDeal
import com.prisario.videoeditor.activity.SelectClipActivity
import com.prisario.videoeditor.activity.SelectSingleItemActivity
import com.prisario.videoeditor.adapter.GridMediaAdapter
import com.prisario.videoeditor.adapter.MediaAdapterProxy
import com.prisario.videoeditor.base.ViewBindingFragment
import com.prisario.videoeditor.databinding.FragmentMediaLayoutBinding
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.MediaEntity
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.model.dpToPx
import com.prisario.videoeditor.model.viewmodel.LoadMediaViewModel
import com.prisario.videoeditor.utils.BottomSheetAlphaDecoration
import com.prisario.videoeditor.utils.ClickUtils
import com.prisario.videoeditor.utils.LogUtils
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import com.prisario.videoeditor.view.GridLayoutManagerNoAnimate
import com.prisario.videoeditor.view.guide.model.GuideOptions
import com.prisario.videoeditor.view.guide.model.HighLight
import com.prisario.videoeditor.view.guide.model.HighlightPage
import guidecore.Guide
import guideentry.GuideFactory
import guidetip.GuideTip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import photo.to.video.music.slideshow.R

class PhotoFragment : ViewBindingFragment<FragmentMediaLayoutBinding>(), WorkEventListener {
    /**
     * Both managers are built in onBindView with the same span count. currentLayoutManager records
     * which one is attached, and onPositionChanged swaps between them.
     */
    internal var gridLayoutManager: GridLayoutManagerNoAnimate? = null
    internal var listLayoutManager: GridLayoutManagerNoAnimate? = null
    private var currentLayoutManager: GridLayoutManagerNoAnimate? = null
    private var gridAdapter: GridMediaAdapter? = null
    /**
     * In the shown code this is only ever assigned gridAdapter. It is dereferenced with !! by most
     * callbacks, so they rely on onBindView having run.
     */
    internal var currentAdapter: RecyclerView.Adapter<*>? = null
    internal var mediaAdapterProxy: MediaAdapterProxy? = null
    internal var viewModel: LoadMediaViewModel? = null
    /**
     * Set by onDestroy, onDestroyView and onDetach, and cleared again in onBindView because a
     * fresh view can be bound to the same instance. showGuide checks it before building and before
     * showing.
     */
    private var destroyed = false

    /**
     * Only read once, when onBindView forwards it to the view model, so setLoadEnabled has no
     * effect after the view exists.
     */
    private var loadEnabled = false
    private var refreshEnabled = false

    /** Called before the view is made: the grid then reloads when the host asks it to refresh. */
    fun enableRefresh() {
        refreshEnabled = true
    }

    /**
     * First built with the "guide1" label only to ask shouldShow(). It is then replaced by the
     * guide that is actually shown, so the highlight click listener removes the visible guide.
     */
    private var guideController: Guide? = null

    private var needsRefresh = false
    /**
     * Read once in onBindView to set the proxy's header visibility. Changing it afterwards does
     * not touch an existing proxy.
     */
    private var headerEnabled = true
    /**
     * Builds a one-page guide that highlights the media_img view of the first photo cell. It
     * returns early if the fragment is destroyed, if the guide was already consumed, or if that
     * cell is not laid out.
     */
    private fun showGuide() {
        if (destroyed) {
            return
        }
        if (guideController == null) {
            guideController = GuideFactory.from(this).setLabel("guide1").build()
        }
        if (!guideController!!.shouldShow()) {
            DebugUtils.trace()
            return
        }

        // A second builder is used for the visible guide, while the first stays only as the
        // shouldShow check.
        val debounceGuide = GuideFactory.from(this
        )
        val builder = GuideOptions.Builder()
        builder.setOnClickListener { view: View? ->
            LogUtils.log("highltBuilder", "onClick")
            guideController?.remove()
        }
        // The tip layout sits below the highlight with a -50 offset.
        builder.setTip(GuideTip(R.layout.guide_view_layout, Gravity.BOTTOM, -50))

        var i = 0
        if (currentAdapter == gridAdapter) {
            i++
        }
        // The header cell is only counted when the host is a SelectClipActivity, which matches the
        // index rule in the layout-complete listener set up in onBindView.
        if (baseActivity() is SelectClipActivity) {
            val selectActivity =
                baseActivity() as SelectClipActivity?
            if (!mediaAdapterProxy!!.isHeaderHidden()) {
                i++
            }
        }
        // Header cells and the extra leading cell come before the first photo. For example, with a
        // header and the grid adapter the guide targets child 2. If that child is not laid out
        // yet, no guide is shown this time.
        if (binding.mediaRecycler.getChildAt(i) == null) {
            return
        }
        debounceGuide.setLabel("guide1")
            .addPage(
                HighlightPage.newInstance()
                    .addHighLight(
                        binding.mediaRecycler.getChildAt(i)
                            ?.findViewById<View>(R.id.media_img),
                        HighLight.Shape.RECTANGLE,
                        builder.build()
                    )
                    .setBackgroundColor(resources.getColor(R.color.bg_black_80))
                    .setEverywhereCancelable(true)
            )
        if (destroyed) {
            return
        }
        // Stored so the click listener at the top of this method removes this shown guide.
        guideController = debounceGuide.show()
    }


    /**
     * Rebinds every position with the "select" payload, so the adapter can redraw only selection
     * state instead of rebinding whole cells.
     */
    private fun notifySelectionRangeChanged() {
        currentAdapter!!.notifyItemRangeChanged(0, currentAdapter!!.getItemCount(), "select")
    }


    override fun onSelectAll() {
        currentAdapter!!.notifyDataSetChanged()
    }

    /**
     * Keys are kept and each date's count is reset to 0, so later increments in onItemUpdated
     * start from zero.
     */
    override fun onDeselectAll() {
        for (key in mediaAdapterProxy!!.selectedCountMap.keys) {
            mediaAdapterProxy!!.selectedCountMap.put(key, 0)
        }
    }

    /**
     * After onBindView the list manager is attached, so position 1 is a no-op at first. Position 0
     * then attaches the grid manager, and after that position 0 is the no-op.
     */
    override fun onPositionChanged(position: Int) {
        // Off the grid layout manager, position 1 is already the active state. On it, position 0
        // is. Any other position switches the adapter and layout manager pair.
        if (currentLayoutManager !== gridLayoutManager) {
            if (position == 1) {
                return
            }
            currentLayoutManager = gridLayoutManager
        } else {
            if (position == 0) {
                return
            }
            currentAdapter = gridAdapter
            currentLayoutManager = listLayoutManager
        }
        // The adapter is set before the layout manager, in the same order as the initial setup in
        // onBindView.
        binding.mediaRecycler.setAdapter(currentAdapter)
        binding.mediaRecycler.setLayoutManager(currentLayoutManager)
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentMediaLayoutBinding {
        return FragmentMediaLayoutBinding.inflate(inflater)
    }

    fun getViewModel(): LoadMediaViewModel? {
        return viewModel
    }

    /**
     * Clears the per-date selection counts, then runs onEditFinish. It runs at once only if the
     * list is idle and not laying out; otherwise it is posted to the view's queue to run after the
     * current pass.
     */
    override fun onEditStart() {
        if (!isAdded) return
        if (mediaAdapterProxy != null) {
            mediaAdapterProxy!!.selectedCountMap?.clear()
        }
        if (binding.mediaRecycler.scrollState == RecyclerView.SCROLL_STATE_IDLE && !binding.mediaRecycler.isComputingLayout()) {
            onEditFinish()
        } else {
            binding.mediaRecycler.post(Runnable { onEditFinish() })
        }
    }

    override fun onEditFinish() {
    }

    /**
     * Window coordinates of the tapped cell travel with the item in the MediaSelectionEvent. The
     * same array is returned to the caller.
     */
    fun sendItemLocation(view: View, mediaItem: MediaEntity): IntArray {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        AppBus.getInstance().post(MediaSelectionEvent(mediaItem, location))
        return location
    }

    /**
     * setHeaderEnabled and setHeaderHidden write the same flag with opposite sense, and both only
     * matter before onBindView.
     */
    fun setHeaderEnabled(headerEnabled: Boolean) {
        this.headerEnabled = headerEnabled
    }

    /**
     * 是否隐藏媒体库头部功能
     */
    fun setHeaderHidden(headerHidden: Boolean) {
        headerEnabled = !headerHidden
    }

    /**
     * Does nothing unless enableRefresh was called. The loader runs on the IO dispatcher and the
     * rest resumes in lifecycleScope. The new triple replaces the proxy data, the whole list is
     * redrawn, and the no-data tip shows exactly when the third list is empty.
     */
    override fun onRefresh() {
        if (!refreshEnabled) return
        lifecycleScope.launch {
            val triple = withContext(Dispatchers.IO, MediaTripleLoader(this@PhotoFragment))
            // A refresh that finishes before onBindView has built an adapter is dropped.
            if (currentAdapter == null) return@launch
            if (binding.mediaRecycler.scrollState != RecyclerView.SCROLL_STATE_IDLE) {  // RecyclerView滚动且正在计算布局时跳过
                if (binding.mediaRecycler.isComputingLayout()) return@launch
            }
            mediaAdapterProxy!!.setData(triple)
            baseActivity()?.runOnUiThread {
                currentAdapter!!.notifyDataSetChanged()
                if (!ArrayUtils.isEmpty(triple.third)) {
                    binding.noDataTip.visibility = View.GONE
                } else {
                    binding.noDataTip.visibility = View.VISIBLE
                }
            }
        }
    }


    /**
     * Must be called before onBindView, because the flag is only forwarded to the view model
     * there.
     */
    fun setLoadEnabled(loadEnabled: Boolean) {
        this.loadEnabled = loadEnabled
    }

    /**
     * 标记需要刷新数据
     */
    fun markNeedsRefresh() {
        needsRefresh = true
    }

    override fun onShow() {
        // Scroll to top.
        currentLayoutManager?.scrollToPosition(0)
    }

    /**
     * Scans only the attached children and matches on the holder's media index, not its adapter
     * position. The first match is redrawn in full. Items that are off screen are left alone and
     * pick up new state when they are bound again.
     */
    fun notifyHolderChanged(position: Int) {
        if (currentLayoutManager == null) {
            return
        }
        for (i in 0 until currentLayoutManager!!.getChildCount()) {
            val childAt = currentLayoutManager!!.getChildAt(i)
            val childViewHolder = binding.mediaRecycler.getChildViewHolder(
                childAt!!
            )
            if (childViewHolder is MediaAdapterProxy.MyViewHolder) {
                if (childViewHolder.mediaIndex == position) {
                    // The adapter position is captured before posting, so the queued notify uses
                    // the position found during the scan.
                    val adapterPosition = childViewHolder.adapterPosition
                    baseActivity().runOnUiThread {
                        currentAdapter!!.notifyItemChanged(
                            adapterPosition
                        )
                    }
                    return
                }
            }
        }
    }

    /**
     * Setup order matters here. The view model and layout managers come first, then the proxy and
     * its data, then the adapter, listeners and observers, and last the guide hook and preference
     * collectors.
     */
    override fun onBindView(view: View, inflater: LayoutInflater, savedInstanceState: Bundle?) {
        // The SelectClipActivity's view model is preferred, so this fragment shares loaded data
        // with that activity. Otherwise the host activity's own instance is used.
        val selectClipActivity = SelectClipActivity.activityRef?.get()
        if (selectClipActivity != null) {
            viewModel = ViewModelProvider(selectClipActivity)
                .get(LoadMediaViewModel::class.java)
        }
        if (viewModel == null) {
            viewModel = ViewModelProvider(baseActivity())
                .get(LoadMediaViewModel::class.java)
        }

        // Prefetch covers two rows and the view cache holds four. For example, a span count of 4
        // prefetches 8 items and caches 16 views.
        val spanCount = AppSettings.getSpanCount()
        gridLayoutManager = GridLayoutManagerNoAnimate(context, spanCount)
        gridLayoutManager!!.setItemPrefetchEnabled(true) // 启用预取
        gridLayoutManager!!.setInitialPrefetchItemCount(spanCount * 2)

        currentLayoutManager = gridLayoutManager
        listLayoutManager = GridLayoutManagerNoAnimate(context, spanCount)
        listLayoutManager!!.setItemPrefetchEnabled(true) // 启用预取
        listLayoutManager!!.setInitialPrefetchItemCount(spanCount * 2)


        viewModel?.setLoadEnabled(loadEnabled)
        mediaAdapterProxy = MediaAdapterProxy(context)
        mediaAdapterProxy!!.setData(viewModel!!.getMediaData(1))
        if (activity is SelectClipActivity) {
            // The proxy gets the activity's selected list, so selections made in this grid and in
            // the activity use the same list.
            mediaAdapterProxy!!.selectedMedias = (activity as SelectClipActivity?)!!.getSelectedMedias()
        }
        mediaAdapterProxy?.setHeaderHidden(!headerEnabled)
        // The 184dp bottom margin on the no-data tip is applied only when the header is visible.
        if (!mediaAdapterProxy!!.isHeaderHidden()) {
            val layoutParams =
                binding.noDataTip.layoutParams as FrameLayout.LayoutParams
            layoutParams.bottomMargin = 184f.dpToPx()
            binding.noDataTip.layoutParams = layoutParams
        }
        gridAdapter = GridMediaAdapter(mediaAdapterProxy!!)
        currentAdapter = gridAdapter

        // This overrides the earlier grid assignment, so the list manager is the one attached at
        // start. onPositionChanged depends on this starting state.
        currentLayoutManager = listLayoutManager
        binding.mediaRecycler.setLayoutManager(currentLayoutManager)
        binding.mediaRecycler.setItemViewCacheSize(spanCount * 4)

        // The "alpha" argument adds a bottom decoration sized by dp_184, and without it no
        // decoration is added.
        if (arguments != null && arguments!!.getBoolean("alpha")) {
            val bottom = resources.getDimension(R.dimen.dp_184).toInt()
            binding.mediaRecycler.addItemDecoration(BottomSheetAlphaDecoration(bottom))
        }
        // Single-item hosts treat tap and select the same, each posting a MediaSelectionEvent.
        // Other hosts debounce taps, post a MediaRangeEvent with the position for selection, and
        // post date toggles as NameFlagEvent.
        if (baseActivity() is SelectSingleItemActivity<*>) {
            mediaAdapterProxy!!.setOnMediaItemListener(object : MediaAdapterProxy.MediaItemListener {
                override fun onItemClick(view: View, mediaItem: MediaEntity) {
                    sendItemLocation(view, mediaItem)
                }

                override fun onItemSelect(view: View, mediaItem: MediaEntity, pos: Int) {
                    sendItemLocation(view, mediaItem)
                }

                // Permissions are requested only when the host implements the permission provider
                // and returns a helper; otherwise the request is silently ignored.
                override fun onRequestPermission() {
                    if (baseActivity() is IPermissionDeal) {
                        val manager =
                            (baseActivity() as IPermissionDeal).getPermissionHelper()
                        if (manager != null) {
                            manager!!.requestMediaPermissions()
                        }
                    }
                }

                override fun onHeaderClick() {
                    AppBus.getInstance().post(IntEvent.zero)
                }
            })
        } else {
            mediaAdapterProxy!!.setOnMediaItemListener(object : MediaAdapterProxy.MediaItemListener {
                override fun onItemClick(view: View, mediaItem: MediaEntity) {
                    if (ClickUtils.isFastClick()) return
                    // The tapped item is stored in the repository before its selection event is
                    // posted.
                    MediaDataRepository.tempMediaEntity = mediaItem

                    sendItemLocation(view, mediaItem)
                }

                override fun onItemSelect(view: View, mediaItem: MediaEntity, pos: Int) {
                    val location = IntArray(2)
                    view.getLocationInWindow(location)
                    AppBus.getInstance().post(MediaRangeEvent(mediaItem, location, pos))
                }

                override fun onDateSelect(selectDate: String, selected: Boolean) {
                    AppBus.getInstance().post(NameFlagEvent(selectDate, selected))
                }

                override fun onRequestPermission() {
                    if (baseActivity() is IPermissionDeal) {
                        val manager =
                            (baseActivity() as IPermissionDeal).getPermissionHelper()
                        if (manager != null) {
                            manager!!.requestMediaPermissions()
                        }
                    }
                }

                override fun onHeaderClick() {
                    AppBus.getInstance().post(IntEvent.zero)
                }
            })
        }
        // Turning off change animations lets payload notifies such as "select" redraw in place
        // without the default cross-fade.
        val animator =
            binding.mediaRecycler.itemAnimator as SimpleItemAnimator?
        animator!!.setSupportsChangeAnimations(false)
        binding.mediaRecycler.setAdapter(currentAdapter)
        binding.mediaRecycler.setEmptyView(binding.noDataTip)
        destroyed = false
        DebugUtils.trace()

        // Observed with the fragment as lifecycle owner. Each triple replaces the proxy data in
        // full, and the tip tracks whether the third list is empty. Any exception from setData or
        // the notify is printed and swallowed.
        viewModel!!.getMediaEvent().observe(
            this,
            FunctionObserver { value: Triple<List<String>, Map<String, List<MediaEntity>>?, List<MediaEntity>> ->
                DebugUtils.trace()
                if (binding.mediaRecycler.scrollState == RecyclerView.SCROLL_STATE_IDLE || !binding.mediaRecycler.isComputingLayout()) {
                    try {
                        DebugUtils.trace()
                        mediaAdapterProxy!!.setData(value.first, value.second, value.third)
                        requireActivity().runOnUiThread {
                            currentAdapter?.notifyDataSetChanged()

                            if (!ArrayUtils.isEmpty(value.third)) {
                                binding.noDataTip.visibility = View.GONE
                            } else {
                                binding.noDataTip.visibility = View.VISIBLE
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        // The end is reached when extent plus offset is at least the range. For example, a range
        // of 5000 with an extent of 1800 and an offset of 3200 gives 5000 and triggers
        // loadMore(1), but only on a downward scroll (dy > 0) with no load or loading dialog in
        // progress.
        binding.mediaRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    if (!baseActivity().isLoadingShowing()) {
                        if (!viewModel!!.isLoading() && dy > 0) {
                            viewModel!!.loadMore(1)
                        }
                    }
                }
            }
        })
        //引导页
        if (context is SelectClipActivity && AppSettings.getTabTitles()[0] == R.string.photo) {
            // Runs after each layout pass until a photo cell exists at index i. It then shows the
            // guide and clears itself, so this path shows the guide at most once. With the header
            // visible, i is 2, so there must be more than 2 items and child 2 must be a
            // MyViewHolder.
            currentLayoutManager?.layoutCompleteListener = Runnable {
                var i = 1
                if (baseActivity() is SelectClipActivity) {
                    val selectActivity =
                        baseActivity() as SelectClipActivity?
                    if (!mediaAdapterProxy!!.isHeaderHidden()) {
                        i++
                    }
                }
                if (binding.mediaRecycler.adapter!!.itemCount > i) {
                    val cell = binding.mediaRecycler.getChildAt(i)
                    if (cell != null && cell.parent != null &&
                        binding.mediaRecycler.getChildViewHolder(cell) is MediaAdapterProxy.MyViewHolder
                    ) {
                        showGuide()
                        currentLayoutManager?.layoutCompleteListener = null
                    }
                }
            }
        }
        // Both collectors are tied to the view lifecycle and stop with the view. drop(1) skips the
        // first value each flow emits on collection, so only later preference changes reach the
        // collectors.
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            SharedPreferencesUtil.getScaleTypeFlow()
                .drop(1)
                .collect(
                    ScaleTypeCollector(this@PhotoFragment)
                )
        }
        lifecycleOwner.lifecycleScope.launch {
            SharedPreferencesUtil.getSpanCountFlow()
                .drop(1)
                .collect(
                    SpanCountCollector(this@PhotoFragment)
                )
        }
    }

    /**
     * Redraws selection state for every item when the page is hidden, deferring to a post if the
     * list is scrolling or laying out.
     */
    override fun onHide() {
        if (binding.mediaRecycler.scrollState == RecyclerView.SCROLL_STATE_IDLE && !binding.mediaRecycler.isComputingLayout()) {
            notifySelectionRangeChanged()
        } else {
            binding.mediaRecycler.post(Runnable { notifySelectionRangeChanged() })
        }
    }

    /**
     * Works like notifyHolderChanged but matches on the entity path and sends the "select"
     * payload, so only selection state is redrawn.
     */
    override fun onPathChanged(path: String) {
        if (currentLayoutManager == null) {
            return
        }
        for (i in 0 until currentLayoutManager!!.getChildCount()) {
            val childAt = currentLayoutManager!!.getChildAt(i)
            val childViewHolder = binding.mediaRecycler.getChildViewHolder(
                childAt!!
            )
            if (childViewHolder is MediaAdapterProxy.MyViewHolder) {
                if (childViewHolder.mediaEntity.path == path) {
                    val adapterPosition = childViewHolder.adapterPosition
                    requireActivity().runOnUiThread {
                        currentAdapter!!.notifyItemChanged(
                            adapterPosition,
                            "select"
                        )
                    }
                    return
                }
            }
        }
    }

    /**
     * The view model reference is dropped here, and the view model itself stays with its activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        destroyed = true
        viewModel = null
    }

    /**
     * The proxy is released with the view, and onBindView creates a new one if the view is
     * rebuilt.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (mediaAdapterProxy != null) {
            mediaAdapterProxy!!.release()
        }
        destroyed = true
    }

    override fun onDetach() {
        super.onDetach()
        destroyed = true
    }

    /**
     * A date missing from the map counts as 0. For example, deselecting with a count of 0 stores
     * -1 and is then clamped back to 0, while selecting with a count of 2 stores 3.
     */
    override fun onItemUpdated(date: String, index: Int, selected: Boolean) {
        val count = mediaAdapterProxy!!.selectedCountMap[date] ?: 0
        if (selected) {
            // 选中时该日期的计数加一
            DebugUtils.trace()
            mediaAdapterProxy!!.selectedCountMap.put(date, count + 1)
        } else {
            // 取消选中时该日期的计数减一，最小为0
            DebugUtils.trace()
            mediaAdapterProxy!!.selectedCountMap.put(date, count - 1)
            if (mediaAdapterProxy!!.selectedCountMap[date]!! < 0) {
                mediaAdapterProxy!!.selectedCountMap.put(date, 0)
            }
        }
    }
}
