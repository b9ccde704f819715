/*
 * Shows online materials as a tabbed pager in which each tab page is a two-column staggered grid
 * of material cards. Data comes from collecting OnlineMaterialHelper.materialFlow for as long as
 * the view exists, and each value is handed to SelectMaterialFragmentBindLoader.
 * MaterialPageAdapter builds the pages from its types list and pagesByType map. Each card holder
 * looks up its download state on the IO dispatcher, follows download progress through
 * DownloadManager callbacks, and on click either starts a download or posts a selection or range
 * event on AppBus. Refreshes travel down as string payloads: "state" reaches every card's
 * refreshState, and "select" reaches updateSelectState.
 */
package com.prisario.videoeditor.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayoutMediator
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.MediaRangeEvent
import com.prisario.videoeditor.Event.MediaSelectionEvent
import com.prisario.videoeditor.activity.MediaItemPicker
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.base.MyApplication
import com.prisario.videoeditor.base.ViewBindingFragment
import com.prisario.videoeditor.databinding.ItemMaterialBinding
import com.prisario.videoeditor.databinding.SelectMaterialFragmentLayoutBinding
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.OnlineMaterial
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.model.download.DownloadProgressView2
import com.prisario.videoeditor.utils.TextAnimUtil
import com.prisario.videoeditor.utils.TimeFormatUtils
import com.prisario.videoeditor.view.VerticalRecyclerView
import com.prisario.videoeditor.view.recyclerview.ThemeRecyclerItemDecoration
import com.prisario.videoeditor.view.square.SquareFrameLayout
import com.prisario.videoeditor.view.square.SquareSizerFactory
import app.download.OnlineMaterialHelper
import app.util2.DensityUtil
import app.util2.NetworkUtils
import app.util2.ToastUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import app.ratio.RatioSize
import download.task.DownloadCallback
import download.task.DownloadManager
import app.download.AppPaths
import app.coroutine.FilterDownloadHelper
import com.prisario.videoeditor.utils.TimeConstants
import photo.to.video.music.slideshow.R
import kotlin.collections.LinkedHashMap

