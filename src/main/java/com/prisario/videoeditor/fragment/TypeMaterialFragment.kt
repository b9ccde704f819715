/*
 * Shows one category of downloadable slideshow themes in a grid and keeps each item's download
 * state current. initView reads themeType, builds the RecyclerView with spacing, adapter and grid,
 * then starts collecting DownloadDataHelper.combinedThemeFlow through ThemeTypeCollector. Each
 * ThemeHolder builds parallel request and save path lists on bind, queries the download state off
 * the main thread and registers itself with DownloadManager under its tag. A click starts a
 * multi-file download behind a dialog or selects the theme. Download results go out on AppBus as
 * OwnerRequestEvent, and other instances refresh with a "state" payload, deferring the refresh
 * while hidden.
 */
package com.prisario.videoeditor.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.module.opengl.particle.GlobalParticles
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.ClearEvent
import com.prisario.videoeditor.Event.OwnerRequestEvent
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.base.BaseFragment
import com.prisario.videoeditor.entity.SlideshowEntity
import com.prisario.videoeditor.model.AppSettings
import com.prisario.photoeditor.model.download.DownloadProgressView
import com.prisario.videoeditor.utils.ClickUtils
import com.prisario.videoeditor.utils.ImageHelper
import com.prisario.videoeditor.utils.ZipUtils
import com.prisario.videoeditor.view.dialog.DownloadADDialog
import com.prisario.videoeditor.view.recyclerview.ThemeRecyclerItemDecoration
import download.task.DownloadCallback
import download.task.DownloadManager
import app.coroutine.FilterDownloadHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import photo.to.video.music.slideshow.R
import app.download.DownloadDataHelper
import app.download.SlideshowThemeFactory
import app.download.ThemeRepository
import app.util2.DensityUtil
import app.util2.NetworkUtils
import app.util2.ScreenUtils
import app.util2.ToastUtils
import java.util.concurrent.CancellationException

open class TypeMaterialFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener  {

    /**
     * Stays 0 when there are no arguments; onDownloadStateChange compares event categories against
     * it, and the value 9 makes this page react to events from every category.
     */
    var themeType = 0
        private set
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    lateinit var recyclerView: RecyclerView
    var emptyView: View? = null
        private set
    var themeAdapter: ThemeAdapter? = null
        private set
    /**
     * Set when a matching download event arrives while the page is hidden; setUserVisibleHint
     * replays a single refresh and clears it, so several hidden events collapse into one.
     */
    private var hasPendingRefresh = false
    internal var downloadDialog: DownloadADDialog? = null
    /**
     * Starts true, so events that arrive before any setUserVisibleHint call refresh the list at
     * once.
     */
    private var isUserVisible = true

    /**
     * Inflated for every row, so an overriding layout must contain progress, iv_theme_icon and
     * tv_theme_name (looked up with !!); download_icon and tv_debug are optional.
     */
    @LayoutRes
    open val itemLayoutId: Int = R.layout.item_all_theme

    override fun getLayoutId(): Int {
        return R.layout.layout_recyclerview
    }

    override fun onDataLoaded(data: Any?) {
    }

    override fun loadData(): Any {
        return Unit
    }

