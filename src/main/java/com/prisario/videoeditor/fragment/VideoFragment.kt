/*
 * Shows video items in a grid RecyclerView, fed by a LoadMediaViewModel scoped to the host
 * activity and adapted through a MediaAdapterProxy wrapped in a GridMediaAdapter. initView runs
 * from onViewReady. It builds two grid layout managers and picks item-click behaviour by host
 * activity type. It then observes video data, requests the next page when scrolled to the bottom,
 * and passes later scale-type and span-count changes to collectors. Taps and selections are posted
 * as AppBus events rather than handled here. The WorkEventListener callbacks swap layout managers,
 * reload data and rebind selection state, and the proxy is released with the view.
 */
package com.prisario.videoeditor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.common.utils.FileUtils
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.MediaRangeEvent
import com.prisario.videoeditor.Event.MediaSelectionEvent
import com.prisario.videoeditor.Event.IntEvent
import com.prisario.videoeditor.activity.MediaPermissionProvider as IPermissionDeal
import com.prisario.videoeditor.activity.SelectClipActivity
import com.prisario.videoeditor.activity.SelectSingleItemActivity
import com.prisario.videoeditor.activity.videotrim.VideoTrimActivity
import com.prisario.videoeditor.adapter.GridMediaAdapter
import com.prisario.videoeditor.adapter.MediaAdapterProxy
import com.prisario.videoeditor.adapter.MediaRecyclerAdapter
import com.prisario.videoeditor.base.ViewBindingFragment
import com.prisario.videoeditor.databinding.FragmentMediaLayoutBinding
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.MediaEntity
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.model.dpToPx
import com.prisario.videoeditor.model.viewmodel.LoadMediaViewModel
import com.prisario.videoeditor.utils.BottomSheetAlphaDecoration
import com.prisario.videoeditor.utils.ClickUtils
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import com.prisario.videoeditor.view.GridLayoutManagerNoAnimate
import app.util2.ToastUtils
import photo.to.video.music.slideshow.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoFragment : ViewBindingFragment<FragmentMediaLayoutBinding>(),WorkEventListener {
    override fun onDestroyView() {
        super.onDestroyView()
        // The proxy is released with the view, and initView builds a new one the next time the
        // view is created, so the field must not be used between these two points.
        adapterProxy?.release()

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Both layout managers use the same span count; onPositionChanged switches the RecyclerView
     * between them.
     */
    internal var mediaLayoutManager: GridLayoutManager? = null
    internal var proxyLayoutManager: GridLayoutManager? = null
    private var currentLayoutManager: GridLayoutManager? = null
    private var gridAdapter: GridMediaAdapter? = null
    /**
     * Holds whatever adapter is attached. The live-data observer re-attaches it only when it is a
     * MediaRecyclerAdapter and otherwise just notifies it.
     */
    internal var currentAdapter: RecyclerView.Adapter<*>? = null
    internal var adapterProxy: MediaAdapterProxy? = null

    lateinit var viewModel: LoadMediaViewModel
    /**
     * Read once in initView, so setAutoLoad only takes effect if it is called before the view is
     * created.
     */
    private var autoLoad = true
    /**
     * Gates onRefresh; stays false unless enableRefresh is called.
     */
    private var refreshEnabled = false

    /** Called before the view is made: the grid then reloads when the host asks it to refresh. */
    fun enableRefresh() {
        refreshEnabled = true
    }

    private fun initView() {
        val act = getBaseActivity()
        // Scoped to the activity, so other fragments of the same host share this data and its
        // loading state.
        viewModel = ViewModelProvider(act).get(LoadMediaViewModel::class.java)
        val spanCount = AppSettings.getSpanCount()
        this.mediaLayoutManager = GridLayoutManagerNoAnimate(context, spanCount)
        mediaLayoutManager!!.setItemPrefetchEnabled(true)
        // Prefetches two rows, for example 6 items when the span count is 3.
        mediaLayoutManager!!.setInitialPrefetchItemCount(spanCount * 2)
        currentLayoutManager = mediaLayoutManager
        this.proxyLayoutManager = GridLayoutManagerNoAnimate(context, spanCount)
        proxyLayoutManager!!.setItemPrefetchEnabled(true)
        proxyLayoutManager!!.setInitialPrefetchItemCount(spanCount * 2)
        adapterProxy = MediaAdapterProxy(context)
        // Seeds the proxy with data already held by the view model, using the same argument that
        // loadNextPage gets, so the grid can fill before live data emits; a null result is
        // skipped.
        val triple = viewModel.getMediaData(2)
        if (ArrayUtils.isNotNull(triple)) {
            adapterProxy!!.setData(triple)
        }
        if (activity is SelectClipActivity) {
            // The proxy gets the activity's own selected-media list.
            adapterProxy!!.selectedMedias = (activity as SelectClipActivity).getSelectedMedias()
        }
        // When autoLoad is false, the proxy starts with loading paused.
        adapterProxy!!.setLoadPaused(!autoLoad)
        // While the proxy's header is shown, the empty-state tip is placed 184 dp above the
        // bottom.
        if (!adapterProxy!!.isHeaderHidden()) {
            val params = getBinding().noDataTip.getLayoutParams() as FrameLayout.LayoutParams
            params.bottomMargin = 184f.dpToPx()
            getBinding().noDataTip.layoutParams = params
        }
        gridAdapter = GridMediaAdapter(adapterProxy!!)
        currentAdapter = gridAdapter
        // Overrides the earlier mediaLayoutManager assignment, so the view starts with gridAdapter
        // plus proxyLayoutManager, the pair onPositionChanged tests for.
        currentLayoutManager = proxyLayoutManager
        getBinding().mediaRecycler.setLayoutManager(currentLayoutManager)
        getBinding().mediaRecycler.setEmptyView(getBinding().noDataTip)
        // Keeps four rows of off-screen views cached, for example 12 with a span count of 3.
        getBinding().mediaRecycler.setItemViewCacheSize(spanCount*4)
        val arguments = getArguments()
        // The optional "alpha" argument adds a fading decoration sized by the 184 dp dimension.
        if (arguments != null && arguments.getBoolean("alpha")) {
            getBinding().mediaRecycler.addItemDecoration(BottomSheetAlphaDecoration(resources.getDimension(R.dimen.dp_184).toInt()))
        }
        // In single-item hosts, click and select both open an existing file. In other hosts,
        // select instead posts a MediaRangeEvent.
        if (getBaseActivity() is SelectSingleItemActivity<*>) {
            adapterProxy!!.setOnMediaItemListener(object : MediaAdapterProxy.MediaItemListener {
                override fun onItemClick(view: View, mediaItem: MediaEntity) {
                    if (!FileUtils.fileExists(mediaItem.path))
                        ToastUtils.showLong(getBaseActivity(), getString(R.string.can_not_import))
                    else openMediaItem(view, mediaItem)
                }

                override fun onItemSelect(view: View, mediaItem: MediaEntity, position: Int) {
                    if (!FileUtils.fileExists(mediaItem.path))
                        ToastUtils.showLong(getBaseActivity(), getString(R.string.can_not_import))
                    else openMediaItem(view, mediaItem)
                }

                override fun onRequestPermission() {
                    if (getBaseActivity() is IPermissionDeal) {
                        val permissionDeal = getBaseActivity() as IPermissionDeal
                        val helper = permissionDeal.permissionHelper
                        helper?.requestMediaPermissions()
                    }
                }

                override fun onHeaderClick() {
                    AppBus.getInstance().post(IntEvent.zero)
                }


            })
        } else {
            adapterProxy!!.setOnMediaItemListener(object : MediaAdapterProxy.MediaItemListener {
                override fun onItemClick(view: View, mediaItem: MediaEntity) {
                    // Debounces repeated taps before the file check.
                    if (ClickUtils.isFastClick()) return
                    if (!FileUtils.fileExists(mediaItem.path))
                        ToastUtils.showLong(getBaseActivity(), getString(R.string.can_not_import))
                    else openMediaItem(view, mediaItem)
                }

                override fun onItemSelect(view: View, mediaItem: MediaEntity, position: Int) {
                    // The missing-file check applies only inside VideoTrimActivity; other hosts
                    // post the range event even for a missing file.
                    if (getBaseActivity() is VideoTrimActivity)
                        if (!FileUtils.fileExists(mediaItem.path)) {
                            ToastUtils.showLong(getBaseActivity(), getString(R.string.can_not_import))
                            return
                        }

                    val locationData = IntArray(2)
                    view.getLocationInWindow(locationData)
                    // The item is stored in the repository and its rotation is loaded on the
                    // stored entity before the event is posted, so a receiver reading the
                    // repository sees the rotation.
                    MediaDataRepository.setTempMediaEntity(mediaItem)
                    val entity = MediaDataRepository.getTempMediaEntity()
                    entity!!.loadRotation()
                    val rangeEvent = MediaRangeEvent(mediaItem, locationData, position)
                    AppBus.getInstance().post(rangeEvent)

                }

                override fun onRequestPermission() {
                    if (getBaseActivity() is IPermissionDeal) {
                        val permissionDeal = getBaseActivity() as IPermissionDeal
                        val helper = permissionDeal.permissionHelper
                        helper?.requestMediaPermissions()
                    }
                }

                override fun onHeaderClick() {
                    AppBus.getInstance().post(IntEvent.zero)
                }
            })
        }
        (getBinding().mediaRecycler.itemAnimator as SimpleItemAnimator?)!!.supportsChangeAnimations = false
        getBinding().mediaRecycler.setAdapter(currentAdapter)
        // If a scroll is in progress while the RecyclerView is computing layout, this emission is
        // dropped and not retried, because notifying an adapter during layout raises an error.
        viewModel.getVideoLiveData().observe(this, FunctionObserverWrapper { triple ->
            if (getBinding().mediaRecycler.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                if (this@VideoFragment.getBinding().mediaRecycler.isComputingLayout) return@FunctionObserverWrapper
            }
            try {
                adapterProxy!!.setData(triple.first, triple.second, triple.third)
                // A MediaRecyclerAdapter is re-attached together with the current layout manager;
                // any other adapter only gets a full change notification.
                if (currentAdapter is MediaRecyclerAdapter) {
                    getBinding().mediaRecycler.setAdapter(currentAdapter)
                    getBinding().mediaRecycler.layoutManager = currentLayoutManager
                } else if (currentAdapter != null) {
                    currentAdapter!!.notifyDataSetChanged()
                }
                // An empty third element of the triple shows the no-data tip.
                if (!ArrayUtils.isEmpty(triple.third)) {
                    getBinding().noDataTip.visibility = View.GONE
                } else getBinding().noDataTip.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        getBinding().mediaRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // True at the bottom: with a range of 3000, an extent of 1000 and an offset of
                // 2000, the sum reaches the range. Only downward scrolls (dy > 0) with no load
                // running request the next page, which prevents duplicate requests.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    if (getBaseActivity().isDestroyed) return
                    if (!viewModel.isLoading() && dy > 0) {
                        viewModel.loadNextPage(2)
                    }
                }
            }
        })
        // Only later changes of the settings are applied; the first emitted value is skipped
        viewLifecycleOwner.lifecycleScope.launch {
            SharedPreferencesUtil.flowOfScaleType().drop(1).collect(VideoScaleTypeCollector(this@VideoFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            SharedPreferencesUtil.flowOfSpanCount().drop(1).collect(VideoSpanCountCollector(this@VideoFragment))
        }
    }

    /**
     * Passing the "select" payload across every item lets bound holders refresh only their
     * selection state instead of doing a full rebind.
     */
    private fun notifySelectionChanged() {
        val adapter = currentAdapter
        adapter?.notifyItemRangeChanged(0, adapter.itemCount, "select")
    }

    override fun createBinding(inflater: LayoutInflater): FragmentMediaLayoutBinding {
        return FragmentMediaLayoutBinding.inflate(inflater)
    }

    override fun onSelectAll() {
        currentAdapter!!.notifyDataSetChanged()
    }

    override fun onDeselectAll() {
    }

    /**
     * Posts the item and its window position so a receiver can place its response relative to the
     * tapped view.
     */
    fun openMediaItem(view: View, mediaItem: MediaEntity) {
        val locationData = IntArray(2)
        view.getLocationInWindow(locationData)
        val rangeEvent = MediaSelectionEvent(mediaItem, locationData)
        AppBus.getInstance().post(rangeEvent)
    }


    /**
     * Starting from gridAdapter with proxyLayoutManager, position 1 changes nothing, while any
     * other position, such as 0, switches to mediaLayoutManager. From that state, position 0
     * changes nothing, while any other position, such as 2, restores gridAdapter and
     * proxyLayoutManager.
     */
    override fun onPositionChanged(position: Int) {
        if (currentAdapter == gridAdapter && currentLayoutManager == proxyLayoutManager) {
            if (position == 1)
                return
            currentLayoutManager = mediaLayoutManager
        } else {
            if (position == 0) return
            currentAdapter = gridAdapter
            currentLayoutManager = proxyLayoutManager
        }
        getBinding().mediaRecycler.adapter = currentAdapter
        getBinding().mediaRecycler.layoutManager = currentLayoutManager
    }

    fun setAutoLoad(autoLoad: Boolean) {
        this.autoLoad = autoLoad
    }

    fun onHidden() {
    }

    fun updateData(notify: Boolean) {
        lifecycleScope.launch {
            // Loads the data on the IO dispatcher with TripleDataLoader; the lines after it run
            // back in the fragment's lifecycle scope.
            val data = withContext(Dispatchers.IO, TripleDataLoader(this@VideoFragment))
            // A null adapter means initView has not run yet, so the loaded data is discarded.
            if (currentAdapter == null) return@launch
            // As in the live-data observer, the update is dropped if the RecyclerView is computing
            // layout mid-scroll.
            if (getBinding().mediaRecycler.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                if (getBinding().mediaRecycler.isComputingLayout) return@launch
            }
            adapterProxy!!.setData(data)
            getBaseActivity()?.runOnUiThread {
                currentAdapter!!.notifyDataSetChanged()
                if (!ArrayUtils.isEmpty(data.third)) {
                    getBinding().noDataTip.visibility = View.GONE
                } else getBinding().noDataTip.visibility = View.VISIBLE
            }
        }
    }

    override fun onEditStart() {

    }

    /**
     * position is compared with each holder's mediaIndex, not its adapter position. Only attached
     * children are searched, so an item that is off screen is not notified.
     */
    fun refreshItemHolder(position: Int) {
        val count = (currentLayoutManager?:return).getChildCount()

        var holder: MediaAdapterProxy.MyViewHolder? = null
        for (i in 0 until count) {
            val childAt = currentLayoutManager!!.getChildAt(i)
            val childViewHolder = getBinding().mediaRecycler.getChildViewHolder(childAt!!)
            if (childViewHolder  is MediaAdapterProxy.MyViewHolder ) {
                val proxyHolder = childViewHolder as MediaAdapterProxy.MyViewHolder
                if (proxyHolder.mediaIndex == position) {
                    holder  = proxyHolder
                    break
                }
            }
        }
        if (holder != null) {
            // The holder's adapter position is what notifyItemChanged needs, and it can differ
            // from mediaIndex.
            val absPosition = holder.adapterPosition
            getBaseActivity().runOnUiThread {
                currentAdapter!!.notifyItemChanged(absPosition)
            }
        }
    }

    override fun onEditFinish(){
    }



    override fun onRefresh() {
        // Does nothing unless enableRefresh was called.
        if (!refreshEnabled) return

        updateData(true)
    }

    override fun onShow() {
        val gridLayoutManager = currentLayoutManager
        // Scrolls whichever layout manager is current back to the first item.
        gridLayoutManager?.scrollToPosition(0)
    }

    override fun onViewReady(view: View?, inflater: LayoutInflater?, savedInstanceState: Bundle?) {
        initView()
    }

    override fun onHide() {
        // Notifies at once when the list is idle and not computing layout; otherwise it defers the
        // notification to a posted runnable so it does not happen during layout.
        if  (getBinding().mediaRecycler.getScrollState( ) == RecyclerView.SCROLL_STATE_IDLE &&  !getBinding().mediaRecycler.isComputingLayout()) {
            notifySelectionChanged()
        } else {
            getBinding().mediaRecycler.post {
                notifySelectionChanged()
            }

        }
    }

    override fun onPathChanged(path: String) {
    }

    override fun onItemUpdated(date: String, position: Int, added: Boolean) {
        // Keeps a per-date count of selected items in the proxy, treating a date that has no entry
        // yet as 0. For example, a date at 2 becomes 3 when an item is added and 1 when one is
        // removed.
        val count = adapterProxy!!.selectedCountMap.get(date) ?: 0
        if (added) {
            DebugUtils.log()
            adapterProxy!!.selectedCountMap.put(date, count + 1)
        } else {
            DebugUtils.log()
            adapterProxy!!.selectedCountMap.put(date, count - 1)
        }

    }
}
