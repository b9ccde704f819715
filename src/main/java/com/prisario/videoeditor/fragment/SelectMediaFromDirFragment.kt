/*
 * Shows a grid of MediaEntity items in a RecyclerView and reacts to the WorkEventListener calls
 * made by its host. The data comes from a LoadMediaViewModel shared at activity scope, as a Triple
 * of a string list, a map from string to entities and a flat entity list. onTripleLoaded and
 * onRefresh hand that data to MediaAdapterProxy, which GridMediaAdapter wraps, and show or hide
 * the empty-state tip based on the third list. RecyclerView must not be notified mid-layout, so
 * most updates first check isComputingLayout and scrollState, then post, wait or drop the change.
 * onPositionChanged swaps two grid layout managers, a scroll listener asks for more data at the
 * bottom, and a guide is offered once the target cell is laid out.
 */
package com.prisario.videoeditor.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.module.entity.MediaType
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.IntEvent
import com.prisario.videoeditor.Event.NameFlagEvent
import com.prisario.videoeditor.activity.MediaPermissionProvider as IPermissionDeal
import com.prisario.videoeditor.activity.SelectClipActivity
import com.prisario.videoeditor.adapter.GridMediaAdapter
import com.prisario.videoeditor.adapter.MediaAdapterProxy
import com.prisario.videoeditor.adapter.MediaAdapterProxy.MyViewHolder
import com.prisario.videoeditor.base.ViewBindingFragment
import com.prisario.videoeditor.databinding.SelectMediaFromDirLayoutBinding
import com.prisario.videoeditor.entity.MediaEntity
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.model.dpToPx
import com.prisario.videoeditor.model.viewmodel.LoadMediaViewModel
import com.prisario.videoeditor.utils.BottomSheetAlphaDecoration
import com.prisario.videoeditor.utils.LogUtils
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import com.prisario.videoeditor.utils.TextAnimUtil
import com.prisario.videoeditor.view.CustomPopupWindow
import com.prisario.videoeditor.view.GridLayoutManagerNoAnimate
import com.prisario.videoeditor.view.guide.model.GuideBuilder
import com.prisario.videoeditor.view.guide.model.GuideOptions
import com.prisario.videoeditor.view.guide.model.HighLight
import guide.GuideManager
import guidecore.GuideController
import guidelayout.AnchoredGuideLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import photo.to.video.music.slideshow.R