    override fun initView(view: View?, inflater: LayoutInflater?, savedInstanceState: Bundle?) {
        DebugUtils.log()
        val bundle = arguments

        bundle?.let { themeType = it.getInt("themeType") }

        swipeRefreshLayout = view!!.findViewById(R.id.swipeRefreshLayout)
        swipeRefreshLayout?.setColorSchemeResources(R.color.activity_theme)
        swipeRefreshLayout?.setOnRefreshListener(this)
        // Pull-to-refresh is switched off, which is why onRefresh can stay empty.
        swipeRefreshLayout?.isEnabled = false

        recyclerView =  view.findViewById<RecyclerView>(R.id.recyclerview)!!
        emptyView = view.findViewById(R.id.empty_view)
        // Runs before the adapter exists; the layout must provide empty_view, or the !! in
        // showEmptyView throws.
        showEmptyView()
        recyclerView.setHasFixedSize(false)
        
        // 设置间距
        val horizontalSpacing = DensityUtil.dpToPx(baseActivity, 10f)  // 水平间距
        val verticalSpacing = DensityUtil.dpToPx(baseActivity, 5f)    // 垂直间距

        val topExtra = DensityUtil.dpToPx(baseActivity, 8f)    // 顶部多出间距

        recyclerView.addItemDecoration(
            ThemeRecyclerItemDecoration(
                horizontalSpacing,
                verticalSpacing,
                topExtra
            )
        )
        // The adapter must be assigned before collection starts and before any bus event, because
        // notifyStateChanged is reached through themeAdapter!!.
        themeAdapter = createAdapter()
        themeAdapter!!.setHasStableIds(false)
        recyclerView.adapter = themeAdapter
        recyclerView.setItemViewCacheSize(8) // 设置缓存大小
        updateLayoutManager()
        // loadData returns Unit here, so the list content comes only from collectTypeThemeData.
        this.loadData()
        // One dialog per view, shared by every holder's startDownload.
        this.downloadDialog = DownloadADDialog(requireActivity() as AppCompatActivity, null)
        // Collection is scoped to viewLifecycleOwner, so it stops when the view is destroyed and
        // restarts with the next initView.
        collectTypeThemeData()
    }

    @Subscribe
    fun onConfigChange(event: ClearEvent?) {
        // Rebuilds the grid so the span count matches the current screen; relies on initView
        // having set recyclerView.
        updateLayoutManager()
    }



    @Subscribe
    fun onDownloadStateChange(state: OwnerRequestEvent) {
        // Events posted by this instance are skipped because its own holder already updated its
        // row in onError.
        if (state.owner === this) {
            return
        }
        val key = state.requestCode
        // The request code is turned into a category name and then into a category id, which is
        // compared with themeType below.
        val type = ThemeRepository.getCategoryId(
                ThemeRepository.getCategoryName(key)
        )
        if (type == this.themeType || themeType == 9) {
            if (this.isUserVisible) {
                // Rebinds every row with the "state" payload, which re-queries download state
                // without reloading covers.
                themeAdapter!!.notifyStateChanged()
            } else {
                hasPendingRefresh = true
            }
        }
    }

    /**
     * Places the empty image above the message and sets the network tip text, yet leaves the view
     * GONE; subclasses may override.
     */
    open fun showEmptyView() {
        val message = emptyView!!.findViewById<TextView>(R.id.empty_message)!!
        val messageInfo = emptyView!!.findViewById<TextView>(R.id.empty_message_info)!!

        val drawable = ContextCompat.getDrawable(baseActivity, R.mipmap.image_empty)!!
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum size.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        message.setCompoundDrawables(null, drawable, null, null)
        messageInfo.setText(R.string.network_exception_tip1)
        this.emptyView!!.visibility = View.GONE
    }
    open fun collectTypeThemeData() {
        viewLifecycleOwner.lifecycleScope.launch {
            DownloadDataHelper.combinedThemeFlow.collect(ThemeTypeCollector(this@TypeMaterialFragment))
        }
    }

    companion object {}

    /**
     * A hidden page that received events catches up once here when it becomes visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUserVisible = isVisibleToUser
        // 当页面可见且有待处理的更新时，立即刷新数据
        if (isVisibleToUser && hasPendingRefresh) {
            themeAdapter!!.notifyStateChanged()
            hasPendingRefresh = false
        }
    }

    /**
     * Subclasses override this to supply their own ThemeAdapter.
     */
    open fun createAdapter(): ThemeAdapter{
        return ThemeAdapter(baseActivity)
    }

