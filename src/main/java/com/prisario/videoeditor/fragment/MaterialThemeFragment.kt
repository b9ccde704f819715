/*
 * Shows one page of slideshow themes in a grid, filtered by the theme type passed in the
 * arguments, and lets the user download a theme's files or, once they are present, pick it and
 * open clip selection. initView builds the list and starts the background load, and onDataLoaded
 * hands the result to the adapter. Each row registers itself as the download callback for its tag,
 * so progress, success and error events redraw its state views, and completion unpacks the zip and
 * posts a bus event. Bus events from other pages trigger a payload-only refresh of every row,
 * deferred through pendingUpdate and userVisible while the page is off-screen and replayed by
 * setUserVisibleHint.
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
import com.prisario.videoeditor.activity.SelectClipActivity
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.base.BaseFragment
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.SlideshowEntity
import com.prisario.videoeditor.model.AppSettings
import com.prisario.photoeditor.model.download.DownloadProgressView
import com.prisario.videoeditor.utils.ClickUtils
import com.prisario.videoeditor.utils.FileUtils
import com.prisario.videoeditor.utils.ImageHelper
import com.prisario.videoeditor.utils.VideoEditorUtils as KotlinBridge
import com.prisario.videoeditor.utils.ZipUtils
import com.prisario.videoeditor.utils.threelayerscrollconflict.NestScrollVerticalRecyclerView
import com.prisario.videoeditor.view.dialog.DownloadADDialog
import com.prisario.videoeditor.view.recyclerview.SpacesItemDecoration
import app.download.SlideshowThemeFactory
import app.download.ThemeRepository
import app.util2.DensityUtil
import app.util2.NetworkUtils
import app.util2.ScreenUtils
import app.util2.ToastUtils
import permission.SuspendPermissionController as PermissionHost
import permission.checkPermissionOrDo
import photo.to.video.music.slideshow.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import download.task.DownloadCallback
import download.task.DownloadManager
import org.greenrobot.eventbus.Subscribe
import app.coroutine.FilterDownloadHelper

class MaterialThemeFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    companion object

    /** 当前 Fragment 对应的主题类型，来自 arguments，用于筛选本页数据和本页相关的下载事件。 */
    private var themeType = 0

    /**
     * The three lateinit views below are assigned in initView; touching them before initView runs
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: NestScrollVerticalRecyclerView
    private lateinit var adapter: ThemeAdapter
    private lateinit var refreshLayout: SwipeRefreshLayout

    /** 后台（不可见）期间是否有本页相关的下载状态变化待刷新。 */
    private var pendingUpdate = false

    /**
     * One dialog is shared by every row; each download click overwrites its downloadUrl with that
     * row's tag before showing it.
     */
    private lateinit var adDialog: DownloadADDialog

    /** Fragment 当前是否在用户可见（ViewPager 页选中）。配合 pendingUpdate 做离屏延迟刷新。 */
    private var userVisible = true

    /** Fragment 级权限 host，点击主题时用于权限检查。 */
    val permissionHost = PermissionHost.attach(this)

    // 设置 RecyclerView 的布局管理器：平板 3 列，否则 2 列。
    private fun setupLayoutManager() {
        val spanCount = if (ScreenUtils.isTablet(baseActivity())) 3 else 2
        val manager = GridLayoutManager(baseActivity(), spanCount)
        // Item prefetch is on, with up to 4 items bound ahead when the grid is prefetched as a
        // nested list.
        manager.isItemPrefetchEnabled = true
        manager.initialPrefetchItemCount = 4
        // A new manager replaces the old one on each call, so onConfigChange can switch between 2
        // and 3 columns.
        recyclerView.setLayoutManager(manager)
    }

    /**
     * The root of this layout must be a SwipeRefreshLayout, because initView casts contentView to
     * that type.
     */
    override fun getLayoutRes(): Int = R.layout.viewpager_inside_recycler

    /**
     * 列表数据按 themeType 从 SlideshowThemeFactory 取得，取不到时为空列表。
     */
    override fun loadData(): Any? {
        // The returned value must be a List<SlideshowEntity>, because onDataLoaded casts its
        // argument to that type.
        return SlideshowThemeFactory.getEntitiesByType(themeType) ?: emptyList<SlideshowEntity>()
    }

    override fun initView(contentView: View?, inflater: LayoutInflater?, savedInstanceState: Bundle?) {
        DebugUtils.checkThread()
        // A missing key gives -1, so no category id matches; with no arguments at all themeType
        // keeps its initial 0.
        arguments?.let { themeType = it.getInt("themeType", -1) }
        refreshLayout = contentView as SwipeRefreshLayout
        refreshLayout.setColorSchemeResources(R.color.activity_theme)
        refreshLayout.setOnRefreshListener(this)
        // Pull-to-refresh is switched off, which is why onRefresh can stay empty.
        refreshLayout.isEnabled = false
        recyclerView = refreshLayout.findViewById<NestScrollVerticalRecyclerView>(R.id.recycler)!!

        val drawable = ContextCompat.getDrawable(baseActivity(), R.mipmap.image_empty)!!
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        recyclerView.setHasFixedSize(false)

        // 设置 RecyclerView 的项间距
        val verticalSpacing = DensityUtil.dpToPx(baseActivity(), 5f)
        // Spacing is 5dp vertically and 10dp horizontally, converted to pixels for the current
        // density.
        val horizontalSpacing = DensityUtil.dpToPx(baseActivity(), 10f)
        recyclerView.addItemDecoration(SpacesItemDecoration(verticalSpacing, horizontalSpacing))

        adapter = ThemeAdapter(baseActivity())
        adapter.setHasStableIds(false)
        recyclerView.setAdapter(adapter)
        // The layout manager is set after the adapter; setupLayoutManager reads only the activity,
        // so the order does not change the span count.
        setupLayoutManager()

        runBackground()
        // Clicks that start a download use adDialog, so it must be assigned before any row can be
        // clicked.
        adDialog = DownloadADDialog(requireActivity() as AppCompatActivity, null)
    }

    override fun onDataLoaded(data: Any?) {
        DebugUtils.checkThread()
        // 列表数据交给适配器并整体刷新。
        adapter.submitList(data as List<SlideshowEntity>?)
    }

    /**
     * 配置变化（如屏幕旋转）时重算 GridLayoutManager 的列数。
     */
    @Subscribe
    fun onConfigChange(event: ClearEvent) {
        // Rebuilding the manager re-runs the tablet check, so the column count follows the current
        // screen.
        setupLayoutManager()
    }

    /**
     * 下载状态变化：与本页主题类型相关（或本页类型为 9）时刷新各项状态，不可见时延后到可见再刷新。
     * 跳过本页自己发出的事件。
     */
    @Subscribe
    fun onDownloadStateChange(event: OwnerRequestEvent) {
        // ThemeHolder.onError posts this fragment as the owner, so the page that started a
        // download ignores its own echo; its row has already redrawn itself.
        if (event.owner == this) return // 本页自己发出的事件
        // The request code is mapped to a category name and then to a category id, and that id is
        // compared with themeType.
        val cat = ThemeRepository.instance.getCategoryName(event.requestCode)
        val tid = ThemeRepository.instance.getCategoryId(cat)
        if (tid == themeType || themeType == 9) {
            // Off-screen pages only set a flag, so several events while hidden collapse into one
            // refresh later.
            if (userVisible) adapter.refreshItemStates() else pendingUpdate = true
        }
    }

    /**
     * ViewPager 切页时调用。本页被切到前台且期间有离屏待刷新（pendingUpdate）时，统一补刷一次。
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        // Refresh only when the page becomes visible and something changed while it was hidden;
        // clearing the flag stops a second refresh on the next switch.
        if (isVisibleToUser && pendingUpdate) {
            adapter.refreshItemStates()
            pendingUpdate = false
        }
    }

    override fun onRefresh() {}

    // 自定义 RecyclerView 适配器，用于展示主题列表。
    private inner class ThemeAdapter(context: BaseActivity) : RecyclerView.Adapter<ThemeHolder>() {
        /**
         * Starts empty rather than null; submitList may still set null, and getItemCount then
         * reports 0.
         */
        private var items: List<SlideshowEntity>? = ArrayList()
        private val inflater: LayoutInflater = context.layoutInflater

        /** notifyItemRangeChanged(0, n, payload) 触发 → 各 ViewHolder.updateState() 局部重绑定进度/图标。 */
        fun refreshItemStates() {
            // The payload value is never inspected; any non-empty payload list sends the row to
            // updateState, and RecyclerView rebinds only rows that are currently bound.
            notifyItemRangeChanged(0, itemCount, "state")
        }

        // 创建并返回每个列表项的 ViewHolder。
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeHolder {
            val view: View = inflater.inflate(R.layout.item_all_theme, parent, false)
            return ThemeHolder(view)
        }

        // 设置每个列表项的数据，将主题数据绑定到 ViewHolder。
        override fun onBindViewHolder(holder: ThemeHolder, position: Int) {
            // items is non-null whenever itemCount is above 0, since getItemCount returns 0 for a
            // null list.
            holder.bind(items!![position])
        }

        // 局部刷新：带 state payload 时走 updateState()，
        // 只刷新进度条/下载图标的可见性与 state，不触发 bind() 的图片+名字整项重绑。
        override fun onBindViewHolder(holder: ThemeHolder, position: Int, payloads: MutableList<Any>) {
            // With no payloads the base class calls the two-argument onBindViewHolder, which runs
            // the full bind.
            if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads)
            else holder.updateState()
        }

        // 替换列表数据并整体刷新。
        fun submitList(list: List<SlideshowEntity>?) {
            items = list
            // A full data-set change rebinds every visible row through bind().
            notifyDataSetChanged()
        }

        // 返回数据项的总数。
        override fun getItemCount(): Int = items?.size ?: 0
    }

    // 内部类 ThemeHolder 用于处理每个主题项的点击事件和下载状态更新。
    inner class ThemeHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener, DownloadCallback {
        /** 当前绑定的 entity，由 [bind] 设置。 */
        private lateinit var entity: SlideshowEntity
        private val progressView: DownloadProgressView = itemView.findViewById(R.id.progress)!!
        private val downloadIcon: ImageView = itemView.findViewById(R.id.download_icon)!!
        private val themeIcon: ImageView = itemView.findViewById(R.id.iv_theme_icon)!!
        private val nameView: TextView = itemView.findViewById(R.id.tv_theme_name)!!
        /**
         * Sum of the sizes of the files queued for this theme, rebuilt on each bind.
         */
        private var totalSize = 0
        /**
         * Download key for this row: null for none themes, otherwise zipPath followed by the
         * entity index.
         */
        private var tag: String? = null
        /**
         * urls and localPaths are parallel lists: localPaths[i] is where urls[i] is stored. Both
         * are reused across binds and cleared first.
         */
        private val urls = mutableListOf<String>()
        private val localPaths = mutableListOf<String>()

        // 初始化 ViewHolder，并为主题项设置点击事件。
        init {
            // Taps on the row and on its cover both go to onClick.
            itemView.setOnClickListener(this)
            themeIcon.setOnClickListener(this)
        }

        // 设置当前主题，结果回调到 openSelectClip。
        private fun selectThemeEntity() {
            // The repository reports through the callback whether the entity was set, and that
            // Boolean decides what openSelectClip does.
            MediaDataRepository.getInstance().setCurrentSlideEntity(entity) { openSelectClip(it) }
        }

        // 设置成功则进入选择素材页，否则刷新各项状态。
        private fun openSelectClip(alive: Boolean) {
            if (alive) baseActivity().openActivity(SelectClipActivity::class.java) else adapter.refreshItemStates()
        }

        // 解压主题文件的方法。
        private fun unzipTheme(): Boolean {
            try {
                // The zip is read from its local download path and unpacked into entity.path; any
                // exception becomes false, which onError shows as state 0.
                val zipName = FilterDownloadHelper.toLocalPath(entity.zipPath)
                ZipUtils.unzip(zipName, entity.path)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }

        override fun onProgress(tag: String, current: Long, max: Long) {
            DebugUtils.checkThread()
            // Holders are recycled, so events whose tag differs from this row's current tag are
            // ignored rather than drawn on the wrong theme.
            if (this.tag == tag) {
                progressView.setState(2)
                // Animates from the bar's current value to the fraction done, for example 3 of 12
                // units gives 0.25.
                val animator = ObjectAnimator.ofFloat(progressView, "progress", progressView.progress, (current.toFloat()) / max)
                animator.start()
            }
        }

        override fun onSuccess(tag: String) {
            if (this.tag == tag) {
                progressView.setState(2)
                progressView.setProgress(0f)
            }
        }

        override fun onError(tag: String, code: Int) {
            if (this.tag == tag) {
                // Code 0 is handled as completion: the zip is unpacked on an IO coroutine and the
                // view switches to state 3 once it has finished; a failed unpack shows state 0.
                if (code == 0) {
                    GlobalScope.launch(Dispatchers.Main) {
                        val unzipped = withContext(Dispatchers.IO) { unzipTheme() }
                        // The row may have been rebound to another theme while the unpack ran on
                        // IO, so the result is drawn only if the tag still matches.
                        if (this@ThemeHolder.tag != tag) return@launch
                        progressView.setState(if (unzipped) 3 else 0)
                        downloadIcon.setVisibility(if (unzipped) View.INVISIBLE else View.VISIBLE)
                    }
                } else {
                    progressView.setState(0)
                    downloadIcon.setVisibility(View.VISIBLE)
                }
                // Posted right away in both branches, before an unpack finishes, so other pages
                // refresh immediately and this page skips the event as its own.
                AppBus.getInstance().post(OwnerRequestEvent.of(this@MaterialThemeFragment, entity.themeConstanType))
            }
        }

        override fun onClick(v: View) {
            // A click arriving too soon after the previous one is dropped.
            if (ClickUtils.isFastClick(this@MaterialThemeFragment)) return
            if (!SlideshowThemeFactory.isNone(entity.themeEnum)) {
                // The state comes from the helper for this row's tag and file lists; a none theme
                // never reaches this, because its tag is null.
                val state = FilterDownloadHelper.getDownloadState(tag!!, localPaths, urls)
                if (state == 1 || state == 2) return // 下载中或等待下载什么都不做
                if (state == 0) {
                    val context = baseActivity().applicationContext
                    // Without a network a short toast is shown and nothing changes state.
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtils.showResIdWithDuration(baseActivity(), R.string.network_request_exception, 500)
                        return
                    }
                    // The row switches to state 1 with the download icon hidden before the
                    // transfer starts.
                    progressView.setState(1)
                    downloadIcon.setVisibility(View.GONE)
                    val pictureUrl: String? = if (SlideshowThemeFactory.isNone(entity.themeEnum)) {
                        "file:///android_asset/cover/cover_${entity.themeEnum.enumName}.webp"
                    } else {
                        entity.resRequestPath
                    }

                    adDialog.downloadUrl = tag
                    adDialog.updateImage(pictureUrl, AppSettings.instance.getPlaceholderRes(true, true, true))
                    adDialog.show()
                    // Every file in urls is fetched to localPaths under this tag; each callback
                    // goes to both the dialog and this holder, and an error also recycles the
                    // entity.
                    FilterDownloadHelper.downloadMultiple(tag, urls, localPaths, entity.size.toLong(), object : DownloadCallback {
                        override fun onProgress(tag: String, current: Long, max: Long) {
                            adDialog.onProgress(tag, current, max)
                            this@ThemeHolder.onProgress(tag, current, max)
                        }

                        override fun onSuccess(tag: String) {
                            adDialog.onSuccess(tag)
                            this@ThemeHolder.onSuccess(tag)
                        }

                        override fun onError(tag: String, code: Int) {
                            adDialog.onError(tag, code)
                            SlideshowThemeFactory.recycle(entity)
                            this@ThemeHolder.onError(tag, code)
                        }
                    })
                    // Returning here keeps a download click from also selecting the theme.
                    return
                }
            }
            // 权限检查通过后设置当前主题并进入选择素材页。
            permissionHost.checkPermissionOrDo(lifecycleScope) {
                // Reached for none themes and for non-none themes whose state is not 0, 1 or 2,
                // for example 3 after a successful unpack.
                selectThemeEntity()
            }
        }

        // 绑定主题数据到 ViewHolder，并更新视图内容。
        fun bind(item: SlideshowEntity) {
            // 1) 记录当前 entity，并把主题序号作为 tag 存到封面视图上。
            entity = item
            // The theme index is kept on the cover under the key R.id.iv_theme_icon.
            themeIcon.setTag(R.id.iv_theme_icon, item.index)

            // 2) 算出资源地址（none 主题走本地 webp 封面，其它走远端 URL）。
            val isNone = SlideshowThemeFactory.isNone(entity.themeEnum)
            // Clearing the tag means a none theme never matches any download callback.
            if (isNone) tag = null
            val pictureUrl: String? = if (isNone) {
                "file:///android_asset/cover/cover_${entity.themeEnum.enumName}.webp"
            } else {
                entity.resRequestPath
            }
            // 统计下载列表，查看当前需要下载的数量（仅非 none 走下载态）。
            if (!isNone) {
                // The zip and the music file are always the first two entries.
                urls.clear()
                urls.add(entity.zipPath)
                urls.add(entity.musicDownPath)
                localPaths.clear()
                localPaths.add(FilterDownloadHelper.toLocalPath(entity.zipPath))
                localPaths.add(entity.musicLocalPath)
                totalSize = entity.size
                // Only transitions whose files are missing locally are queued, each adding its
                // downSize; for example a size of 5000 plus missing transitions of 300 and 200
                // gives 5500.
                entity.themeEnum.transitionTypes?.let { types -> for (type in types.filterNotNull()) type.requestPath?.let { path -> if (!FileUtils.exists(FilterDownloadHelper.toLocalPath(path))) { urls.add(path); localPaths.add(FilterDownloadHelper.toLocalPath(path)); totalSize += type.downSize.toInt() } } }
                // A particle file is queued only if it is missing and marked online.
                entity.themeEnum.particleType?.let { particles -> particles.savePath?.let { savePath -> if (!FileUtils.exists(savePath) && particles.isOnline) { urls.add(particles.downPath!!); localPaths.add(savePath) } } }
                // The tag is set after the lists are built, so updateState reads this theme's key
                // and files.
                tag = entity.zipPath + entity.index
            }

            // 3) 封面 + 主题名回填，再用统一的 updateState() 局部刷新进度/下载图标（与 payload 刷新共用一处）。
            ImageHelper.loadDarkMaterialImage(baseActivity(), pictureUrl, themeIcon, isNone)
            nameView.text = entity.resName
            // Bind and payload refresh share updateState, so both draw the state views the same
            // way.
            updateState()
        }

        // 更新下载状态（进度条/下载图标的可见性与进度）。bind() 末尾与 payload 刷新共用，只碰状态视图。
        fun updateState() {
            // Both views are hidden first, so a recycled row never keeps the previous theme's
            // visibility.
            progressView.setVisibility(View.GONE)
            downloadIcon.setVisibility(View.GONE)
            if (!SlideshowThemeFactory.isNone(entity.themeEnum)) {
                val state = FilterDownloadHelper.getDownloadState(tag!!, localPaths, urls)
                progressView.setState(state)
                // Registering on each update keeps download events for this tag flowing to the
                // holder now showing it.
                DownloadManager.registerCallback(tag!!, this)
                if (state == 0) downloadIcon.setVisibility(View.VISIBLE)
                // States 1 and 2 show the progress bar, state 0 shows the download icon, and any
                // other state leaves both hidden.
                if (state == 1 || state == 2) progressView.setVisibility(View.VISIBLE)
            }
        }
    }
}
