/*
 * Shows slideshow themes as a vertical pager where each page plays the theme's preview video and
 * lets the user favorite, share or use the theme. One ExoPlayer held by the activity is shared by
 * all pages: each page selection calls play() on the page's holder, which releases the old player
 * and builds a new one. onStop tears the player down and onResume rebuilds it for the selected
 * page. Using a theme either starts a download through ThemeDownloader, shown in a dialog, or
 * finishes the activity with RESULT_OK and the page index. The two result contracts and start()
 * are the ways callers launch it.
 */
package com.prisario.videoeditor.activity

import android.widget.SeekBar
import androidx.media3.common.Player
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.model.AdHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.OwnerRequestEvent
import com.prisario.videoeditor.base.ViewModelActivity
import com.prisario.videoeditor.databinding.ActivityPreviewThemeBinding
import com.prisario.videoeditor.databinding.ItemThemePreviewBinding
import com.prisario.videoeditor.entity.SlideshowEntity
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.utils.DisplayUtils
import com.prisario.videoeditor.utils.FavoritePreference
import com.prisario.videoeditor.utils.ShareUtils
import com.prisario.videoeditor.utils.CoroutineTags as ViewUtils
import com.prisario.videoeditor.view.dialog.DownloadADDialog
import com.prisario.videoeditor.view.guide.model.GuideBuilder
import com.prisario.videoeditor.view.guide.model.HighLight
import com.prisario.videoeditor.view.guide.model.GuideOptions
import com.prisario.videoeditor.viewmodel.ThemePreviewViewModel
import app.util2.NetworkUtils
import app.util2.ToastUtils
import download.task.DownloadCallback
import download.task.DownloadManager
import downloader.ThemeDownloader
import guide.GuideManager as Guide
import guidecore.GuideController
import guidelayout.AnchoredGuideLayout as RelativeGuide
import com.prisario.videoeditor.theme.activity.AllThemeActivity
import helper.LifecycleHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import photo.to.video.music.slideshow.R
import themes.ThemeManager
import app.download.SlideshowThemeFactory