    open inner class ThemeAdapter(activity: BaseActivity) :
        RecyclerView.Adapter<ThemeHolder>() {
        /**
         * May be set to null; getItemCount then reports 0 rows.
         */
        private var entities: List<SlideshowEntity>? = ArrayList()
        private val layoutInflater: LayoutInflater

        /**
         * Keeps the given list by reference and triggers a full rebind through bind.
         */
        fun setEntities(entities: List<SlideshowEntity>?) {
            this.entities = entities
            notifyDataSetChanged()
        }

        fun notifyStateChanged() {
            // The "state" payload routes each row to the three-argument onBindViewHolder, which
            // calls refreshState and keeps the entity, paths and tag from the last bind.
            notifyItemRangeChanged(0, itemCount, "state")
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeHolder {
            return  ThemeHolder(layoutInflater.inflate(itemLayoutId, parent, false))
        }

        override fun onBindViewHolder(holder: ThemeHolder, position: Int) {
            holder.bind(entities!![position])
        }

        override fun onBindViewHolder(
            holder: ThemeHolder,
            position: Int,
            payloads: List<Any>
        ) {
            // With no payload, the base implementation forwards to the two-argument overload,
            // which performs a full bind.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
            } else {
                holder.refreshState()
            }
        }

        override fun getItemCount(): Int {
            return entities?.size ?: 0
        }

        init {
            this.layoutInflater = activity.layoutInflater
        }
    }

