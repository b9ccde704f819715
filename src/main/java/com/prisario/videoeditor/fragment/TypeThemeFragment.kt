/*
 * Shows a grid of slideshow themes for one category, lets the user download a theme's resources
 * and select a theme. initView wires the swipe layout, empty view, adapter and grid layout
 * manager, then collects DownloadDataHelper.combinedThemeFlow through ThemeListCollector. Each
 * ThemeHolder builds parallel lists of download URLs and save paths plus a download tag in bind,
 * then refreshState checks the download state on an IO thread and registers the holder as a
 * DownloadManager callback under that tag. A click on a row that is not downloaded starts a
 * multi-file download and opens the download dialog, and the holder's callbacks drive the progress
 * view. When a download ends, an OwnerRequestEvent is posted so other fragments of the same
 * category refresh, and a hidden fragment defers that refresh until it becomes visible.
 */
package com.prisario.videoeditor.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.ClearEvent
import com.prisario.videoeditor.Event.OwnerRequestEvent
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.base.BaseFragment
import com.prisario.videoeditor.entity.SlideshowEntity
import com.prisario.videoeditor.model.AppSettings
import com.prisario.photoeditor.model.download.DownloadProgressView
import com.prisario.videoeditor.utils.ClickUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.prisario.videoeditor.utils.ZipUtils
import com.prisario.videoeditor.view.dialog.DownloadADDialog
import com.prisario.videoeditor.view.recyclerview.ThemeRecyclerItemDecoration
import download.task.DownloadCallback
import download.task.DownloadManager
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import photo.to.video.music.slideshow.R
import app.coroutine.FilterDownloadHelper
import app.download.DownloadDataHelper
import app.download.SlideshowThemeFactory
import app.download.ThemeRepository
import app.util2.DensityUtil
import app.util2.NetworkUtils
import app.util2.ScreenUtils
import app.util2.ToastUtils
import java.util.ArrayList
import java.util.concurrent.CancellationException

/**
 * Open so subclasses can replace the layout manager, empty view, data collection, adapter and item
 * layout through the open methods below.
 */