class SelectMediaFromDirFragment : ViewBindingFragment<SelectMediaFromDirLayoutBinding>(),
    WorkEventListener {
    /**
     * Installed first in onBindView. onPositionChanged swaps it with mediaGridLayoutManager, and
     * both are built with the same span count.
     */
    internal var dirGridLayoutManager: GridLayoutManagerNoAnimate? = null
    private var gridMediaAdapter: GridMediaAdapter? = null
    /**
     * Chooses in onItemSelect between opening the crop screen and launching MediaClickLambda. As a
     * false val, it sends every selection down the MediaClickLambda path.
     */
    private val redirectOnClick = false
    /**
     * Set in onBindView from the activity's ViewModelProvider, so fragments of the same activity
     * share one instance. onRefresh checks isInitialized before touching it.
     */
    lateinit var viewModel: LoadMediaViewModel
    /**
     * Runs from the Runnable posted by onTripleLoaded after the scroll was stopped. It applies the
     * data without checking the recycler state a second time.
     */
    private fun applyDataDeferred(
        fragmentSelectMediaFromDirBinding: SelectMediaFromDirFragment,
        triple: Triple<List<String>, Map<String, List<MediaEntity>>, List<MediaEntity>>
    ) {
        fragmentSelectMediaFromDirBinding.applyData(triple)
    }

    /**
     * LiveData callback. RecyclerView throws when an adapter is notified during layout, so in that
     * case, or while scrolling, the scroll is stopped and the update is posted to a later loop
     * turn. Otherwise the data is applied at once.
     */
    private fun onTripleLoaded(
        fragmentSelectMediaFromDirBinding: SelectMediaFromDirFragment,
        triple: Triple<List<String>, Map<String, List<MediaEntity>>, List<MediaEntity>>
    ) {
        fragmentSelectMediaFromDirBinding.apply {
            if (binding.mediaRecycler.isComputingLayout || binding.mediaRecycler.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                binding.mediaRecycler.stopScroll()
                binding.mediaRecycler.post {
                    applyDataDeferred(
                        fragmentSelectMediaFromDirBinding,
                        triple
                    )
                }
            } else {
                applyData(triple)
            }
        }


    }

    /**
     * Launches RedirectToCropLambda on the main dispatcher in lifecycleScope, so the work is
     * cancelled when the fragment is destroyed.
     */
    private fun redirectToCrop(view: View, entity: MediaEntity, fragmentSelectMediaFromDirBinding: SelectMediaFromDirFragment) {
        fragmentSelectMediaFromDirBinding.lifecycleScope.launch(
            Dispatchers.Main,
            block = RedirectToCropLambda(entity, fragmentSelectMediaFromDirBinding, view)
        )
    }

    private var scrollPending = false
    /**
     * Gates onRefresh and stays false until enableRefresh is called.
     */
    private var refreshEnabled = false

    /** Called before the view is made: the grid then reloads when the host asks it to refresh. */
    fun enableRefresh() {
        refreshEnabled = true
    }

    // 用于出现引导
    private var isDestroyed = false
    /**
     * First built with the guide1 label only to ask canShow. After a guide is shown it holds the
     * shown controller, so onGuideClick can dismiss it.
     */
    private var guideHelper: GuideController? = null

    companion object {
        /**
         * Stores position under the "param" key. onBindView reads a separate "alpha" boolean from
         * the same bundle, which this factory does not set.
         */
        fun newInstance(position: Int): SelectMediaFromDirFragment {
            val fragment = SelectMediaFromDirFragment()
            val args = Bundle()
            args.putInt("param", position)
            fragment.arguments = args
            return fragment
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): SelectMediaFromDirLayoutBinding {
        return SelectMediaFromDirLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Empties the per-date selection counts by handing clearSelection to TextAnimUtil.runWhenIdle
     * with the recycler. Nothing happens when the view is not available.
     */
    override fun onEditStart() {
        if (isViewAvailable) {
            TextAnimUtil.runWhenIdle(binding.mediaRecycler) {
                clearSelection(this)
            }
        }
    }

    override fun onEditFinish() {}
    override fun onDeselectAll() {
        for (key in mediaAdapterProxy!!.selectedCountMap.keys) {
            DebugUtils.trace()
        }
    }

    override fun onRefresh() {
        if (!refreshEnabled || !::viewModel.isInitialized) return // the view (and its data) is not made yet: onBindView loads it
        lifecycleScope.launch {
            // TripleLoadLambda builds the data on the IO dispatcher. The rest of the coroutine
            // resumes on lifecycleScope's main dispatcher, where touching views is allowed.
            val triple = withContext(Dispatchers.IO, TripleLoadLambda(this@SelectMediaFromDirFragment))
            if (currentAdapter == null) return@launch
            // Unlike onTripleLoaded, a busy recycler makes this refresh get dropped rather than
            // posted. The grid keeps its old data until the next refresh or LiveData emission.
            if (binding.mediaRecycler.isComputingLayout || binding.mediaRecycler.scrollState != RecyclerView.SCROLL_STATE_IDLE) return@launch
            mediaAdapterProxy!!.setData(triple)
            currentAdapter!!.notifyDataSetChanged()
            if (!ArrayUtils.isEmpty(triple.third)) {
                binding.noDataTip.visibility = View.GONE
            } else {
                binding.noDataTip.visibility = View.VISIBLE
            }
        }
    }

    override fun onShow() {
        // Jumps back to the first item whenever the host shows this page. Before onBindView
        // creates the layout managers, this does nothing.
        currentLayoutManager?.scrollToPosition(0)
    }

    override fun onSelectAll() {
        if (currentAdapter != null) {
            currentAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Rebinds every item with the "select" payload, which reaches the adapter as a partial bind
     * rather than a full one. When the recycler is busy, the same range update is posted instead.
     */
    override fun onHide() {
        if (isViewAvailable) {
            if (binding.mediaRecycler.scrollState == RecyclerView.SCROLL_STATE_IDLE && !binding.mediaRecycler.isComputingLayout) {
                currentAdapter!!.notifyItemRangeChanged(0, currentAdapter!!.itemCount, "select")
            } else {
                binding.mediaRecycler.post { notifyAllSelectChanged(this) }
            }
        }
    }

    /**
     * Only the currently attached children are searched, so an item scrolled out of view is not
     * touched. The first holder matching both id and media type gets a full rebind.
     */
    fun updateMediaType(id: Int, mediaType: MediaType) {
        val layoutManager = currentLayoutManager ?: return
        val cc = layoutManager.childCount
        for (i in 0 until cc) {
            val v = layoutManager.getChildAt(i)
            // Children that are not a MyViewHolder, such as the header, are skipped, as in
            // onPathChanged.
            val vh = binding.mediaRecycler.getChildViewHolder(v!!) as? MyViewHolder ?: continue
            if (vh.mediaId == id && vh.mediaType == mediaType) {
                // The position is read before posting, so the posted update uses the position
                // found during the search.
                val position = vh.adapterPosition
                requireActivity().runOnUiThread {
                    // notifyItemChangedIfIdle discards this change if the recycler is busy when
                    // the Runnable runs.
                    notifyItemChangedIfIdle(this, position)
                }
                break
            }
        }
    }

    /**
     * Null until onBindView, which onRefresh and onSelectAll check. In this file it is only ever
     * set to gridMediaAdapter.
     */
    internal var currentAdapter: RecyclerView.Adapter<*>? = null
    /**
     * Compared by identity in onPositionChanged to tell which of the two grids is active.
     */
    internal var currentLayoutManager: GridLayoutManagerNoAnimate? = null
    internal var mediaGridLayoutManager: GridLayoutManagerNoAnimate? = null
    /**
     * Holds the data, the selected media and the per-date counts. Many handlers dereference it
     * with !!, so they rely on onBindView having run first.
     */
    internal var mediaAdapterProxy: MediaAdapterProxy? = null
    /**
     * Order matters here. The layout managers and proxy are built and filled before the adapter is
     * attached, and the LiveData observer is registered after that. The layoutCompleteListener
     * goes onto currentLayoutManager, which at that point is dirGridLayoutManager.
     */
    override fun onBindView(view: View?, inflater: LayoutInflater?, savedInstanceState: Bundle?) {

        val activity = baseActivity()
        viewModel =
            ViewModelProvider(activity).get(LoadMediaViewModel::class.java)
        //媒体网格
        val spanCount = AppSettings.getSpanCount()
        mediaGridLayoutManager = GridLayoutManagerNoAnimate(context, spanCount)
        mediaGridLayoutManager!!.setItemPrefetchEnabled(true)
        // Requests two rows of initial prefetch: with a span count of 3, that is 6 items.
        mediaGridLayoutManager!!.setInitialPrefetchItemCount(spanCount * 2)
        currentLayoutManager = mediaGridLayoutManager




        //目录网格
        dirGridLayoutManager = GridLayoutManagerNoAnimate(context, spanCount)
        dirGridLayoutManager!!.setItemPrefetchEnabled(true)
        dirGridLayoutManager!!.setInitialPrefetchItemCount(spanCount * 2)

        //适配器
        mediaAdapterProxy = MediaAdapterProxy(requireContext())
        // Seeds the proxy with viewModel.getMediaData(0) before the observer below delivers its
        // first triple.
        mediaAdapterProxy!!.setData(viewModel.getMediaData(0))
        if (getActivity() is SelectClipActivity) {
            // Only inside SelectClipActivity does the proxy take its selected media from the
            // activity.
            mediaAdapterProxy!!.selectedMedias = (getActivity() as SelectClipActivity?)!!.getSelectedMedias()
        }
        mediaAdapterProxy?.setSelectionMode(false)





        gridMediaAdapter = GridMediaAdapter(mediaAdapterProxy!!)

        // Keeps four rows of off-screen views, e.g. 16 for a span count of 4, so scrolling back a
        // little reuses views without rebinding them.
        binding.mediaRecycler.setItemViewCacheSize(spanCount * 4)

        val bundle = arguments
        // The "alpha" argument adds a BottomSheetAlphaDecoration whose spacing is the dp_184
        // dimension truncated to whole pixels by toInt.
        if (bundle != null && bundle.getBoolean("alpha")) {
            val spacing = resources.getDimension(R.dimen.dp_184).toInt()
            binding.mediaRecycler.addItemDecoration(BottomSheetAlphaDecoration(spacing))
        }
        currentAdapter = gridMediaAdapter
        currentLayoutManager = dirGridLayoutManager
        binding.mediaRecycler.layoutManager = currentLayoutManager

        mediaAdapterProxy!!.setOnMediaItemListener(object : MediaAdapterProxy.MediaItemListener {
            override fun onItemClick(view: View, mediaItem: MediaEntity) {
                redirectToCrop(view, mediaItem, this@SelectMediaFromDirFragment)
            }

            override fun onHeaderClick() {
                // Header taps and date selections are not handled here; they are posted on AppBus
                // for other listeners.
                AppBus.getInstance().post(IntEvent.zero)
            }

            override fun onDateSelect(selectDate: String, justOne: Boolean) {
                AppBus.getInstance().post(NameFlagEvent(selectDate, justOne))
            }

            override fun onItemSelect(view: View, mediaItem: MediaEntity, position: Int) {
                if (redirectOnClick) {
                    redirectToCrop(view, mediaItem, this@SelectMediaFromDirFragment)
                } else {
                    // Passes the adapter position along with the item and view.
                    lifecycleScope.launch(
                        Dispatchers.Main,
                        block = MediaClickLambda(mediaItem, this@SelectMediaFromDirFragment, view, position)
                    )
                }
            }

            override fun onRequestPermission() {
                val activity = baseActivity()
                // If the activity is not a permission provider, or its helper is null, the request
                // is dropped without notice.
                if (activity is IPermissionDeal) {
                    val mediaPermissionHelper = (activity as IPermissionDeal).getPermissionHelper()
                    if (mediaPermissionHelper != null) {
                        mediaPermissionHelper.requestMediaPermissions()
                    }
                }
            }
        })
        binding.mediaRecycler.layoutManager = currentLayoutManager
        (binding.mediaRecycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.mediaRecycler.adapter = currentAdapter
        isDestroyed = false

        viewModel.getMediaLiveData().observe(
            this,
            FunctionObserver { triple: Triple<List<String>, Map<String, List<MediaEntity>>, List<MediaEntity>> ->
                onTripleLoaded(this, triple)
            }
        )
        binding.mediaRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The bottom is reached when extent plus offset covers the range, e.g. extent 1000
                // plus offset 3000 against a range of 4000. More data is requested only on
                // downward scrolls (dy > 0) and while isLoading reports false.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    if (baseActivity().isDestroyed) {
                        return
                    }
                    if (!viewModel.isLoading() && dy > 0)
                        viewModel.loadMore(0)
                }
            }
        })




        // The guide is armed only inside SelectClipActivity and when the first media filter is
        // R.string.all. restoreScrollLayout clears the listener itself once it calls showGuide.
        if (context is SelectClipActivity && AppSettings.getMediaFilter()[0] == R.string.all) {
            if (currentLayoutManager != null) {
                currentLayoutManager!!.layoutCompleteListener = Runnable { restoreScrollLayout(this) }
            }
        }

        // take(1) reads only the first value of each preference flow and then ends the collection.
        // Both coroutines belong to the view lifecycle and are cancelled with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            SharedPreferencesUtil.scaleTypeFlow()
                .take(1)
                .collect(DirScaleTypeCollector(this@SelectMediaFromDirFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            SharedPreferencesUtil.spanCountFlow()
                .take(1)
                .collect(DirSpanCountCollector(this@SelectMediaFromDirFragment))
        }
    }

    /**
     * Used by onPathChanged. Unlike notifyItemChangedIfIdle, it does not check whether the
     * recycler is busy.
     */
    private fun notifyItemSelectChanged(fragment: SelectMediaFromDirFragment, position: Int) {
        currentAdapter!!.notifyItemChanged(position, "select")
    }


    /**
     * Replaces all three collections in the proxy and redraws the whole grid. The flat third list
     * alone decides whether the no-data tip shows.
     */
    private fun applyData(triple: Triple<List<String>, Map<String, List<MediaEntity>>, List<MediaEntity>>) {
        mediaAdapterProxy!!.setData(triple.first, triple.second, triple.third)
        currentAdapter!!.notifyDataSetChanged()
        if (!ArrayUtils.isEmpty(triple.third)) {
            binding.noDataTip.visibility = View.GONE
        } else {
            binding.noDataTip.visibility = View.VISIBLE
        }
    }

    /**
     * The child index is 2 when the SelectClipActivity header is shown, else 1, and is the same
     * index that showGuide highlights. getChildAt counts attached children, not adapter positions.
     * The listener stays set until a MyViewHolder sits at that index, so later layouts keep
     * calling this. For example, with the header shown and only 2 items, 2 > 2 fails and nothing
     * happens.
     */
    private fun restoreScrollLayout(fragmentSelectMediaFromDirBinding: SelectMediaFromDirFragment) {
        val scrollPosition: Int =
            if (fragmentSelectMediaFromDirBinding.baseActivity() is SelectClipActivity) {
                if (!fragmentSelectMediaFromDirBinding.mediaAdapterProxy!!
                        .isHeaderHidden()
                ) 2 else 1
            } else {
                1
            }
        if (fragmentSelectMediaFromDirBinding.binding.mediaRecycler.adapter!!.itemCount > scrollPosition) {
            val position: Int = scrollPosition
            val view: View? = fragmentSelectMediaFromDirBinding.binding.mediaRecycler.getChildAt(
                position
            )
            if ((view != null) && (view.parent != null) && fragmentSelectMediaFromDirBinding.binding.mediaRecycler.getChildViewHolder(
                    view
                ) is MyViewHolder
            ) {
                fragmentSelectMediaFromDirBinding.showGuide()
                if (fragmentSelectMediaFromDirBinding.currentLayoutManager != null) {
                    (fragmentSelectMediaFromDirBinding.currentLayoutManager)!!.layoutCompleteListener = null
                }
            }
        }
    }

    /**
     * Only selectedCountMap is cleared here; the proxy's selected media are left as they are.
     */
    private fun clearSelection(fragment: SelectMediaFromDirFragment) {
        val proxy = fragment.mediaAdapterProxy
        if (proxy != null) {
            proxy.selectedCountMap.clear()
            DebugUtils.trace()
        }
    }

    private fun notifyAllSelectChanged(fragment: SelectMediaFromDirFragment) {
        val adapter = fragment.currentAdapter
        adapter!!.notifyItemRangeChanged(0, fragment.currentAdapter!!.itemCount, "select")
    }


    /**
     * Keeps a per-date tally where a missing date counts as 0. The first selection under a date
     * stores 1, and a later deselection brings it back to 0.
     */
    override fun onItemUpdated(date: String, index: Int, selected: Boolean) {

        val count = mediaAdapterProxy!!.selectedCountMap[date] ?: 0
        if (selected) {
            mediaAdapterProxy!!.selectedCountMap[date] = count + 1
        } else {
            mediaAdapterProxy!!.selectedCountMap[date] = count - 1
        }
        DebugUtils.trace()
    }

    /**
     * Mode 0 keeps the media grid and mode 1 keeps the directory grid. Any other mode toggles, so
     * mode 2 on the directory grid switches to the media grid and back on the next call.
     */
    override fun onPositionChanged(mode: Int) {
        if (currentLayoutManager !== mediaGridLayoutManager) {
            if (mode == 1) return
            currentLayoutManager = mediaGridLayoutManager
        } else {
            if (mode == 0) return
            currentAdapter = gridMediaAdapter
            currentLayoutManager = dirGridLayoutManager
        }
        binding.mediaRecycler.adapter = currentAdapter
        binding.mediaRecycler.layoutManager = currentLayoutManager
    }

    /**
     * Finds the attached MyViewHolder whose entity path matches and refreshes only its selection
     * state with the "select" payload. The first match ends the search.
     */
    override fun onPathChanged(path: String) {
        val layoutManager = currentLayoutManager ?: return
        val cc = layoutManager.childCount
        for (i in 0 until cc) {
            val v = layoutManager.getChildAt(i)
            val vh = binding.mediaRecycler.getChildViewHolder(
                v!!
            )
            if (vh is MyViewHolder) {
                if (vh.mediaEntity.path == path) {
                    val position = vh.adapterPosition
                    requireActivity().runOnUiThread {
                        notifyItemSelectChanged(this, position)
                    }
                    break
                }
            }
        }
    }

    /**
     * A change that arrives while the recycler is busy is discarded and not retried.
     */
    private fun notifyItemChangedIfIdle(fragment: SelectMediaFromDirFragment, position: Int) {
        if (fragment.binding.mediaRecycler.isComputingLayout || fragment.binding.mediaRecycler.scrollState != RecyclerView.SCROLL_STATE_IDLE) return
        currentAdapter!!.notifyItemChanged(position)
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Offers one of two guides. With useLongPressGuide, a popup appears below the divider while
     * the "long_press_guide" preference is true (default true). Otherwise a GuideManager highlight
     * is placed on the media_img view of the target cell.
     */
    private fun showGuide() {
        if (isDestroyed) return
        if (AppSettings.useLongPressGuide()) {
            if (SharedPreferencesUtil.getBoolean("long_press_guide", true)) {
                val helper = CustomPopupWindow.CustomPopupWindowBuilder(context)
                    .setContentView(R.layout.guide_long_press_layout)
                    .setOnDismissListener { dismissLongPressGuide() }.setSize(-1, 42f.dpToPx())
                    .create()
                helper.showBelow(binding.divider, 0, 0)
            }
        } else {
            if (guideHelper == null) {
                guideHelper = GuideManager.with(this).label("guide1").build()
            }
            if (!guideHelper!!.canShow()) {
                DebugUtils.trace()
                return
            }
            val newController = GuideManager.with(this)
            val builder = GuideOptions.Builder()
            builder.setOnClickListener { onGuideClick(this@SelectMediaFromDirFragment, it) }
            builder.setRelativeGuide(AnchoredGuideLayout(R.layout.guide_view_layout, Gravity.BOTTOM, -50))
            val activity = baseActivity()
            val selectPosition: Int = if (activity is SelectClipActivity) {
                if (!mediaAdapterProxy!!.isHeaderHidden()) 2 else 1
            } else {
                1
            }
            // Uses the same child index as restoreScrollLayout. If that child is not attached,
            // there is nothing to highlight.
            if (binding.mediaRecycler.getChildAt(selectPosition) == null) return
            //加入step步骤
            newController.label("guide1").addPage(
                GuideBuilder.newInstance().addHighLight(
                    binding.mediaRecycler.getChildAt(selectPosition)?.findViewById<View>(R.id.media_img),
                    HighLight.Shape.RECTANGLE,
                    builder.build()
                ).setBackgroundColor(resources.getColor(R.color.bg_black_80)).setCancelOnTouchOutside(true)
            )
            // isDestroyed is checked again before showing. The shown controller then becomes
            // guideHelper, so a click can dismiss it.
            if (!isDestroyed) guideHelper = newController.show()
        }
    }

    fun markScrollPending() {
        scrollPending = true
    }


    /**
     * Dismisses whichever controller guideHelper holds, which after a successful show is the one
     * on screen.
     */
    private fun onGuideClick(selectMediaFromDirFragment: SelectMediaFromDirFragment, quickAdd: View) {
        LogUtils.log("highltBuilder", "onClick")
        if (selectMediaFromDirFragment.guideHelper != null) selectMediaFromDirFragment.guideHelper!!.dismiss()
    }

    /**
     * Runs when the long-press popup is dismissed, so the popup is not shown again while this
     * preference stays false.
     */
    private fun dismissLongPressGuide() {
        SharedPreferencesUtil.putBoolean("long_press_guide", false)
    }


    /**
     * isDestroyed stays true from here until the next onBindView resets it, and showGuide checks
     * it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        isDestroyed = true
    }

    override fun onDetach() {
        super.onDetach()
        isDestroyed = true
    }
}