    /**
     * Each row is both its own click listener and a DownloadCallback; since holders are recycled,
     * every callback checks the tag before touching views.
     */
    open inner class ThemeHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener, DownloadCallback {
        private val progressView: DownloadProgressView = itemView.findViewById(R.id.progress)!!
        val iconView: ImageView? = itemView.findViewById(R.id.download_icon)
        private val themeIcon: ImageView = itemView.findViewById(R.id.iv_theme_icon)!!
        private val themeNameView: TextView = itemView.findViewById(R.id.tv_theme_name)!!
        private val debugView: TextView? = itemView.findViewById(R.id.tv_debug)
        var entity: SlideshowEntity? = null
            private set
        /**
         * Sum of entity.size, each transition's downSize and the credits totalSize, e.g. 5000 +
         * 200 + 300 = 5500; the particle download adds nothing.
         */
        private var size = 0
        /**
         * zipPath followed by index; null for None themes, which never download.
         */
        private var tag: String? = null
        /**
         * Parallel with savePaths: the i-th request is saved at the i-th save path, in the order
         * zip, music, transitions, particle, opening credits, ending credits.
         */
        private val requestPaths: MutableList<String> = ArrayList()
        private val savePaths: MutableList<String> = ArrayList()
        /**
         * Holds the pending state query so that a rebind cancels the previous one before it can
         * write stale state.
         */
        private var refreshJob: Job? = null

        init {
            itemView.setOnClickListener(this)
        }

        override fun onProgress(tag: String, hasDownByte: Long, currentTotal: Long) {
            DebugUtils.log()
            if (this.tag == tag) {
                progressView.setState(2)
                // Animates from the current progress to hasDownByte/currentTotal, e.g. 250/1000
                // gives 0.25; the "progress" name requires a matching float setter on
                // DownloadProgressView.
                ObjectAnimator.ofFloat(
                    progressView,
                    "progress",
                    progressView.getProgress(),
                    hasDownByte.toFloat() / currentTotal.toFloat()
                ).start()
            }
        }

        override fun onSuccess(tag: String) {
            if (this.tag == tag) {
                progressView.setState(2)
                // Resets the bar and hides the download icon; the final state is set in onError.
                progressView.progress =0f
                if (iconView != null) {
                    iconView!!.setVisibility(View.INVISIBLE)
                }
            }
        }

        override fun onError(tag: String, tip: Int) {
            if (this.tag == tag) {
                // Tip 0 unzips the downloaded theme archive into entity.path; any other tip
                // returns the row to the not-downloaded look.
                if (tip == 0) {
                    // Unzipping runs on the IO dispatcher off the main thread; the view moves to
                    // state 3 once it has finished, and a failed unzip shows the row as not
                    // downloaded.
                    lifecycleScope.launch {
                        val unzipped = withContext(Dispatchers.IO) {
                            try {
                                val downPath = FilterDownloadHelper.getSavePath(entity!!.zipPath)
                                ZipUtils.unzip(downPath, entity!!.path)
                                true
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                                false
                            }
                        }
                        // The holder may have been rebound while unzipping; a changed tag means
                        // the result belongs to another row and is dropped.
                        if (this@ThemeHolder.tag != tag) return@launch
                        if (unzipped) {
                            progressView.setState(3)
                            iconView?.setVisibility(View.INVISIBLE)
                        } else {
                            progressView.setState(0)
                            iconView?.setVisibility(View.VISIBLE)
                        }
                    }
                } else {
                    progressView.setState(0)
                    iconView?.setVisibility(View.VISIBLE)
                }
                // Posted as soon as onError runs, before the unzip launched above has finished, so
                // receivers may see a state that is still changing.
                AppBus.getInstance().post(
                    OwnerRequestEvent.of(
                        this@TypeMaterialFragment,
                        ThemeRepository.getThemeType(entity!!.themeEnum)
                    )
                )
            }
        }

        override fun onClick(v: View) {
            // Rapid repeat taps are dropped before any state query or download starts.
            if (ClickUtils.isFastClick(this@TypeMaterialFragment)) {
                return
            }
            startDownload()
        }

        open fun bind(entity: SlideshowEntity?) {
            this.entity = entity
            // Stores the entity index on the cover view under the iv_theme_icon key.
            themeIcon.setTag(R.id.iv_theme_icon, entity!!.index)
            var path: String?
            val isNone = SlideshowThemeFactory.isNone(entity.themeEnum)
            // None themes use a bundled asset cover and have nothing to download, so tag is
            // cleared and the path lists are left as they were.
            if (isNone) {
                // None themes use a bundled asset cover and have nothing to download, so tag is
                // cleared and the path lists are left as they were.
                tag = null
                path = "file:///android_asset/cover/cover_" + entity.themeEnum.enumName + ".webp"
            } else {
                path = entity.resRequestPath
                requestPaths.clear()
                requestPaths.add(entity.zipPath)
                requestPaths.add(entity.musicDownPath)
                savePaths.clear()
                savePaths.add(FilterDownloadHelper.getSavePath(entity.zipPath))
                savePaths.add(entity.musicLocalPath)
                size = entity.size

                // Transitions without a requestPath add neither a path pair nor any size.
                if (entity.themeEnum.transitionTypes != null) {
                    for (transitionType in entity.themeEnum.transitionTypes!!) {
                        val requestPath = transitionType!!.requestPath
                        if (requestPath != null) {
                            requestPaths.add(requestPath)
                            savePaths.add(
                                FilterDownloadHelper.getSavePath(requestPath)
                            )
                            size += transitionType.downSize
                        }
                    }
                }
                val particleType: GlobalParticles? = entity.themeEnum.particleType
                particleType?.let {
                    // Only online particle effects need a download; others add no paths.
                    if (it.isOnline) {
                        requestPaths.add(it.downPath!!)
                        savePaths.add(it.savePath!!)
                    }
                }
                val entityOpenCredits = entity.themeEnum?.mOpenCreditsType
                if (entityOpenCredits != null) {
                    requestPaths.add(entityOpenCredits.openRequestPath!!)
                    requestPaths.add(entityOpenCredits.endRequestPath!!)
                    savePaths.add(entityOpenCredits.openSavePath!!)
                    savePaths.add(entityOpenCredits.endSavePath!!)
                    size += entityOpenCredits.totalSize.toInt()
                }
                // Assigned only after both path lists are complete, since the tag is the key for
                // state queries and callbacks.
                tag = entity.zipPath + entity.index
            }

            // isLocal is true only for None themes; the third argument is true when
            // themeConstanType is -100 and is ignored by the default loadCover.
            loadCover(
                path ?: "",
                isNone,
                entity.themeConstanType == -100
            )
            themeNameView.text = entity.resName
            debugView?.text = entity.name
            // Must follow the path and tag setup above, because the state query reads them.
            refreshState()
        }

        /**
         * Hook run after each state refresh for downloadable themes; never called for None themes.
         */
        open fun onBound() {
        }

        open fun loadCover(
            path: String,
            isLocal: Boolean,
            isLoadWithFitCrop: Boolean
        ) {
            ImageHelper.loadImageWithPlaceholder(
                baseActivity,
                path,
                themeIcon,
                AppSettings.getPlaceholderRes(!baseActivity.isNightMode(), false),
                isLocal
            )
        }

          fun refreshState() {
            // Both indicators are hidden until the query returns; state 0 then shows the icon, 1
            // or 2 show the progress bar, and any other value shows neither.
            progressView.visibility = View.GONE
            iconView?.visibility = View.GONE
            refreshJob?.cancel()
            if (SlideshowThemeFactory.isNone(entity!!.themeEnum)) {
                return
            }
            refreshJob?.cancel()
            refreshJob = lifecycleScope.launch {
                val state = try {
                    // runInterruptible lets cancel interrupt the blocking state query; the
                    // CancellationException is caught and the views are left as they are.
                    runInterruptible(Dispatchers.IO) {
                        FilterDownloadHelper.getDownloadState(tag!!, savePaths, requestPaths)
                    }
                } catch (e: CancellationException) {
                    DebugUtils.log()
                    return@launch
                }
                progressView.setState(state)
                // Registers this holder under the current tag on every refresh so progress
                // callbacks reach the row now showing that theme.
                DownloadManager.addCallback(tag!!, this@ThemeHolder)
                if (state == 0) {
                    iconView?.visibility = View.VISIBLE
                }
                if (state == 1 || state == 2) {
                    progressView.visibility = View.VISIBLE
                }
                onBound()
            }
        }

         /**
          * Queries the state synchronously: 1 or 2 ignore the tap, 0 starts a download when the
          * network is up, and any other state, or a None theme, selects the theme.
          */
         open fun startDownload() {
            if (!SlideshowThemeFactory.isNone(entity!!.themeEnum)) {
                val state = FilterDownloadHelper.getDownloadState(tag!!, savePaths, requestPaths)
                if (state == 1 || state == 2) {
                    return
                } else if (state == 0) {
                    if (!NetworkUtils.isNetworkConnected(baseActivity.applicationContext)) {
                        ToastUtils.showResIdWithDuration(
                            baseActivity,
                            R.string.network_request_exception,
                            500
                        )
                        return
                    }
                    // The row shows the progress state before the dialog appears, without waiting
                    // for the first callback.
                    progressView.setState(1)
                    iconView?.visibility = View.GONE
                    var path: String?
                    if (SlideshowThemeFactory.isNone(entity!!.themeEnum)) {
                        path =
                            "file:///android_asset/cover/cover_" + entity!!.themeEnum.enumName + ".webp"
                    } else {
                        path = entity?.resRequestPath
                    }

                    // The dialog is keyed to this download's tag.
                    downloadDialog!!.downloadUrl = tag
                    downloadDialog!!.updateImage(
                        path,
                        AppSettings.getPlaceholderRes(
                            true,
                            true,
                            true
                        )
                    )
                    downloadDialog!!.show()
                    // Downloads all path pairs under one tag with the summed size;
                    // ThemeDownloadCallback receives both the fragment and this holder.
                    FilterDownloadHelper.downloadMultiple(
                        tag,
                        requestPaths,
                        savePaths,
                        size.toLong(),
                        ThemeDownloadCallback(this@TypeMaterialFragment, this)
                    )
                    return
                }
            }
            AppSettings.selectTheme(baseActivity, entity)
        }


    }

    protected open fun updateLayoutManager() {
        // Tablets get three columns, other devices two.
        val spanCount = if (ScreenUtils.isTablet(baseActivity)) 3 else 2
        val gridLayoutManager = GridLayoutManager(baseActivity, spanCount)
        gridLayoutManager.isItemPrefetchEnabled = true
        // Applies when this RecyclerView is nested inside another scrolling list, prefetching four
        // items ahead.
        gridLayoutManager.initialPrefetchItemCount = 4
        recyclerView.layoutManager = gridLayoutManager
    }

    /**
     * Never triggered, since the refresh gesture is disabled in initView.
     */
    override fun onRefresh() {
    }
}