open class TypeThemeFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    private val layoutId: Int = R.layout.layout_recyclerview

    private val itemLayoutId: Int = R.layout.item_all_theme
    override fun getLayoutResId(): Int {
        return layoutId
    }

    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * Assigned in initView; reading it before the view exists throws because it is lateinit.
     */
    lateinit var recyclerView: RecyclerView

    var emptyView: View? = null
        private set
    internal var adapter: ThemeAdapter? = null
        private set
    /**
     * Set when a matching download-state event arrives while the fragment is not user-visible;
     * setUserVisibleHint consumes it.
     */
    private var pendingRefresh: Boolean = false

    internal var downloadDialog: DownloadADDialog? = null
    /**
     * Stays -1 when the arguments carry no "themeType"; the value 9 matches every category in
     * onDownloadStateChange.
     */
    internal var themeType: Int = -1
        private set


    /**
     * Starts true, so events that arrive before any setUserVisibleHint call refresh the list at
     * once.
     */
    private var userVisible: Boolean = true

    /**
     * Uses 3 columns on a pad and 2 elsewhere; onConfigChange calls it again so the column count
     * is recomputed.
     */
    protected open fun updateLayoutManager() {
        val i = if (ScreenUtils.isPad(baseActivity())) 3 else 2
        val gridLayoutManager = GridLayoutManager(baseActivity(), i).apply {
            // 开启子项预抓取
            isItemPrefetchEnabled = true
            initialPrefetchItemCount = 4
        }
        recyclerView.layoutManager = gridLayoutManager
    }

    override fun loadData(): Any {

        return Unit;
    }

    /**
     * The order matters: themeType is read first, emptyView is found before initEmptyView
     * dereferences it, and the adapter is attached before the layout manager and data collection
     * start.
     */
    override fun initView(view: View?, inflater: LayoutInflater?, savedInstanceState: Bundle?) {
        DebugUtils.trace()
        // 1. 拿到上一步传进来的信息
        arguments?.getInt("themeType", -1)?.let { themeType = it }


        swipeRefreshLayout = view!!.findViewById(R.id.swipeRefreshLayout)
        swipeRefreshLayout?.run {
            setColorSchemeResources(R.color.activity_theme)
            setOnRefreshListener(this@TypeThemeFragment)
            // Disabled, so no pull gesture reaches the empty onRefresh.
            isEnabled = false
        }
        recyclerView = view.findViewById(R.id.recyclerview)!!
        emptyView = view.findViewById(R.id.empty_view)
        initEmptyView()
        recyclerView?.run {
            setHasFixedSize(false)
            // 增加item间距
            val vertical = DensityUtil.dip2px(baseActivity(), 10f)
            val horizontal = DensityUtil.dip2px(baseActivity(), 5f)
            val bottom = DensityUtil.dip2px(baseActivity(), 8f)
            addItemDecoration(
                ThemeRecyclerItemDecoration(
                    vertical, horizontal, bottom
                )
            )
        }

        adapter = createAdapter()
        adapter!!.setHasStableIds(false)
        recyclerView.adapter = adapter
        recyclerView.setItemViewCacheSize(8)
        updateLayoutManager()
        initData()

        downloadDialog = DownloadADDialog(requireActivity() as AppCompatActivity, null)
        // Runs last because it needs viewLifecycleOwner, which exists only after the view is
        // created.
        collectTypeThemeData()
    }

    override fun onDataLoaded(data: Any?) {}

    override fun onRefresh() {

    }

    @Subscribe
    open fun onConfigChange(clearEvent: ClearEvent?) {
        updateLayoutManager()
    }

    @Subscribe
    open fun onDownloadStateChange(state: OwnerRequestEvent) {
        // Skips events this fragment posted itself, since the holder that posted it has already
        // set its own row.
        if (state.owner === this) {
            return
        }
        // Maps the event's request code to a category name and then to a category id; an event for
        // category 3 refreshes a fragment whose themeType is 3 or 9.
        val type =
            ThemeRepository.getCategoryId(ThemeRepository.getCategoryName(state.requestCode))
        if (type == themeType || themeType == 9) {
            if (userVisible) {
                // Refreshes only the download state of each row through the "state" payload
                // instead of rebinding covers and names.
                adapter!!.notifyStateChanged()
            } else {
                pendingRefresh = true
            }

        }
    }

    open fun initEmptyView() {
        val textView = emptyView!!.findViewById<TextView>(R.id.empty_message)!!
        val tipTextView = emptyView!!.findViewById<TextView>(R.id.empty_message_info)!!
        val drawable = ContextCompat.getDrawable(baseActivity(), R.mipmap.image_empty)
        // Bounds are set first because setCompoundDrawables draws the drawable with its existing
        // bounds.
        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        textView.setCompoundDrawables(null, drawable, null, null)
        tipTextView.setText(R.string.network_exception_tip1)
        emptyView!!.visibility = View.GONE
    }


    open fun collectTypeThemeData() {
        // Tied to the view lifecycle, so the collection stops when the view is destroyed; collect
        // suspends for as long as the flow runs.
        viewLifecycleOwner.lifecycleScope.launch {
            DownloadDataHelper.combinedThemeFlow.collect(ThemeListCollector(this@TypeThemeFragment))
        }
    }

    open fun createAdapter(): ThemeAdapter {
        return ThemeAdapter(baseActivity())
    }

    /**
     * Records visibility and flushes a state refresh that was deferred while the fragment was
     * hidden.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        if (userVisible && pendingRefresh) {
            adapter!!.notifyStateChanged()
            pendingRefresh = false
        }
    }

    open fun getItemLayoutId(): Int {
        return itemLayoutId
    }

    /**
     * Inner class so it can reach the fragment's getItemLayoutId; a null item list counts as zero
     * rows.
     */
    open inner class ThemeAdapter(activity: BaseActivity) :
        RecyclerView.Adapter<ThemeHolder>() {

        var items: List<SlideshowEntity>? = ArrayList()
            private set
        private val layoutInflater = activity.layoutInflater

        /**
         * Keeps the given list reference and redraws every row.
         */
        fun setItems(list: List<SlideshowEntity>?) {
            items = list
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return if (items == null) 0 else items!!.size
        }

        override fun onBindViewHolder(holder: ThemeHolder, position: Int) {
            holder.bind(items!![position])
        }

        override fun onBindViewHolder(
            holder: ThemeHolder,
            position: Int,
            payloads: List<Any>
        ) {
            // RecyclerView's default payload-less path calls the two-argument onBindViewHolder,
            // which runs a full bind; any payload only reruns refreshState, so cover and name stay
            // as they are.
            if (payloads.isEmpty()) {
                // 无 payload：保持默认全量绑定逻辑
                super.onBindViewHolder(holder, position, payloads)
            } else {
                // 有 payload：仅更新状态
                holder.refreshState()
            }
        }

        fun notifyStateChanged() {
            // Marks every row with the "state" payload, for example rows 0 to 11 when 12 themes
            // are shown.
            notifyItemRangeChanged(0, itemCount, "state")
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeHolder {
            return ThemeHolder(layoutInflater.inflate(getItemLayoutId(), parent, false))
        }
    }

    /**
     * Holds one row's download description and listens for download callbacks; callbacks are
     * matched by downloadTag because a recycled holder may still be registered under an older tag.
     */
    open inner class ThemeHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener, DownloadCallback {
        private val progressView: DownloadProgressView =
            itemView.findViewById(R.id.progress)!!


        val downloadIcon: ImageView? = itemView.findViewById(R.id.download_icon)


        val themeIcon: ImageView = itemView.findViewById(R.id.iv_theme_icon)!!
        private val nameView: TextView = itemView.findViewById(R.id.tv_theme_name)!!

        // Debug overlay
        private val debugView: TextView? = itemView.findViewById(R.id.tv_debug)


        /**
         * Set by bind; refreshState, onItemClick and the callbacks dereference it with !!, so bind
         * must run first.
         */
        var entity: SlideshowEntity? = null
            private set
        /**
         * downloadUrls and savePaths are parallel: the URL at each position is saved to the path
         * at the same position.
         */
        private val downloadUrls = mutableListOf<String>()
        private val savePaths = mutableListOf<String>()
        // 状态刷新任务，重新绑定时取消上一次
        private var refreshJob: Job? = null

        /**
         * zipPath followed by the entity index for downloadable themes, null for built-in ones.
         */
        private var downloadTag: String? = null
        private var downloadSize = 0

        init {
            itemView.setOnClickListener(this)
        }

        open fun loadCover(path: String, isRaw: Boolean) {
            // The cover is cached on disk only for the built-in themes' asset covers.
            val placeholder = AppSettings.getPlaceholderRes(!baseActivity().isNightMode, false)
            // Glide refuses to start a load for a destroyed activity, so loading stops here.
            if (baseActivity().isDestroyed) return
            Glide.with(baseActivity()).load(path).placeholder(placeholder).error(placeholder)
                .diskCacheStrategy(if (isRaw) DiskCacheStrategy.AUTOMATIC else DiskCacheStrategy.NONE)
                .into(themeIcon)
        }


        fun refreshState() {
            // Both indicators are hidden before the check so a recycled row does not show the
            // previous entity's state while the query runs.
            progressView.visibility = View.GONE
            downloadIcon?.visibility = View.GONE


            // 默认资源不检查
            refreshJob?.cancel()
            if (SlideshowThemeFactory.isNone(entity!!.themeEnum)) return


            // 在一个跟随生命周期取消的协程里执行后台 IO
            // 取消上一次未完成的刷新任务
            refreshJob?.cancel()
            // Uses the fragment's lifecycleScope, so the job is cancelled with the fragment as
            // well as by the next refresh.
            refreshJob = lifecycleScope.launch {
                val state = try {
                    // runInterruptible interrupts the blocking state check when the job is
                    // cancelled, which surfaces as the CancellationException caught below.
                    runInterruptible(Dispatchers.IO) {
                        // 检查是否下载，返回下载状态
                        FilterDownloadHelper.getDownloadState(
                            downloadTag!!,
                            savePaths,
                            downloadUrls
                        )
                    }
                } catch (e: CancellationException) {
                    // 被取消时直接忽略结果
                    DebugUtils.trace(); return@launch
                }
                // State 0 shows the download arrow, states 1 and 2 show the progress ring, and any
                // other state leaves both hidden.
                progressView.setState(state)
                DownloadManager.addCallback(downloadTag!!, this@ThemeHolder)
                // 未下载显示下载箭头
                if (state == 0) downloadIcon?.visibility = View.VISIBLE
                // 下载中/等待中显示进度环
                if (state == 1 || state == 2) {
                    progressView.visibility = View.VISIBLE
                }
                onRefreshed() // 在主线程触发子类刷新
            }
        }

        /**
         * 子类可重写：在后台状态检测完成后（已在主线程），补充/覆盖 UI（例如设置选中态）。
         */
        open fun onRefreshed() {}

        open fun bind(storeThemeEntity: SlideshowEntity?) {
            entity = storeThemeEntity
            // Tags the cover view with the entity index under its own view id.
            themeIcon.setTag(R.id.iv_theme_icon, storeThemeEntity!!.index)

            val entity = storeThemeEntity.themeEnum

            var path: String? = ""
            val isRaw = SlideshowThemeFactory.isNone(storeThemeEntity.themeEnum)
            // Built-in themes clear the download tag and leave the other download fields as they
            // are; refreshState and onItemClick skip them through isNone.
            if (isRaw) {
                downloadTag = null
                path = "file:///android_asset/cover/cover_${storeThemeEntity.themeEnum.enumName}.webp"
            } else {
                path = storeThemeEntity.resRequestPath
                downloadUrls.clear()
                // 压缩包 URL + 本地保存
                downloadUrls.add(storeThemeEntity.zipPath)
                // 增加音乐及音乐保存
                downloadUrls.add(storeThemeEntity.musicDownPath)
                // 保存路径使用统一转换
                savePaths.clear()
                // The zip goes to the path derived from its URL, the music to the entity's own
                // local path.
                savePaths.add(FilterDownloadHelper.toLocalPath(storeThemeEntity.zipPath))
                savePaths.add(storeThemeEntity.musicLocalPath)
                // 统计总大小（先主资源）
                downloadSize = storeThemeEntity.size
                // 适配转场下载器
                entity.transitionTypes?.let {
                    // Only transitions with a request path are added, and only their sizes count;
                    // a theme of size 500 with transitions of 100 and 50 gives downloadSize 650.
                    for (type in it) {
                        type!!.requestPath?.let {
                            downloadUrls.add(it)
                            savePaths.add(FilterDownloadHelper.toLocalPath(it))
                            downloadSize += type.downSize
                        }
                    }
                }
                // 适配粒子下载
                entity.particleType?.let {
                    // 仅对在线粒子下载
                    if (it.isOnline) {
                        // Online particles add a URL and a path but nothing to downloadSize.
                        downloadUrls.add(it.downPath!!)
                        savePaths.add(it.savePath!!)
                    }
                }
                // 适配片头片尾下载器
                entity?.mOpenCreditsType?.let {
                    // Opening and ending credits add two URLs and two paths in the same order, and
                    // their total size is truncated to Int.
                    downloadUrls.add(it.openRequestPath!!)
                    downloadUrls.add(it.endRequestPath!!)
                    savePaths.add(it.openSavePath!!)
                    savePaths.add(it.endSavePath!!)
                    downloadSize += it.totalSize.toInt()
                }
                // 下载标识也一并加入 index
                downloadTag =
                    storeThemeEntity.zipPath + storeThemeEntity.index
            }
            // A null request path is loaded as an empty string, which Glide's error placeholder
            // then covers.
            loadCover(path ?: "", isRaw)
            nameView.text = storeThemeEntity.resName
            debugView?.text = storeThemeEntity.name
            refreshState()
        }

        override fun onProgress(tag: String, cur: Long, total: Long) {
            DebugUtils.trace()
            if (tag != downloadTag) return
            progressView.setState(2)
            ObjectAnimator.ofFloat(
                progressView, "progress", progressView.progress, cur * 1.0f / total
            ).start()

        }

        override fun onSuccess(tag: String) {
            if (tag == downloadTag) {
                progressView.setState(2)
                progressView.progress = 0f
                downloadIcon?.visibility = View.INVISIBLE
            }

        }

        override fun onError(tag: String, error: Int) {
            if (tag == downloadTag) {
                // An error code of 0 takes the unzip path; any other code resets the row to not
                // downloaded.
                if (error == 0) {
                    // The unzip runs in the background, and the views below are set once it has
                    // finished; a failed unzip shows the row as not downloaded.
                    lifecycleScope.launch {
                        val unzipped = withContext(Dispatchers.IO) {
                            try {
                                val fromLocalPath =
                                    FilterDownloadHelper.toLocalPath(entity!!.zipPath)
                                ZipUtils.unzip(
                                    fromLocalPath,
                                    entity!!.path
                                )
                                true
                            } catch (e: Exception) {
                                e.printStackTrace()
                                false
                            }
                        }
                        // The holder may have been rebound to another theme during the unzip, so
                        // the result is applied only if the tag still matches.
                        if (tag != downloadTag) return@launch
                        if (unzipped) {
                            progressView.setState(3)
                            downloadIcon?.visibility = View.INVISIBLE
                        } else {
                            progressView.setState(0)
                            downloadIcon?.visibility = View.VISIBLE
                        }
                    }
                } else {
                    progressView.setState(0)
                    downloadIcon?.visibility = View.VISIBLE
                }

                // Posted with this fragment as owner whatever the outcome, and for code 0 before
                // the unzip has finished, so other fragments of this category refresh their rows.
                AppBus.getInstance()
                    .post(
                        OwnerRequestEvent.of(
                            this@TypeThemeFragment,
                            ThemeRepository.getThemeType(entity!!.themeEnum)
                        )
                    )
            }

        }

        override fun onClick(v: View) {
            onItemClick()
        }

        /**
         * A fast-click guard runs first. For downloadable themes the state is checked
         * synchronously: states 1 and 2 ignore the click, state 0 starts a download, and any other
         * state falls through to selecting the theme; built-in themes are selected directly.
         */
        fun onItemClick() {
            if (ClickUtils.isFastClick(this@TypeThemeFragment)) {
                return
            }

            val particleEntity = entity
            if (!SlideshowThemeFactory.isNone(particleEntity!!.themeEnum)) {
                val state = FilterDownloadHelper.getDownloadState(
                    downloadTag!!,
                    savePaths,
                    downloadUrls
                )
                if (state == 1 || state == 2) {
                    // 下载中点击不处理
                    return

                } else if (state == 0) {
                    val isNetWorkConnected =
                        NetworkUtils.isNetworkConnected(baseActivity().applicationContext)
                    if (!isNetWorkConnected) {
                        ToastUtils.showResIdWithDuration(
                            baseActivity(),
                            R.string.network_request_exception,
                            500
                        )
                        return
                    }

                    // The row switches to state 1 at once, before any download callback arrives.
                    progressView.setState(1)
                    downloadIcon?.visibility = View.GONE
                    var path = ""
                    if (SlideshowThemeFactory.isNone(entity!!.themeEnum)) {
                        path =
                            "file:///android_asset/cover/cover_${entity!!.themeEnum.enumName}.webp"
                    } else {
                        path = entity!!.resRequestPath
                    }
                    // 弹窗展示
                    downloadDialog!!.run {
                        // Links the dialog to this download through the same tag the callbacks
                        // use.
                        downloadUrl = downloadTag
                        updateImage(
                            path,
                            AppSettings.getPlaceholderRes(true, true, true)
                        )

                        show()
                    }

                    // 发起下载
                    FilterDownloadHelper.downloadMultiple(
                        downloadTag,
                        downloadUrls, savePaths, downloadSize.toLong(), DownloadProgressListener(
                            this@TypeThemeFragment, this@ThemeHolder
                        )
                    )
                    return
                }
            }

            // 默认模板或无需下载时直接通知当前模板被选中
            AppSettings.selectTheme(baseActivity(), entity)
        }


    }

    companion object {
        @JvmStatic
        fun newInstance(themeType: Int): TypeThemeFragment {
            val fragment = TypeThemeFragment()
            val args = Bundle()
            args.putInt("themeType", themeType)
            fragment.arguments = args
            return fragment
        }
    }
}