class SelectMaterialFragment : ViewBindingFragment<SelectMaterialFragmentLayoutBinding>(),
    WorkEventListener {

    /**
     * Created only in onBindView, so it stays null until the view is bound, and notifyStateChanged
     * does nothing before then.
     */
    var pageAdapter: MaterialPageAdapter? = null
        private set
    private var tabMediator: TabLayoutMediator? = null
    private val typeFragments = ArrayList<TypeMaterialFragment>()
    /**
     * Read by tab position in attachTabMediator, so it needs at least as many entries as the page
     * adapter's types whenever the mediator attaches or refreshes tabs.
     */
    var tabTitles: List<String> = emptyList()

    private var initialized = true

    override fun onBindView(view: View, inflater: LayoutInflater, inState: Bundle?) {
        TextAnimUtil.applyAnim(binding.tablayout)
        pageAdapter = MaterialPageAdapter(baseActivity)
        binding.viewPager.adapter = pageAdapter
        // Keeps one neighbouring page on each side laid out, so the page loop in onHide also
        // reaches the adjacent pages.
        binding.viewPager.offscreenPageLimit = 1

        // The collection is tied to the view lifecycle and stops when the view is destroyed.
        // collectLatest cancels the handling of an older value as soon as a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            OnlineMaterialHelper.materialFlow.collectLatest(
                SelectMaterialFragmentBindLoader(
                    this@SelectMaterialFragment
                )
            )
        }
    }

    override fun onShow() {
    }

    override fun onHide() {
        // onHide can run when no view is bound, and without this guard the binding access below
        // would fail.
        if (!hasBinding()) return
        // Refresh the selection markers of every page currently laid out
        val recyclerView = binding.viewPager.getChildAt(0) as RecyclerView
        // The first child of the ViewPager2 is its internal RecyclerView, and each child of that
        // is a page built by MaterialPageHolder. The "select" payload makes MaterialAdapter call
        // only updateSelectState instead of rebinding the whole card.
        for (child in recyclerView.children) {
            val pageHolder = recyclerView.getChildViewHolder(child) as MaterialPageHolder
            val adapter = pageHolder.materialAdapter
            adapter.notifyItemRangeChanged(0, adapter.itemCount, "select")
        }
    }

    override fun createBinding(inflater: LayoutInflater): SelectMaterialFragmentLayoutBinding {
        // Detach the previously created root view before inflating again
        if (rootView != null) {
            (rootView!!.parent as ViewGroup).removeView(rootView)
        }

        return SelectMaterialFragmentLayoutBinding.inflate(inflater)
    }

    override fun onPathChanged(path: String) {
    }

    override fun onItemUpdated(date: String, position: Int, actualRemove: Boolean) {
    }

    override fun onSelectAll() {
    }

    override fun onDeselectAll() {
    }

    override fun onPositionChanged(position: Int) {
    }

    override fun onEditStart() {
    }

    override fun onEditFinish() {
    }

    override fun onRefresh() {
    }

    fun notifyStateChanged() {
        // The "state" payload goes to the payload overload of MaterialPageAdapter, which forwards
        // it to every card of each bound page.
        pageAdapter?.notifyItemRangeChanged(0, pageAdapter!!.itemCount, "state")
    }

    fun attachTabMediator() {
        // The old mediator is detached first so that two mediators never drive the same TabLayout.
        // The lambda takes tabTitles[position], and fewer titles than pages would throw
        // IndexOutOfBoundsException.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(
            binding.tablayout, binding.viewPager
        ) { tab, position: Int ->
            tab.text = tabTitles[position]
        }.apply {
            attach()
        }
    }

    companion object {
        /**
         * The colour is resolved through the application context on first use rather than when the
         * class loads.
         */
        private val selectedColor = lazy {
            MyApplication.getApplication()
                .getColor(R.color.selected_media_item_activity_theme_alpha)
        }
        val selectedColorValue by selectedColor

        private const val baseWidth = 135

        private val ratioSizes = lazy {
            mapOf(
                RatioType._1_1 to RatioSize(
                    baseWidth, baseWidth
                ),
                RatioType._16_9 to RatioSize(
                    baseWidth,
                    (baseWidth / RatioType._16_9.value).toInt()
                ),
                RatioType._3_2 to RatioSize(
                    baseWidth,
                    (baseWidth / RatioType._3_2.value).toInt()
                ),
                RatioType._4_3 to RatioSize(
                    baseWidth,
                    (baseWidth / RatioType._4_3.value).toInt()
                ),
                RatioType._9_16 to RatioSize(
                    baseWidth,
                    (baseWidth / RatioType._9_16.value).toInt()
                ),
            )
        }

    }


    /**
     * One pager page. Its itemView is a VerticalRecyclerView built in code, and the recyclerView
     * getter casts it back.
     */
    class MaterialPageHolder(private val activity: BaseActivity) : RecyclerView.ViewHolder(
        VerticalRecyclerView(activity)
    ) {

        /**
         * Each page holder owns its own card adapter. A recycled page keeps the adapter and
         * refills it through bind.
         */
        val materialAdapter: MaterialAdapter = MaterialAdapter(activity)
        val recyclerView: RecyclerView
            get() = itemView as RecyclerView


        init {
            recyclerView.apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                adapter = materialAdapter
                // Two vertical columns. GAP_HANDLING_NONE leaves cards where they are instead of
                // moving them to close gaps between columns.
                layoutManager =
                    StaggeredGridLayoutManager(2, RecyclerView.VERTICAL).apply {
                        isItemPrefetchEnabled = true
                        gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
                    }
                (itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
                setHasFixedSize(true)

                addItemDecoration(
                    ThemeRecyclerItemDecoration(
                        DensityUtil.dpToPx(activity, 10f),
                        DensityUtil.dpToPx(activity, 5f),
                        DensityUtil.dpToPx(activity, 8f)
                    )
                )
            }
        }

        /**
         * Replaces the whole page content, and a null list gives an empty page. selectTag is set
         * before the notify so that every rebound card copies the page type into its adapterTag.
         */
        fun bind(type: String, items: List<OnlineMaterial>?) {
            materialAdapter.selectTag = type

            materialAdapter.items.clear()
            materialAdapter.items.addAll(items ?: emptyList())
            materialAdapter.notifyDataSetChanged()
        }


    }

    class MaterialPageAdapter(private val activity: BaseActivity) :
        RecyclerView.Adapter<MaterialPageHolder>() {
        /**
         * Sets the page order and the page count. The adapter does not notify itself when types or
         * pagesByType are replaced, so the caller has to.
         */
        var types: List<String> = emptyList()
        var pagesByType: LinkedHashMap<String, List<OnlineMaterial>> = linkedMapOf()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MaterialPageHolder {
            return MaterialPageHolder(activity)
        }


        override fun getItemCount(): Int {
            return types.size
        }

        override fun onBindViewHolder(
            holder: MaterialPageHolder,
            position: Int
        ) {
            val type = types[position]
            // A type that has no entry in pagesByType binds as an empty page.
            val materialList = pagesByType[type]
            holder.bind(type, materialList)
        }

        override fun onBindViewHolder(
            holder: MaterialPageHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            // Only "state" is handled here. Any other payload, including an empty list, goes to
            // super, which performs a full bind.
            if (payloads.contains("state")) {
                holder.materialAdapter.notifyItemRangeChanged(
                    0,
                    holder.materialAdapter.itemCount,
                    "state"
                )
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    class MaterialAdapter(private val activity: BaseActivity) :
        RecyclerView.Adapter<MaterialHolder>() {

        /**
         * The list is filled only through MaterialPageHolder.bind. The caller is responsible for
         * notifying the adapter after any other change to it.
         */
        val items = ArrayList<OnlineMaterial>()
        var selectTag: String? = null

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MaterialHolder {
            // The view type is the ratio key from getItemViewType, turned back into a RatioType
            // here. Holders are therefore reused only between items of the same ratio, so the size
            // and placeholder set at creation stay valid.
            val requestedType = RatioType.getRatioTypeForPreview(viewType)
            val holderView = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_material_multiselect,
                    parent, false
                )

            // Every card is created as a MultiMaterialHolder. Its square frame is sized with a
            // factor of 1 divided by the ratio value.
            return MultiMaterialHolder(activity, holderView).apply {
                (itemView as SquareFrameLayout).setSquare(
                    SquareSizerFactory.createSizer(
                        0,
                        1f / requestedType.value
                    )
                )
                // The placeholder depends on the ratio and on whether the activity is in night
                // mode.
                placeholderRes =
                    AppSettings.getPlaceholderRes(requestedType, !activity.isNightMode())
            }
        }

        override fun onBindViewHolder(
            holder: MaterialHolder,
            position: Int
        ) {
            holder.adapterTag = selectTag
            val itemData = items[position]
            holder.bind(itemData)
        }

        override fun onBindViewHolder(
            holder: MaterialHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            // Only the first matching branch runs, so a payload list that holds both "select" and
            // "state" updates only the selection. A non-empty list that holds neither payload
            // leaves the card unchanged.
            when {
                payloads.isEmpty() -> super.onBindViewHolder(holder, position, payloads)
                payloads.contains("select") -> holder.updateSelectState()
                payloads.contains("state") -> holder.refreshState()
            }

        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            return items[position].ratioType.key
        }

    }

    class SingleMaterialHolder : MaterialHolder {

        private lateinit var checkBinding: ItemMaterialBinding

        protected constructor() : super(null!!, null!!)


        /**
         * itemPosition is the picker's index for this media, or -1 when the picker has none.
         * Outside a MediaItemPicker it keeps its previous value. A non-negative index shows the
         * selected drawable and tints the icon.
         */
        override fun updateSelectState() {
            if (activity is MediaItemPicker) {
                itemPosition = (activity as MediaItemPicker).getMediaIndex(material!!.findMediaEntity) ?: -1
            }
            if (itemPosition >= 0) {
                checkBinding.thumbnail.setImageResource(R.drawable.vector_drawable_item_fragment_media_selected)
                iconView.setColorFilter(selectedColorValue)
            } else {
                checkBinding.thumbnail.setImageResource(R.drawable.vector_drawable_item_fragment_media_select)
                iconView.clearColorFilter()
            }
        }


        /**
         * A click on touch_space selects the material. A click on any other view, or a null view,
         * opens the preview instead.
         */
        override fun handleClick(v: View?) {
            if (v != null && v.id == R.id.touch_space) {
                onMaterialClick()
            } else {
                onPreviewClick()
            }
        }

    }

    class MultiMaterialHolder(activity: BaseActivity, itemView: View) :
        MaterialHolder(activity, itemView) {

        private val countView = itemView.findViewById<TextView>(R.id.tv_count)

        init {
            // The listener returns true so the long press is consumed and the normal click does
            // not also fire. The handler runs on the main dispatcher within the activity's
            // lifecycle.
            itemView.setOnLongClickListener {
                activity.lifecycleScope.launch(
                    Dispatchers.Main,
                    block = MultiMaterialHolderClickHandler(this, activity)
                )
                true
            }
        }


        /**
         * The picker reports how many times this media was selected, and a count of 3 shows "3"
         * and selects the icon. At 0 the count is hidden. Outside a MediaItemPicker nothing
         * changes.
         */
        override fun updateSelectState() {
            if (activity is MediaItemPicker) {
                val selectTimes = (activity as MediaItemPicker).getMediaType(material!!.findMediaEntity)
                if (selectTimes > 0) {
                    countView.visibility = View.VISIBLE
                    countView.text = selectTimes.toString()
                    iconView.isSelected = true
                } else {
                    countView.visibility = View.GONE
                    iconView.isSelected = false
                }
            }
        }

        override fun handleClick(v: View?) {
            onMaterialClick()
        }
    }

    /**
     * Base card. bind must run before refreshState, clicks or callbacks, because each of them
     * relies on material or materialId, which bind sets.
     */
    abstract class MaterialHolder(val activity: BaseActivity, itemView: View) : RecyclerView.ViewHolder(
        itemView
    ),
        View.OnClickListener, DownloadCallback {
        protected var previewUrl: String? = null
            private set
        protected var downloadUrl: String? = null
            private set
        protected var materialId: String? = null
            private set

        var material: OnlineMaterial? = null
            private set
        private var refreshJob: Job? = null
        var itemPosition: Int = -1

        var adapterTag: String? = null


        val iconView: ShapeableImageView = itemView.findViewById(R.id.iv_theme_icon)
        private val durationView: TextView = itemView.findViewById(R.id.tv_duration)
        private val debugView = itemView.findViewById<TextView>(R.id.tv_debug)
        val progressView = itemView.findViewById<DownloadProgressView2>(R.id.progress)
        val downloadIconView = itemView.findViewById<AppCompatImageView>(R.id.download_icon)

        @DrawableRes
        var placeholderRes: Int = 0

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * Both indicators are hidden at once so that a recycled card does not show stale ones
         * while the IO lookup runs. The previous job is cancelled so that a slower, older lookup
         * cannot overwrite the newer state.
         */
        fun refreshState() {
            progressView.visibility = View.GONE
            downloadIconView.visibility = View.GONE


            refreshJob?.cancel()
            refreshJob = activity.lifecycleScope.launch {
                val state = try {
                    // runInterruptible lets cancellation interrupt the blocking state lookup. The
                    // resulting CancellationException is caught below, and the update is then
                    // skipped.
                    runInterruptible(Dispatchers.IO) {
                        FilterDownloadHelper.getDownloadState(
                            materialId, previewUrl, downloadUrl
                        )
                    }
                } catch (e: CancellationException) {
                    DebugUtils.log()
                    return@launch
                }
                progressView.setState(state)
                // The holder registers itself for callbacks each time the state is refreshed.
                // State 0 shows the download icon, while states 1 and 2 show the progress view.
                DownloadManager.addCallback(materialId!!, this@MaterialHolder)
                if (state == 0) {
                    downloadIconView.visibility = View.VISIBLE
                }
                if (state == 1 || state == 2) {
                    progressView.visibility = View.VISIBLE
                }
            }
        }

        fun bind(onlineMaterial: OnlineMaterial) {
            // Skips binding while the activity is destroyed, so no Glide load is started for it.
            if (activity.isDestroyed) return

            material = onlineMaterial
            // The material id is stored as a view tag under the icon's own id as key.
            iconView.setTag(R.id.iv_theme_icon, onlineMaterial.id)
            // The same material path is placed under two roots: AppPaths.ROOT for previewUrl and
            // the download directory for downloadUrl. These two values, with the id, are what the
            // download helper uses to look up state and to download.
            previewUrl = AppPaths.ROOT + "/" + onlineMaterial.path
            downloadUrl = FilterDownloadHelper.DOWNLOAD_DIR + "/" + onlineMaterial.path
            this.materialId = onlineMaterial.id

            Glide.with(activity)
                .load(AppPaths.ROOT + "/" + onlineMaterial.previewPath)
                .Z(placeholderRes)
                .j(placeholderRes)
                .diskCacheStrategy(DiskCacheStrategy.d)
                .into(iconView)

            // A duration of zero or less hides the label, and the click handlers treat such a
            // material as having no duration of its own. Under one second, for example 400 ms, the
            // label shows 1000 ms in "mm:ss". Above 3,600,000 ms (one hour) the hour format is
            // used, and anything else, such as 75,000 ms, is formatted as "mm:ss".
            if (onlineMaterial.duration <= 0) {
                durationView.visibility = View.GONE
            } else {
                durationView.visibility = View.VISIBLE
                durationView.text = when {
                    onlineMaterial.duration < 1000 -> TimeFormatUtils.formatTime(
                        1000L
                        , "mm:ss"
                    )

                    onlineMaterial.duration > 3600000 -> TimeFormatUtils.formatHourTime(onlineMaterial.duration)
                    else -> TimeFormatUtils.formatTime(onlineMaterial.duration.toLong()
                        , "mm:ss"
                    )
                }
            }

            debugView.text = onlineMaterial.id

            // The order matters: updateSelectState reads the material that was just set, and
            // refreshState needs the new ids.
            updateSelectState()
            refreshState()
        }

        abstract fun updateSelectState()

        override fun onProgress(path: String, soFar: Long, total: Long) {
            // Callbacks can arrive for other downloads, so only those whose path equals this
            // card's materialId are applied. For example, soFar 512 and total 2048 animate the
            // progress from its current value to 0.25.
            if (materialId == path) {
                progressView.setState(2)
                ObjectAnimator.ofFloat(
                    progressView,
                    "progress",
                    progressView.progress,
                    soFar.toFloat() / total
                ).start()
            }
        }

        override fun onSuccess(path: String) {
            if (materialId == path) {
                progressView.setState(2)
                // On success the progress is reset to 0 and the download icon becomes INVISIBLE,
                // which keeps its layout space.
                progressView.progress = 0f
                downloadIconView.visibility = View.INVISIBLE
            }
        }

        override fun onError(path: String, reason: Int) {
            if (materialId == path) {
                // Reason 0 moves the card to state 3 without the icon. Any other reason returns
                // the card to state 0 and shows the download icon again so the user can tap it
                // once more.
                if (reason == 0) {
                    progressView.setState(3)
                    downloadIconView.visibility = View.INVISIBLE
                } else {
                    progressView.setState(0)
                    downloadIconView.visibility = View.VISIBLE
                }
            }
        }

        override fun onClick(v: View?) {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                // The state is reloaded on the IO dispatcher for every click rather than taken
                // from the last refreshState.
                val state = withContext(
                    Dispatchers.IO,
                    MaterialHolderStateLoader(this@MaterialHolder)
                )

                when (state) {
                    // While the state is 1 or 2 the click is ignored.
                    1,
                    2 -> return@launch

                    0 -> {
                        // Without a network the click only shows a 500 ms toast and changes
                        // nothing.
                        if (!NetworkUtils.isNetworkAvailable(activity.applicationContext)) {
                            ToastUtils.showResIdWithDuration(
                                activity,
                                R.string.network_request_exception, 500
                            )
                            return@launch
                        }
                        // The card switches to the downloading look before the download starts.
                        // This holder is passed in as the callback, and the click does not go on
                        // to select the material.
                        progressView.setState(1)
                        downloadIconView.visibility = View.GONE

                        FilterDownloadHelper.startDownload(
                            materialId, previewUrl, downloadUrl, this@MaterialHolder
                        )
                        return@launch
                    }
                }

                // Only states other than 0, 1 and 2 reach the subclass click handling.
                handleClick(v)
            }

        }

        abstract fun handleClick(v: View?)

        /**
         * Posts a MediaSelectionEvent with the media entity and the card's position in the window.
         * A material with no positive duration first gets its width and height from an IO lookup
         * and a fixed duration of 3000 ms.
         */
        fun onMaterialClick() {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                val mediaEntity = material!!.toMediaEntity()

                if (material!!.duration <= 0) {
                    val pair = withContext(
                        Dispatchers.IO,
                        MaterialHolderWhLoader(this@MaterialHolder)
                    )
                    mediaEntity.width = pair.first
                    mediaEntity.height = pair.second
                    mediaEntity.duration = 3000L
                }

                val location = IntArray(2)
                itemView.getLocationInWindow(location)
                AppBus.getInstance().post(MediaSelectionEvent(mediaEntity, location))
            }
        }

        fun onPreviewClick() {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                val mediaEntity = material!!.toMediaEntity()

                // Only media with a positive duration is stored as the temporary media entity.
                // Media without one instead gets its size loaded on the IO dispatcher and
                // TimeConstants.DEFAULT_DURATION as its duration.
                if (material!!.duration > 0) {
                    MediaDataRepository.setTempMediaEntity(mediaEntity)
                } else {
                    val pair = withContext(
                        Dispatchers.IO,
                        MaterialHolderPreviewWhLoader(this@MaterialHolder)
                    )
                    mediaEntity.width = pair.first
                    mediaEntity.height = pair.second
                    mediaEntity.duration = TimeConstants.DEFAULT_DURATION
                }
                val location = IntArray(2)
                itemView.getLocationInWindow(location)

                AppBus.getInstance().post(
                    MediaRangeEvent(
                        mediaEntity,
                        location
                    ).apply {
                        this.label = adapterTag
                        // The label is the page type copied from selectTag. bindingAdapterPosition
                        // is RecyclerView.NO_POSITION (-1) when the card is no longer bound at the
                        // time the event is built.
                        this.position = bindingAdapterPosition
                    }
                )
            }
        }
    }

}