class ThemePreviewActivity : ViewModelActivity<ThemePreviewViewModel, ActivityPreviewThemeBinding>(),
    View.OnClickListener, Player.Listener {

    // Ticks every 40 ms while the player is playing
    private val seekbarFlow by lazy {
        flow {
            while (true) {
                if (player?.isPlaying == true) {
                    emit(Unit)
                }
                delay(40)
            }
        }
    }


    val lifecycleHelper = LifecycleHelper.create(this)
    /**
     * Shared by every page. Its completion lambda runs refreshAfterDownload, which unregisters the
     * dialog's download callback and rebinds all pages.
     */
    var downloadDialog: DownloadADDialog? = null
        private set
    lateinit var adapter: MediaViewHolder
    /**
     * Set to true when a download starts or a theme is selected. handleOnBackPressed uses it to
     * choose between RESULT_OK and RESULT_CANCELED.
     */
    var themeChanged = false
    private var scrollGuide: GuideController? = null
    /**
     * The single player shared by all pages. play() replaces it on every call, onStop releases it
     * and sets it to null, and onDestroy releases whatever is left.
     */
    var player: ExoPlayer? = null
    var playJob: Job? = null

    // true until the first loaded list has moved the pager to the requested index
    private var privacyPolicyOpenFalseFlag = true
    /**
     * Computed in the window-insets listener and applied by bind() as the seek bar's bottom
     * margin. It stays 0 until insets have been dispatched.
     */
    var bottomOffset = 0f
        private set

    private val screenWidth by lazy {
        DisplayUtils.getScreenWidth(this)
    }

    val pageFlow: Flow<Unit> by lazy {
        flow<Unit> {
        }
    }

    val favoritePreference by lazy {
        FavoritePreference(this)
    }

    /**
     * The adapter position of the page that is playing. It is -1 until the first onPageSelected,
     * and the previous value is read there to restore that page's preview image.
     */
    var selectedIndex = -1

    val topInset: Float by lazy {
        resources.getDimension(R.dimen.dp_88)
    }

    val seekBarMargin: Float by lazy {
        resources.getDimension(R.dimen.dp_4)
    }

    /**
     * Sets up inset handling, the pager, theme loading, back handling, page-change playback and
     * the scroll guide. The LiveData observer is attached before loadThemes so the first result is
     * not missed.
     */
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.ivBackpress) { v, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val displayCutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            // From Android P onward, only the display-cutout inset moves the back button down. On
            // older versions the status-bar height is used instead.
            params.topMargin = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                displayCutoutInsets.top
            } else {
                DisplayUtils.getStatusBarHeight(this)
            }
            v.layoutParams = params

            val screenSize = DisplayUtils.getScreenSize(this)
            // This is the vertical space left for the video area. For example, with a 1080x2340
            // screen, a 48 px bottom bar, topInset 264 and seekBarMargin 12, it is 2340 - 48 - 264
            // - 12 = 2016.
            val navigationHeight = (screenSize[1] - systemInsets.bottom - topInset - seekBarMargin).toInt()

            // height of a 9:16 video filling the screen width
            val bottomOff = screenSize[0] * 16 / 9f
            // Continuing the example, bottomOff is 1080 * 16 / 9 = 1920, which is less than 2016,
            // so bottomOffset = 2016 - 1920 + 264 = 360. When the video is taller than the space,
            // only topInset is used.
            bottomOffset = if (bottomOff < navigationHeight) {
                navigationHeight - bottomOff + topInset
            } else {
                topInset
            }
            insets
        }
        downloadDialog = DownloadADDialog(this, null, true) { refreshAfterDownload() }
        binding.ivBackpress.setOnClickListener { v -> onBackButtonClick() }

        // The adapter starts empty. onThemesLoaded later swaps in the loaded list.
        adapter = MediaViewHolder(emptyList())
        binding.themePreview.adapter = adapter
        binding.themePreview.orientation = ViewPager2.ORIENTATION_VERTICAL
        // Keeps one page on each side bound, so neighbouring holders already have their preview
        // image and download state.
        binding.themePreview.offscreenPageLimit = 1

        viewModel.getThemes().observe(this) { themeFolderList ->
            onThemesLoaded(themeFolderList)
        }
        viewModel.loadThemes()

        // System back, the back button and onClick all go through handleOnBackPressed, so the
        // result is set the same way in every case.
        onBackPressedDispatcher.addCallback {
            this@ThemePreviewActivity.handleOnBackPressed()
        }

        binding.themePreview.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The previously playing page gets its still preview back. It lost the preview
                // when its player became ready, and the shared player is about to move to the new
                // page.
                if (selectedIndex != -1) {
                    val selectHolder =
                        (binding.themePreview.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(selectedIndex)
                                as MediaViewHolder.ThemeHolder?
                    if (selectHolder != null) {
                        ViewUtils.show(selectHolder.itemBinding.ivPreview)
                    }
                }
                selectedIndex = position

                showScrollGuide()
                DebugUtils.trace()
                // ViewPager2 hosts its pages in an internal RecyclerView, which is its first
                // child. The holder is looked up there by adapter position.
                val holder =
                    (binding.themePreview.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)
                            as MediaViewHolder.ThemeHolder?
                if (holder == null) {
                    // Right after setCurrentItem or a data reload, the page may not be laid out
                    // yet, so the holder lookup returns null. The lookup is retried after layout.
                    // If the holder is still missing then, nothing is played.
                    binding.themePreview.post {
                        val postedHolder =
                            (binding.themePreview.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)
                                    as MediaViewHolder.ThemeHolder?
                        postedHolder?.play(postedHolder.currentTheme)
                    }
                } else {
                    holder.play(holder.currentTheme)
                }
            }
        })
        // Builds the guide controller only once. If it reports it cannot be shown, it is dropped
        // so showScrollGuide returns early on every page change.
        scrollGuide = scrollGuide ?: Guide.with(this)
            .label("theme_scroll")
            .build()
        if (!scrollGuide!!.canShow()) {
            scrollGuide = null
            DebugUtils.trace()
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_backpress) {
            handleOnBackPressed()
        }
    }

    fun handleOnBackPressed() {
        // When the view model asks for it, the activity opens AllThemeActivity for the current
        // type and finishes. Otherwise it returns to the caller with the current pager index.
        if (viewModel.shouldReturnToAllThemes()) {
            with(Intent(this@ThemePreviewActivity, AllThemeActivity::class.java)) {
                putExtra("theme_type_index", ThemeManager.getTypeIndex(viewModel.getType()))
                putExtra("open_type", 0)
                startActivity(this)
                finish()
            }
        } else {
            val intent = Intent()
            // The current page index is sent back both on cancel and on success, so the caller can
            // scroll to the last viewed theme either way.
            intent.putExtra(INDEX_KEY, binding.themePreview.currentItem)
            if (themeChanged) {
                setResult(RESULT_OK, intent)
            } else {
                setResult(RESULT_CANCELED, intent)
            }
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        playJob?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // Only pauses. The player is released later in onStop.
        player?.pause()
    }

    /**
     * Rebuilds playback after onStop released the player. The selected page hides its play icon
     * and preview, then plays its theme with a new player.
     */
    override fun onResume() {
        super.onResume()
        val selectHolder =
            (binding.themePreview.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(selectedIndex)
                    as MediaViewHolder.ThemeHolder?
        if (selectHolder != null) {
            ViewUtils.hide(selectHolder.itemBinding.playIcon)
            // INVISIBLE rather than GONE keeps the preview's layout space while the video takes
            // over. The player listener hides it again once the player is ready.
            selectHolder.itemBinding.ivPreview.visibility = View.INVISIBLE
            selectHolder.play(selectHolder.currentTheme)
        }
    }

    override fun setupWindow(bundle: Bundle?) {
        super.setupWindow(bundle)
        WindowCompat.getInsetsController(this.window, this.window.decorView)?.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /**
     * Detaches the player from the selected page's view before releasing it, then clears the field
     * so play() and the click handlers see no player until onResume builds a new one.
     */
    override fun onStop() {
        super.onStop()
        val selectHolder =
            (binding.themePreview.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(selectedIndex)
                    as MediaViewHolder.ThemeHolder?
        if (selectHolder != null) {
            selectHolder.itemBinding.playerView.player?.clearVideoSurface()
            selectHolder.itemBinding.playerView.player = null
        }
        player?.stop()
        player?.release()
        player = null
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun parseIntent(intent: Intent?) {
        // Missing extras fall back to index 0, type "hot", an empty name list and random = false.
        viewModel.setIndex(intent?.getIntExtra(INDEX_KEY, 0) ?: 0)
        viewModel.setType(intent?.getStringExtra("type") ?: "hot")
        viewModel.setThemeNames(intent?.getStringArrayListExtra("list") ?: emptyList<String>())
        viewModel.setRandom(intent?.getBooleanExtra("random", false) ?: false)
    }

    override fun createBinding(): ActivityPreviewThemeBinding {
        return ActivityPreviewThemeBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): ThemePreviewViewModel {
        return ViewModelProvider(this).get<ThemePreviewViewModel>(ThemePreviewViewModel::class.java)
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }

    override fun isStatusBarTransparent(): Boolean {
        return true
    }

    override fun isNavigationBarTransparent(): Boolean {
        return true
    }

    /**
     * The pager adapter. Each page is a ThemeHolder bound to one SlideshowEntity from items.
     */
    inner class MediaViewHolder(source: List<SlideshowEntity>) :
        RecyclerView.Adapter<MediaViewHolder.ThemeHolder>() {

        /**
         * Replaced wholesale by onThemesLoaded, followed by notifyDataSetChanged.
         */
        var items: List<SlideshowEntity> = source
        private var selectedPosition = -1
        private val itemHeight by lazy {
            DisplayUtils.getScreenWidth(this@ThemePreviewActivity) * 16 / 9
        }

        override fun onBindViewHolder(holder: ThemeHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeHolder {
            return ThemeHolder(
                ItemThemePreviewBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun onViewDetachedFromWindow(holder: ThemeHolder) {
            // A page leaving the window shows its still preview again, so it does not come back
            // blank before a player is ready for it.
            ViewUtils.show(holder.itemBinding.ivPreview)
            super.onViewDetachedFromWindow(holder)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Binds one theme page and handles its clicks, its download progress and its playback on
         * the activity's shared player.
         */
        inner class ThemeHolder(val itemBinding: ItemThemePreviewBinding) :
            RecyclerView.ViewHolder(itemBinding.root),
            View.OnClickListener {
            private suspend fun checkForEditing(useServerRes: Boolean) {
                if (!useServerRes) {
                    return
                }


                if (MediaDataRepository.getInstance().currentProject != null) {
                    showLoading("")
                    withContext(Dispatchers.Main) {
                        MediaDataRepository.getInstance().onDestroyCurrentThread()
                    }
                    hideLoading()
                }

                currentTheme?.let {
                    MediaDataRepository.getInstance().setCurrentSlideEntity(
                        it
                    ) { check ->
                        startEditing(check)
                    }
                }
            }

            private fun startEditing(check: Boolean) {
                if (check) {
                    AdHelper.showFeaturesInterstitial(this@ThemePreviewActivity) {
                        openActivity(SelectClipActivity::class.java)
                    }
                }
            }

            private fun updateCurrentProgress() {
                val current = player ?: return
                if (current.duration > 0) {
                    itemBinding.ivSeekBar.max = current.duration.toInt()
                    itemBinding.ivSeekBar.progress = current.currentPosition.toInt()
                }
            }

            private suspend fun collectPlayProgress() {
                seekbarFlow.collect {
                    updateCurrentProgress()
                }
            }

            inner class ProgressSeekListener(private val activity: ThemePreviewActivity) : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    activity.player?.run {
                        val position = (duration * seekBar.progress / 100f).toLong()
                        seekTo(position)
                    }
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            }

            /**
             * The theme this holder was last bound to. The click, download and play paths all read
             * it, and the !! calls assume bind() has run.
             */
            var currentTheme: SlideshowEntity? = null
                private set
            private var bindJob: Job? = null
            private var lastBottomMargin = 0
            val urls: ArrayList<String> = ArrayList<String>()
            val paths: ArrayList<String> = ArrayList<String>()
            /**
             * Formed as the theme's zip path plus its index. It identifies this theme's download
             * in ThemeDownloader and in DownloadManager callbacks.
             */
            var downloadKey = ""
                private set

            init {
                itemBinding.themeUse.setOnClickListener(this)
            }

            /**
             * Callbacks from DownloadManager arrive for every download, so each handler ignores
             * URLs other than this holder's downloadKey.
             */
            val downloadCallback: DownloadCallback = object : DownloadCallback {
                override fun onProgress(url: String, downloadSize: Long, totalSize: Long) {
                    if (url != downloadKey) return
                    // Converts to a percentage. For example, 512 of 2048 bytes gives 512 * 100 /
                    // 2048 = 25f.
                    itemBinding.themeUse.setProgress(downloadSize.toFloat() * 100 / totalSize)
                }

                override fun onSuccess(url: String) {
                }

                override fun onError(url: String, result: Int) {
                    if (url != downloadKey) return
                    // Posts an OwnerRequestEvent for the theme's type and then sets the button's
                    // progress to 100.
                    AppBus.getInstance().post(
                        OwnerRequestEvent.of(
                            this@ThemePreviewActivity,
                            ThemeManager.getThemeType(currentTheme!!.getThemeEnum())
                        )
                    )

                    itemBinding.themeUse.setProgress(100f)
                    if (url == currentTheme!!.getZipPath() + currentTheme!!.getIndex() && result == 0) {
                        lifecycleScope.launch(Dispatchers.IO) {
                            withContext(Dispatchers.Main) {
                                selectTheme()
                            }
                        }
                    }
                }
            }

            // hides the play icon while true, posted to the UI thread
            private val playIconToggle: (Boolean) -> Unit = { hidden ->
                runOnUiThread {
                    itemBinding.playIcon.visibility = if (hidden) View.GONE else View.VISIBLE
                }
            }

            /**
             * Called on every rebind of a recycled holder. It resets the listeners, shows the
             * loading view, starts reading the favorite state and the download state, and loads
             * the first frame of the preview video.
             */
            fun bind(theme: SlideshowEntity) {
                val previewType = currentTheme?.getPreviewType() ?: RatioType.NONE
                currentTheme = theme
                itemBinding.playIcon.setOnClickListener(this)
                itemBinding.playerView.setOnClickListener(this)
                itemBinding.themeUse.setOnClickListener(this)
                itemBinding.ivShare.setOnClickListener(this)
                itemBinding.ivFavorite.setOnClickListener(this)
                ViewUtils.show(itemBinding.loading)
                ViewUtils.hide(itemBinding.vMaskBottom)

                // The new coroutine cancels the job from the previous bind. Without that, a slow
                // favorite lookup for an old theme could set the heart on the theme now shown.
                val previousJob = bindJob
                bindJob = lifecycleScope.launch {
                    previousJob?.cancel()
                    itemBinding.ivFavorite.isSelected = favoritePreference.isFavorite(theme.getThemeEnum())
                }

                downloadKey = currentTheme!!.getZipPath() + currentTheme!!.getIndex()
                // Fills urls and paths for this theme. useTheme and the state lookups pass both
                // lists to ThemeDownloader together with downloadKey.
                SlideshowThemeFactory.collectDownloadPaths(theme, urls, paths)

                lifecycleScope.launch {
                    // Skips the update if the holder was rebound to another theme before this
                    // coroutine ran.
                    if (currentTheme === theme) {
                        itemBinding.themeUse.setState(ThemeDownloader.getState(downloadKey, paths, urls))
                    }
                }

                // Glide must not be called with a destroyed activity, so binding stops here once
                // it is destroyed.
                if (isDestroyed) {
                    return
                }

                // frame(0L) has Glide decode the first frame of the preview video. That frame
                // covers the page until the player reaches STATE_READY.
                Glide.with(this@ThemePreviewActivity)
                    .load(currentTheme?.getPagPreviewDetailPath())
                    .apply(RequestOptions().frame(0L))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(itemBinding.ivPreview)

                // The margin is written only when it differs from lastBottomMargin, so an
                // unchanged offset does not trigger a layout update.
                if (lastBottomMargin != bottomOffset.toInt()) {
                    val params = itemBinding.ivSeekBar.layoutParams as ViewGroup.MarginLayoutParams
                    params.bottomMargin = bottomOffset.toInt()
                    itemBinding.ivSeekBar.layoutParams = params
                }
            }

            override fun onClick(v: View) {
                when (v.id) {
                    R.id.iv_favorite -> {
                        // While ivFavoriteTouch is visible, favorite taps are ignored.
                        if (itemBinding.ivFavoriteTouch.visibility == View.VISIBLE) {
                            return
                        }
                        // The view's selected state decides the action: selected removes the
                        // favorite and unselected adds it. The new state is applied only after the
                        // preference call finishes.
                        if (v.isSelected) {
                            lifecycleScope.launch {
                                favoritePreference.remove(currentTheme!!.getThemeEnum())
                                itemBinding.ivFavorite.isSelected = false
                            }
                        } else {
                            lifecycleScope.launch {
                                favoritePreference.add(currentTheme!!.getThemeEnum())
                                itemBinding.ivFavorite.isSelected = true
                            }
                        }
                    }

                    R.id.iv_share -> ShareUtils.shareText(
                        this@ThemePreviewActivity,
                        "https://play.google.com/store/apps/details?id=YOUR_APP_ID"
                    )

                    // Tapping the play icon resumes the shared player and hides the icon. Tapping
                    // the video pauses it and shows the icon again.
                    R.id.play_icon -> {
                        player?.play()
                        ViewUtils.hide(itemBinding.playIcon)
                    }

                    R.id.player_view -> {
                        player?.pause()
                        ViewUtils.show(itemBinding.playIcon)
                    }

                    R.id.theme_use -> useTheme()
                }
            }

            /**
             * Acts on ThemeDownloader's state for this theme. States 1 and 2 do nothing, state 0
             * starts a download, and any other state selects the theme at once.
             */
            fun useTheme() {
                if (currentTheme == null) {
                    return
                }
                val state = ThemeDownloader.getState(downloadKey, paths, urls)
                if (state != 1 && state != 2) {
                    if (state == 0) {
                        // Checks connectivity before the button state changes, so an offline tap
                        // leaves the button as it was.
                        if (!NetworkUtils.isConnected(applicationContext)) {
                            ToastUtils.show(this@ThemePreviewActivity, R.string.network_request_exception, 200)
                            return
                        }
                        itemBinding.themeUse.setState(1)
                        if (!NetworkUtils.isConnected(this@ThemePreviewActivity)) {
                            ToastUtils.show(this@ThemePreviewActivity, R.string.p_network_request_exception, 500)
                            return
                        }
                        // Marked as changed as soon as the download starts, so backing out during
                        // the download still returns RESULT_OK.
                        themeChanged = true
                        itemBinding.themeUse.setProgress(0f)
                        val dialog = downloadDialog
                        if (dialog != null) {
                            // The dialog gets the same key as the holder's callback, so both react
                            // to the same download.
                            dialog.setDownloadKey(downloadKey)
                            dialog.show()
                            dialog.setRequest(
                                currentTheme!!.getResRequestPath(),
                                AppSettings.buildRequestParams(false, true, false)
                            )
                        }
                        // Registers this holder's callback before starting the download, so the
                        // first progress events are not missed.
                        DownloadManager.addCallback(downloadCallback)
                        // The completion lambda may run off the main thread, so dismissing the
                        // dialog is posted with runOnUiThread.
                        ThemeDownloader.start(downloadKey, urls, paths, 0L) {
                            runOnUiThread { downloadDialog?.dismiss() }
                        }
                        return
                    }
                    // A state that is not 0, 1 or 2 means the theme can be used right away.
                    selectTheme()
                }
            }

            @SuppressLint("UnsafeOptInUsageError")
            fun play(theme: SlideshowEntity?) {
                val httpDataSourceFactory = DefaultHttpDataSource.Factory()
                    .setAllowCrossProtocolRedirects(true)
                val upstreamFactory = DefaultDataSourceFactory(
                    this@ThemePreviewActivity,
                    httpDataSourceFactory
                )
                // Reads go through ThemeManager's cache first, with the HTTP factory (which
                // follows http/https redirects) as upstream. FLAG_IGNORE_CACHE_ON_ERROR makes
                // reads fall back to the network after a cache error.
                val cacheDataSourceFactory = CacheDataSource.Factory()
                    .setCache(ThemeManager.getCache())
                    .setUpstreamDataSourceFactory(upstreamFactory)
                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

                DebugUtils.trace()

                // The preview URL is also the cache key, so the same URL is served from the cache
                // on later plays.
                val mediaItem = MediaItem.Builder()
                    .setUri(theme?.getPagPreviewDetailPath())
                    .setCustomCacheKey(theme?.getPagPreviewDetailPath())
                    .build()

                // Only one player exists at a time. The old one is cleared, stopped and released
                // before its replacement is built.
                val previousPlayer = this@ThemePreviewActivity.player
                if (previousPlayer != null) {
                    previousPlayer.clearMediaItems()
                    previousPlayer.stop()
                    previousPlayer.release()
                }

                this@ThemePreviewActivity.player = ExoPlayer.Builder(this@ThemePreviewActivity).build()

                // The view is attached before preparation starts, so the first frames render into
                // this page.
                itemBinding.playerView.player = this@ThemePreviewActivity.player

                try {
                    // The second argument resets the position, so each play starts from the
                    // beginning. If setup throws, the player field is cleared and the later
                    // player?.… calls do nothing.
                    this@ThemePreviewActivity.player?.setMediaSource(
                        ProgressiveMediaSource.Factory(cacheDataSourceFactory)
                            .createMediaSource(mediaItem), true
                    )
                    this@ThemePreviewActivity.player?.setPlayWhenReady(true)
                    this@ThemePreviewActivity.player?.prepare()
                } catch (e: Exception) {
                    e.printStackTrace()
                    this@ThemePreviewActivity.player = null
                }

                // Loops the single preview item.
                this@ThemePreviewActivity.player?.repeatMode = Player.REPEAT_MODE_ONE
                this@ThemePreviewActivity.player?.addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(state: Int) {
                        // When the player is first ready, the cover image, play icon and loading
                        // view give way to the video, and the bottom mask is shown.
                        if (state == Player.STATE_READY) {
                            ViewUtils.hide(itemBinding.playIcon)
                            ViewUtils.hide(itemBinding.ivPreview)
                            ViewUtils.hide(itemBinding.loading)
                            ViewUtils.show(itemBinding.vMaskBottom)
                        }
                    }
                })

                playJob?.cancel()
                playJob = lifecycleScope.launch {
                    pageFlow.collect {
                        val current = player ?: return@collect
                        val duration = current.duration
                        if (duration > 0) {
                            itemBinding.ivSeekBar.max = duration.toInt()
                            itemBinding.ivSeekBar.progress = current.currentPosition.toInt()
                        }
                    }
                }

                // User drags seek to the progress value as a millisecond position. Playback is
                // paused while the bar is touched and resumed on release.
                itemBinding.ivSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        if (fromUser) {
                            player?.seekTo(progress.toLong())
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                        player?.pause()
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        player?.play()
                    }
                })
            }

            /**
             * Finishes with RESULT_OK and this page's adapter position through
             * lifecycleHelper.execute in the activity's lifecycleScope.
             */
            fun selectTheme() {
                lifecycleHelper.execute(lifecycleScope) {
                    themeChanged = true
                    setResult(RESULT_OK, Intent().putExtra(INDEX_KEY, bindingAdapterPosition))
                    finish()
                }
            }
        }
    }

    private fun onBackButtonClick() {
        handleOnBackPressed()
    }

    /**
     * Swaps in the loaded list and fully refreshes the pager. Only the first time the requested
     * index fits the list does it jump there, without animation.
     */
    private fun onThemesLoaded(list: List<SlideshowEntity>) {
        adapter.items = list
        adapter.notifyDataSetChanged()
        // An index beyond the list keeps the flag true, so a later, longer list can still make the
        // jump.
        if (privacyPolicyOpenFalseFlag && (viewModel.getIndex() < list.size)) {
            binding.themePreview.setCurrentItem(viewModel.getIndex(), false)
            privacyPolicyOpenFalseFlag = false
        }
    }

    /**
     * Called when the download dialog finishes. Rebinding every page makes each holder read its
     * download state again.
     */
    private fun refreshAfterDownload() {
        DownloadManager.removeCallback(downloadDialog!!.getDownloadCallback())
        adapter.notifyDataSetChanged()
    }

    @SuppressLint("WrongConstant")
    private fun showScrollGuide() {
        if (isDestroyed || scrollGuide == null) {
            return
        }
        val guide = Guide.with(this)
        val options = GuideOptions.Builder()
        options.setOnClickListener { dismissScrollGuide(it) }
        options.setRelativeGuide(RelativeGuide(R.layout.guide_theme_scroll, Gravity.CENTER, 0))
        guide.label("theme_scroll")
            .addPage(
                GuideBuilder.newInstance().addHighLight(
                    binding.themePreview,
                    HighLight.Shape.RECTANGLE,
                    options.build()
                )
                    .setBackgroundColor(0)
                    .setCancelOnTouchOutside(true)
            )
        if (!isDestroyed) {
            // The shown controller replaces the earlier one, so dismissScrollGuide dismisses what
            // is on screen.
            scrollGuide = guide.show()
        }
    }

    /**
     * Dismisses and clears the guide. With scrollGuide now null, later page selections no longer
     * show it.
     */
    private fun dismissScrollGuide(v: View) {
        if (scrollGuide != null) {
            scrollGuide!!.dismiss()
            scrollGuide = null
        }
    }

    companion object {
        /**
         * The extra key for the page index. It is used both when launching and in the returned
         * result.
         */
        private const val INDEX_KEY = "index"
        val indexKey: String
            get() = INDEX_KEY

        /**
         * Opens the preview at index for the given theme names, with the type taken from
         * ThemePreviewViewModel.getListType().
         */
        fun start(activity: Activity, themes: List<String>, index: Int) {
            val intent = Intent(activity, ThemePreviewActivity::class.java)
            intent.putExtra("type", ThemePreviewViewModel.getListType())
            intent.putExtra(indexKey, index)
            // themes must be an ArrayList at runtime, or this cast throws ClassCastException.
            intent.putStringArrayListExtra("list", themes as ArrayList<String>)
            activity.startActivity(intent)
        }
    }

    /**
     * Launches the preview with a (type, start index) pair. The result is (whether the result code
     * was RESULT_OK, returned index).
     */
    class ThemePreviewContract : ActivityResultContract<Pair<String, Int>, Pair<Boolean, Int>>() {
        override fun createIntent(
            context: Context,
            input: Pair<String, Int>
        ): Intent {
            return Intent(context, ThemePreviewActivity::class.java).apply {
                putExtra("type", input.first)
                putExtra(indexKey, input.second)
            }
        }

        override fun parseResult(
            resultCode: Int,
            intent: Intent?
        ): Pair<Boolean, Int> {
            // The index defaults to 0 when no intent comes back.
            return Pair(resultCode == RESULT_OK, intent?.getIntExtra("index", 0) ?: 0)
        }
    }

    /**
     * Launches the preview with an Array<Any> of at least eight elements: [0] type String, [1]
     * index Int, [2..5] four Ints, [6] a String and [7] a Float. A wrong type at any slot throws
     * ClassCastException.
     */
    class ThemePreviewWithAnimateContract : ActivityResultContract<Array<Any>, Boolean>() {
        override fun createIntent(context: Context, input: Array<Any>): Intent {
            return Intent(context, ThemePreviewActivity::class.java).apply {
                putExtra("type", input[0] as String)
                putExtra(indexKey, input[1] as Int)
                // copyOfRange(2, 6) takes elements 2, 3, 4 and 5, so param1 always carries four
                // ints.
                putExtra("param1", (input.copyOfRange(2, 6).map { it as Int }).toIntArray())
                putExtra("param2", input[6] as String)
                putExtra("edit_ratio_select", input[7] as Float)
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode == RESULT_OK
        }
    }
}
